/*
 * Installs and reads a second prebuilt SQLite file, my_rudb, from assets into the same fixed
 * folder using the same scheme. createDatabase compares the version_number stored in the file with
 * DATABASE_VERSION and deletes the file, then copies it again from assets, when the stored value
 * is lower. getData reads one named column and getArrays reads the column whose name equals the
 * table name; both open the file before the query and close it afterwards.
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

public class ZDataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_PATH = "/data/data/learn.russian.app/databases/";
    /**
     * Used as both the asset name and the file name on the device; it differs from my_ru.db in
     * ZDataBaseHelp, so each helper manages its own file.
     */
    static final String DATABASE_NAME = "my_rudb";
    /**
     * With a value of 1, an installed file is replaced only if its stored version_number is below
     * 1, for example 0.
     */
    private static final int DATABASE_VERSION = 1;
    private final Context myContext;
    private SQLiteDatabase myDataBase;
    private static final String HELPER_TAG = "HELPER_TAG";

    ZDataBaseHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    public @Override
    void onCreate(SQLiteDatabase db) {

    }

    public @Override
    void onUpgrade(SQLiteDatabase db, int olddb, int newdb) {
        // Deletes only; createDatabase copies the file again on its second existence check.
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
            onUpgrade(this.myDataBase, oldDbVersion, newDbVersion);
        }

        // Checked again since onUpgrade may have removed the file just before.
        boolean dbExist2 = checkDataBase();
        if (!dbExist2) //if database doesn't exist
        {
            // The framework call creates the file and its folder before the copy writes over it;
            // close releases that connection first.
            this.getReadableDatabase();
            try {
                this.close();
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    // Check if the database already exist
    private boolean checkDataBase() {
        // Stays false unless the file exists at the fixed path; the method does not check that the
        // file is a valid database.
        boolean checkdb = false;
        try {
            String myPath = DATABASE_PATH + DATABASE_NAME;
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            Log.v(HELPER_TAG, e.getMessage());
        }
        return checkdb;
    }

    // Copies your database from your local assets-folder to the just created empty database in the system folder
    private void copyDataBase() throws IOException {
        InputStream in = myContext.getAssets().open(DATABASE_NAME);
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        OutputStream out = new FileOutputStream(outFileName);
        // Copies in chunks of up to 2024 bytes; both streams are closed in finally even if the
        // copy throws.
        byte[] mBuffer = new byte[2024];
        int mLength;
        try {
            while ((mLength = in.read(mBuffer)) > 0) {
                out.write(mBuffer, 0, mLength);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }

    private void db_delete() {
        File mDBFile = new File(DATABASE_PATH + DATABASE_NAME);
        // If delete fails, nothing is reported and the old file stays in place.
        if (mDBFile.exists()) {
            if (mDBFile.delete())
                Log.v(HELPER_TAG, "Database Deleted");
        }
    }

    private void openDatabase() throws SQLException {
        //Open the database
        String myPath = DATABASE_PATH + DATABASE_NAME;
        // Read-write open of the fixed path; each reader pairs this with closeDataBase.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    private synchronized void closeDataBase() throws SQLException {
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }

    private int getVersionNumber() {
        int version_number = 0;
        // Reads the first column of the first row in a_information as the stored version.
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
    // This method returns one column of the all_text table; the table name argument is not used
    ArrayList<String> getData(String table_name, String getColumnName) {
        openDatabase();
        ArrayList<String> list = new ArrayList<>();
        String query = "Select * from " + "all_text";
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
     * Selects every row of table_name and reads the column with the same name, so a table called
     * words needs a column called words; values come back in row order.
     */
    ArrayList<String> getArrays(String table_name) {
        openDatabase();
        ArrayList<String> list = new ArrayList<>();
        String query = "Select * from " + table_name;
        Cursor cur = myDataBase.rawQuery(query, null);
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            String data = cur.getString(cur.getColumnIndex(table_name));
            list.add(data);
            cur.moveToNext();
        }
        cur.close();
        closeDataBase();
        return list;
    }
}
