/*
 * Drives PlayeingAct with one question seeded into the shared SqlDataBaseHelper. The tests check
 * score, lives, the countdown that ends in the wrong-answer dialog, the right- and wrong-answer
 * dialogs, the single extra life from the rewarded ad, leaving with back and the scores row
 * written at the end. Clicks, timer ticks and ad callbacks all run on the main looper, which only
 * moves when a test idles it, so every step is followed by an idle. Dialogs are reached through
 * the activity's myDialog and wrongDialog fields, so those must stay visible to this package.
 */
package learn.russian.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import learn.russian.app.sqldatabase.QuModule;
import learn.russian.app.sqldatabase.SqlDataBaseHelper;

@RunWith(RobolectricTestRunner.class)
public class PlayeingActTest {

    private Application app;

    @Before
    public void setUp() {
        // The host's part: media info for the answer sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Seeding has to come before buildActivity: the test with no questions shows that the quiz
     * ends at once when the table is empty. Here the right answer is the second choice.
     */
    private PlayeingAct startQuiz() {
        QuModule qu = new QuModule();
        qu.setQus("شكرا");
        qu.setAns1("Привет");
        qu.setAns2("Спасибо");
        qu.setAns3("Мы");
        qu.setAns4("Я");
        qu.setR_ans("Спасибо");
        SqlDataBaseHelper.getInstance().Start(app).AddToDataBase(qu);
        return Robolectric.buildActivity(PlayeingAct.class).setup().get();
    }

    private static void tap(View view) {
        view.performClick();
        // A zero-second idle runs whatever the click posted, such as toasts, dialogs and ad
        // callbacks, without moving the countdown.
        idleFor(0);
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Reads the scores table straight from the file with its own read-only handle, so each row
     * comes back as the stored score text, a space, then the date text.
     */
    private List<String> scores() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("qus_scores.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor cur = db.rawQuery("SELECT score, date FROM scores", null);
        List<String> rows = new ArrayList<>();
        while (cur.moveToNext()) {
            rows.add(cur.getString(0) + " " + cur.getString(1));
        }
        cur.close();
        db.close();
        return rows;
    }

    @Test
    public void showsQuestionAndCountsDown() {
        PlayeingAct quiz = startQuiz();
        assertEquals("اي من الكلمات التالية تعني شكرا؟", text(quiz.findViewById(R.id.qu_text)));
        assertEquals("Привет", text(quiz.findViewById(R.id.ans1)));
        assertEquals("Спасибо", text(quiz.findViewById(R.id.ans2)));
        assertEquals("Мы", text(quiz.findViewById(R.id.ans3)));
        assertEquals("Я", text(quiz.findViewById(R.id.ans4)));
        idleFor(5);
        // After five seconds the timer shows 24, and the right-answer test sees 26 after three, so
        // both count down from 29.
        assertEquals("24", text(quiz.findViewById(R.id.timer_txt)));
    }

    @Test
    public void rightAnswerGivesTenPointsAndAsksAgain() {
        PlayeingAct quiz = startQuiz();
        tap(quiz.findViewById(R.id.ans2));
        assertEquals("اجابه صحيحه ", ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.myDialog.isShowing());

        ((TextView) quiz.findViewById(R.id.qu_text)).setText("");
        // The question text was blanked just before, so seeing it again after nextQu proves a
        // question was loaded afresh.
        tap(quiz.myDialog.findViewById(R.id.nextQu));
        assertFalse(quiz.myDialog.isShowing());
        // One right answer adds 10 to the score and leaves all three lives.
        assertEquals("10", text(quiz.findViewById(R.id.score_txt)));
        assertEquals("3", text(quiz.findViewById(R.id.lives_txt)));
        assertEquals("اي من الكلمات التالية تعني شكرا؟", text(quiz.findViewById(R.id.qu_text)));
        idleFor(3);
        // The countdown restarts for the new question: 29 minus 3 seconds gives 26.
        assertEquals("26", text(quiz.findViewById(R.id.timer_txt)));
    }

    @Test
    public void wrongAnswerTakesALifeAndShowsTheRightOne() {
        PlayeingAct quiz = startQuiz();
        tap(quiz.findViewById(R.id.ans1));
        assertTrue(quiz.wrongDialog.isShowing());
        assertEquals("الاجابه الصحيحة هي:  Спасибо", text(quiz.wrongDialog.findViewById(R.id.wrongAnsTxt)));
        tap(quiz.wrongDialog.findViewById(R.id.nextQu));
        assertEquals("2", text(quiz.findViewById(R.id.lives_txt)));
    }

    @Test
    public void timeoutShowsTheAnswerWithoutTakingALife() {
        PlayeingAct quiz = startQuiz();
        // At 29 seconds the dialog field is still null and at 30 it shows, so the timeout fires at
        // 30 seconds; lives then stay at 3.
        idleFor(29);
        assertEquals(null, quiz.wrongDialog);
        idleFor(1);
        assertTrue(quiz.wrongDialog.isShowing());
        tap(quiz.wrongDialog.findViewById(R.id.nextQu));
        assertEquals("3", text(quiz.findViewById(R.id.lives_txt)));
    }

    @Test
    public void adGivesOneLifeOnceThenPlayAgainStoresTheScore() {
        PlayeingAct quiz = startQuiz();
        tap(quiz.findViewById(R.id.ans2));
        tap(quiz.myDialog.findViewById(R.id.nextQu));
        // After one right answer for 10 points, two wrong answers take lives from 3 to 1, and the
        // third wrong answer leaves 0 and offers the ad.
        for (int i = 0; i < 2; i++) {
            tap(quiz.findViewById(R.id.ans1));
            tap(quiz.wrongDialog.findViewById(R.id.nextQu));
        }
        tap(quiz.findViewById(R.id.ans1));
        View showAds = quiz.wrongDialog.findViewById(R.id.showAds);
        assertEquals(View.VISIBLE, showAds.getVisibility());
        // The ad's reward callback arrives on the looper during tap's idle, bringing lives from 0
        // back to 1 and resuming the quiz.
        tap(showAds);
        assertFalse(quiz.wrongDialog.isShowing());
        assertEquals("1", text(quiz.findViewById(R.id.lives_txt)));
        assertEquals("اي من الكلمات التالية تعني شكرا؟", text(quiz.findViewById(R.id.qu_text)));

        // A second game over no longer offers the ad, and the next-question button becomes play
        // again.
        tap(quiz.findViewById(R.id.ans1));
        assertEquals(View.GONE, quiz.wrongDialog.findViewById(R.id.showAds).getVisibility());
        TextView again = quiz.wrongDialog.findViewById(R.id.nextQu);
        assertEquals("اعد اللعب مرة اخرة", again.getText().toString());
        tap(again);
        // The stored date is day-month-year with no zero padding, and the single row holds the
        // final score of 10.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("d-M-yyyy"));
        assertEquals(List.of("10 " + today), scores());
        assertTrue(quiz.isFinishing());
        // The replacement PlayeingAct is recorded on the application's shadow, not the finished
        // activity's.
        assertEquals(PlayeingAct.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dismissedGameOverDialogStillTakesTheRightAnswer() {
        PlayeingAct quiz = startQuiz();
        for (int i = 0; i < 2; i++) {
            tap(quiz.findViewById(R.id.ans1));
            tap(quiz.wrongDialog.findViewById(R.id.nextQu));
        }
        tap(quiz.findViewById(R.id.ans1));
        tap(quiz.wrongDialog.findViewById(R.id.showAds));
        tap(quiz.findViewById(R.id.ans1));
        // cancel closes the game-over dialog without its button, so the game is left in that
        // state; the next answer tap must still be handled.
        quiz.wrongDialog.cancel();
        tap(quiz.findViewById(R.id.ans2));
        assertTrue(quiz.myDialog.isShowing());
    }

    @Test
    public void backShowsHintAndTwiceWithinTwoSecondsLeaves() {
        PlayeingAct quiz = startQuiz();
        quiz.onBackPressed();
        assertEquals("اضغط مرة اخرى للخروج", ShadowToast.getTextOfLatestToast());
        assertFalse(quiz.isFinishing());
        quiz.onBackPressed();
        // The second press comes within two seconds; the exit is expected once pending main-looper
        // work has run.
        idleFor(0);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void backTwiceWithNoAdLeavesAndStopsTheTimer() {
        PlayeingAct quiz = startQuiz();
        idleFor(30);
        tap(quiz.wrongDialog.findViewById(R.id.nextQu));
        quiz.onBackPressed();
        quiz.onBackPressed();
        // Idling another 30 seconds after leaving checks that no later timeout brings a dialog
        // back onto the finishing activity.
        idleFor(30);
        assertTrue(quiz.isFinishing());
        assertFalse(quiz.wrongDialog.isShowing());
    }

    @Test
    public void noQuestionsStoresOneScoreAndCloses() {
        // Start only creates the empty tables, so the quiz opens with no questions, finishes at
        // once and writes exactly one score.
        SqlDataBaseHelper.getInstance().Start(app);
        PlayeingAct quiz = Robolectric.buildActivity(PlayeingAct.class).setup().get();
        assertTrue(quiz.isFinishing());
        assertEquals(1, scores().size());
    }
}
