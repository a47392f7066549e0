/*
 * Installs a prebuilt SQLite file, my_ru.db, from the app's assets into a fixed databases folder
 * and reads single text columns from it. createDatabase has to run before any query. If the file
 * already exists, it reads the version_number stored inside it; when that is below
 * DATABASE_VERSION the file is deleted and copied again from assets. Each query method opens the
 * file into myDataBase, selects every row of the given table, collects one named column in row
 * order, then closes it again.
 */
package learn.russian.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ZDataBaseHelp extends SQLiteOpenHelper {

    /**
     * Absolute folder for this package; the existence check, copy, delete and open all build the
     * file path from it.
     */
    private static final String DATABASE_PATH = "/data/data/learn.russian.app/databases/";
    static final String DATABASE_NAME = "my_ru.db";
    /**
     * Compared with the version_number stored in the shipped file, and also handed to
     * SQLiteOpenHelper.
     */
    private static final int DATABASE_VERSION = 4;
    private final Context myContext;
    /**
     * Set by openDatabase and closed by closeDataBase; each query opens and closes it, so no
     * connection is kept between calls.
     */
    private SQLiteDatabase myDataBase;
    private static final String HELPER_TAG = "HELPER_TAG";

    public ZDataBaseHelp(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    public @Override
    void onCreate(SQLiteDatabase db) {

    }

    public @Override
    void onUpgrade(SQLiteDatabase db, int olddb, int newdb) {
        // Only deletes the file; the copy is done by the second check in createDatabase. A file
        // storing 3 is deleted and recopied against 4, while 4 or higher is kept.
        if (newdb > olddb) {
            Log.v(HELPER_TAG, "Database version is higher than old.");
            db_delete();
        }
    }

    // Creates a empty database on the system and rewrites it with your own database.
    void createDatabase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            Log.v(HELPER_TAG, "Database exists");
            int oldDbVersion = getVersionNumber();
            int newDbVersion = DATABASE_VERSION;
            // Called directly with the version read from the file; the db argument is ignored by
            // onUpgrade.
            onUpgrade(this.myDataBase, oldDbVersion, newDbVersion);
        }

        // Checked again because onUpgrade may have just deleted the file.
        boolean dbExist2 = checkDataBase();
        if (!dbExist2) //if database doesn't exist
        {
            // Lets the framework create the database file and its folder so the stream in
            // copyDataBase can open the path; close then drops the helper's connection before the
            // file is overwritten.
            this.getReadableDatabase();
            try {
                this.close();
                copyDataBase();
            } catch (IOException e) {
                // The IOException is rethrown as an unchecked Error, so callers do not have to
                // catch it.
                throw new Error("Error copying database");
            }
        }
    }

    // Check if the database already exist
    private boolean checkDataBase() {
        File dbFile;
        try {
            // Checks only that the file exists at the fixed path, not that it holds a valid
            // database.
            dbFile = new File(DATABASE_PATH + DATABASE_NAME);
            return dbFile.exists();
        } catch (SQLiteException e) {
            Log.v(HELPER_TAG, e.getMessage());
            return myContext.getDatabasePath(DATABASE_NAME).exists();
        }
    }

    // Copies your database from your local assets-folder to the just created empty database in the system folder
    private void copyDataBase() throws IOException {
        InputStream in = myContext.getAssets().open(DATABASE_NAME);
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        OutputStream out = new FileOutputStream(outFileName);
        // Copies in chunks of up to 2024 bytes until read reports the end of the stream.
        byte[] mBuffer = new byte[2024];
        int mLength;
        try {
            while ((mLength = in.read(mBuffer)) > 0) {
                out.write(mBuffer, 0, mLength);
            }
            out.flush();
        } finally {
            // The finally block closes both streams even when a read or write throws.
            out.close();
            in.close();
        }
    }

    private void db_delete() {
        File mDBFile = new File(DATABASE_PATH + DATABASE_NAME);
        if (mDBFile.exists()) {
            // A failed delete is not logged or reported, so the next existence check finds the old
            // file and no copy is made.
            if (mDBFile.delete())
                Log.v(HELPER_TAG, "Database Deleted");
        }
    }

    private void openDatabase() throws SQLException {
        //Open the database
        String myPath = DATABASE_PATH + DATABASE_NAME;
        // Opens read-write; openDatabase throws SQLException if the file is missing or cannot be
        // opened as a database.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    private synchronized void closeDataBase() throws SQLException {
        if (myDataBase != null) {
            myDataBase.close();
        }
        // Also closes any connection the helper opened itself through getReadableDatabase.
        super.close();
    }

    private int getVersionNumber() {
        int version_number = 0;
        // Expects an a_information table; the value is read from the first column of its first
        // row.
        String query = "Select version_number from a_information";
        openDatabase();
        Cursor cursor = myDataBase.rawQuery(query, null);
        cursor.moveToFirst();
        version_number = cursor.getInt(0);
        cursor.close();
        closeDataBase();
        return version_number;
    }

    // Custom methods
    // This method returns all data from the table (table name parse, one column name)
    ArrayList<String> getData(String table_name, String getColumnName) {
        openDatabase();
        ArrayList<String> list = new ArrayList<>();
        // The table name is concatenated into the SQL and every column is fetched, though only the
        // named column is read.
        String query = "Select * from " + table_name;
        Cursor cur = myDataBase.rawQuery(query, null);
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            // The column index is looked up by name on each row, and values are added in the order
            // the cursor returns rows.
            String data = cur.getString(cur.getColumnIndex(getColumnName));
            list.add(data);
            cur.moveToNext();
        }
        cur.close();
        closeDataBase();
        return list;
    }
    /**
     * Same body as getData, reading every row of table_name and returning the named column.
     */
    ArrayList<String> getDatx(String table_name, String getColumnName) {
        openDatabase();
        ArrayList<String> list = new ArrayList<>();
        String query = "Select * from " + table_name;
        Cursor cur = myDataBase.rawQuery(query, null);
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            String data = cur.getString(cur.getColumnIndex(getColumnName));
            list.add(data);
            cur.moveToNext();
        }
        cur.close();
        closeDataBase();
        return list;
    }

    /**
     * Same as getData.
     */
    public ArrayList<String> getArrays(String table_name, String getColumnName) {
        openDatabase();
        ArrayList<String> list = new ArrayList<>();
        String query = "Select * from " + table_name;
        Cursor cur = myDataBase.rawQuery(query, null);
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            String data = cur.getString(cur.getColumnIndex(getColumnName));
            list.add(data);
            cur.moveToNext();
        }
        cur.close();
        closeDataBase();
        return list;
    }

    /**
     * Public copy of the same read: every row of tableName, returning columnName as strings in row
     * order.
     */
    public ArrayList<String> getText(String tableName, String columnName) {
        openDatabase();
        ArrayList<String> list = new ArrayList<>();
        String query = "Select * from " + tableName;

        Cursor cur = myDataBase.rawQuery(query, null);
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            String data = cur.getString(cur.getColumnIndex(columnName));
            list.add(data);
            cur.moveToNext();
        }
        cur.close();
        closeDataBase();
        return list;
    }
}
