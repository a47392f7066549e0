/*
 * Keeps two tables, questions and scores, in one SQLite file behind an eager singleton. Start must
 * run with a context before any other method, because db stays null until then. Start returns the
 * instance so calls can be chained, and calling it again closes the old handle and reopens the
 * same file. Questions go in through AddToDataBase, come back in insertion order through
 * getAllQus, and are wiped by ClearDataBase; scores are only ever inserted.
 */
package learn.russian.app.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own store of questions and scores. There is one instance; Start opens the database
 * through the given context and creates the tables on first use.
 */
public class SqlDataBaseHelper {

    static final String DATABASE_NAME = "qus_scores.db";
    static final String QUS_TABLE = "questions";
    static final String SCORE_TABLE = "scores";

    /**
     * Built at class load, so getInstance never returns null, but every caller shares the one db
     * handle it holds.
     */
    private static final SqlDataBaseHelper instance = new SqlDataBaseHelper();
    private SQLiteDatabase db;

    public static SqlDataBaseHelper getInstance() {
        return instance;
    }

    public SqlDataBaseHelper Start(Context context) {
        if (db != null) {
            db.close();
        }
        // MODE_PRIVATE puts the file in the app's own databases folder, where the tests read it
        // back through getDatabasePath.
        db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + QUS_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " qus TEXT, ans1 TEXT, ans2 TEXT, ans3 TEXT, ans4 TEXT, r_ans TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SCORE_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " score TEXT, date TEXT)");
        return this;
    }

    /**
     * Deletes every stored question; the scores stay.
     */
    public void ClearDataBase() {
        db.delete(QUS_TABLE, null, null);
    }

    public boolean AddToDataBase(QuModule quModule) {
        ContentValues values = new ContentValues();
        values.put("qus", quModule.getQus());
        values.put("ans1", quModule.getAns1());
        values.put("ans2", quModule.getAns2());
        values.put("ans3", quModule.getAns3());
        values.put("ans4", quModule.getAns4());
        values.put("r_ans", quModule.getR_ans());
        // insert gives the new row id or -1 on error, so false means the row was not stored.
        return db.insert(QUS_TABLE, null, values) != -1;
    }

    public List<QuModule> getAllQus() {
        List<QuModule> list = new ArrayList<>();
        // Ordering by the AUTOINCREMENT id returns rows in the order they were added; an empty
        // table gives an empty list.
        Cursor cur = db.query(QUS_TABLE, null, null, null, null, null, "id");
        while (cur.moveToNext()) {
            QuModule quModule = new QuModule();
            quModule.setQus(cur.getString(cur.getColumnIndexOrThrow("qus")));
            quModule.setAns1(cur.getString(cur.getColumnIndexOrThrow("ans1")));
            quModule.setAns2(cur.getString(cur.getColumnIndexOrThrow("ans2")));
            quModule.setAns3(cur.getString(cur.getColumnIndexOrThrow("ans3")));
            quModule.setAns4(cur.getString(cur.getColumnIndexOrThrow("ans4")));
            quModule.setR_ans(cur.getString(cur.getColumnIndexOrThrow("r_ans")));
            list.add(quModule);
        }
        cur.close();
        return list;
    }

    /**
     * Stores one result; score and date are kept as text, as User holds them.
     */
    public void AddNewScore(String score, String date) {
        ContentValues values = new ContentValues();
        values.put("score", score);
        values.put("date", date);
        db.insert(SCORE_TABLE, null, values);
    }
}
