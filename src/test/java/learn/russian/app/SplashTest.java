/*
 * Checks that Splash fills the questions table with 73 rows in a fixed order, hands over to
 * MainActivity after its delay and finishes, and that a second launch seeds again without doubling
 * the questions or touching the scores.
 */
package learn.russian.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import learn.russian.app.sqldatabase.QuModule;
import learn.russian.app.sqldatabase.SqlDataBaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void seedsQuestionsThenHandsOverToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        List<QuModule> qus = SqlDataBaseHelper.getInstance().Start(app).getAllQus();
        // The count plus the first and last rows, checked field by field, pin both the seeded
        // content and its order.
        assertEquals(73, qus.size());
        QuModule first = qus.get(0);
        assertEquals("كيف حالك؟", first.getQus());
        assertEquals("Как дела", first.getAns1());
        assertEquals("маленький", first.getAns2());
        assertEquals("Что происходит", first.getAns3());
        assertEquals("ориентировка", first.getAns4());
        assertEquals("Как дела", first.getR_ans());
        assertEquals("نحن", qus.get(72).getQus());
        assertEquals("Мы", qus.get(72).getR_ans());

        // No looper idle follows this real-time sleep, so the test expects the hand-over to come
        // from a real-time wait, not from a task posted to the main looper.
        Thread.sleep(2500);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A score added before the second launch must survive it while questions stay at 73:
        // seeding has to replace questions, not add to them, and leave scores alone.
        SqlDataBaseHelper.getInstance().Start(app).AddNewScore("20", "1-2-2026");
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(73, SqlDataBaseHelper.getInstance().Start(app).getAllQus().size());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("qus_scores.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "scores"));
        db.close();
    }
}
