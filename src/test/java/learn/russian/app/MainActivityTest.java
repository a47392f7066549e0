/*
 * Builds MainActivity through its full lifecycle, clicks play and reads the activity shadow's
 * record of started intents to check that PlayeingAct comes next; no activity is actually
 * launched.
 */
package learn.russian.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonOpensQuiz() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.play).performClick();
        assertEquals(PlayeingAct.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
