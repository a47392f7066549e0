/*
 * Tests ZDataBaseHelp and ZDataBaseHelper against copies of their asset databases. makeFolder and
 * deleteWritten bracket every test, and write changes the copied file directly so a test can see
 * whether the helpers read live rows. The copied version_number is expected to be 4, and a copy
 * found with a lower number must be replaced by a fresh one.
 */
package learn.russian.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * The helpers copy their asset to a fixed folder, which Robolectric does not make: each test makes
 * it, as the device would, and deletes what it wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetDatabasesTest {

    private static final File DIR = new File("/data/data/learn.russian.app/databases");
    private final Application app = RuntimeEnvironment.getApplication();
    private File made;

    @Before
    public void makeFolder() {
        made = null;
        // Walks up from DIR to the highest missing ancestor, so made ends as the topmost folder
        // this test creates, or null when DIR already existed.
        for (File dir = DIR; !dir.exists(); dir = dir.getParentFile()) {
            made = dir;
        }
        DIR.mkdirs();
    }

    @After
    public void deleteWritten() {
        // Matching by prefix also removes files whose names extend the database name, such as an
        // SQLite journal.
        for (File file : DIR.listFiles()) {
            if (file.getName().startsWith(ZDataBaseHelp.DATABASE_NAME)
                    || file.getName().startsWith(ZDataBaseHelper.DATABASE_NAME)) {
                file.delete();
            }
        }
        // Deletes from DIR upward and stops at made, so only folders makeFolder created are
        // removed; File.delete fails on a folder that still holds files, which leaves that folder
        // in place.
        for (File dir = DIR; made != null && dir != null; dir = dir.getParentFile()) {
            dir.delete();
            if (dir.equals(made)) {
                break;
            }
        }
    }

    private static void write(String name, String... sql) {
        // Opens without a create flag, so the file must already exist: call this only after
        // createDatabase.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(DIR, name).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        for (String statement : sql) {
            db.execSQL(statement);
        }
        db.close();
    }

    @Test
    public void helpCopiesAssetAndReadsRowsInOrder() throws Exception {
        ZDataBaseHelp help = new ZDataBaseHelp(app);
        help.createDatabase();
        assertEquals(List.of("4"), help.getData("a_information", "version_number"));

        write(ZDataBaseHelp.DATABASE_NAME, "CREATE TABLE words (word TEXT)",
                "INSERT INTO words VALUES ('один'), ('два'), ('три')");
        assertEquals(List.of("один", "два", "три"), help.getData("words", "word"));
        assertEquals(List.of("один", "два", "три"), help.getArrays("words", "word"));
    }

    @Test
    public void helpReplacesACopyOfLowerVersion() throws Exception {
        ZDataBaseHelp help = new ZDataBaseHelp(app);
        help.createDatabase();
        // Marks the copy as version 3 and adds a words table; after the second createDatabase,
        // version 4 and no words table show that the whole file was replaced.
        write(ZDataBaseHelp.DATABASE_NAME, "CREATE TABLE words (word TEXT)",
                "UPDATE a_information SET version_number = 3");

        help.createDatabase();
        assertEquals(List.of("4"), help.getData("a_information", "version_number"));
        assertFalse(help.getData("sqlite_master", "name").contains("words"));
    }

    @Test
    public void helperCopiesAssetAndReadsAllText() throws Exception {
        ZDataBaseHelper helper = new ZDataBaseHelper(app);
        helper.createDatabase();
        assertEquals(List.of(), helper.getArrays("all_text"));

        write(ZDataBaseHelper.DATABASE_NAME, "INSERT INTO all_text VALUES ('привет'), ('пока')");
        // any_table names no table, yet the all_text rows come back, so getData is expected to
        // read all_text whatever first argument it gets.
        assertEquals(List.of("привет", "пока"), helper.getData("any_table", "all_text"));
        assertEquals(List.of("привет", "пока"), helper.getArrays("all_text"));
    }
}
