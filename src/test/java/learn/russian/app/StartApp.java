/*
 * Gets the launcher intent from the package manager, brings that activity up through its whole
 * lifecycle and prints its texts. It then sleeps past the splash delay and idles the main looper
 * before taking the next intent the application started. Only one hand-over is followed, and show
 * expects each intent to name an Activity class in its component.
 */
package learn.russian.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: a launcher's part and no more. It starts the
 * MAIN/LAUNCHER activity, waits out the splash delay, follows the hand-over and prints each screen.
 * Not one of the tests: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(intent);
        // 2.6 seconds covers the splash delay that SplashTest waits 2.5 seconds for; the idle
        // after it runs anything the hand-over posted to the main looper.
        Thread.sleep(2600);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println(screen.isFinishing() ? "the splash has finished" : "the splash is still up");
        // When the splash started nothing, next is null and only the first screen is printed.
        if (next != null) {
            show(next);
        }
    }

    private static Activity show(Intent intent) throws Exception {
        // Loads the class named by the intent's component, so an intent with no component fails
        // here with a NullPointerException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen up: " + type.getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        return activity;
    }

    private static void printTexts(View view) {
        // Prints only TextView leaves, which include buttons, in depth-first child order; other
        // views and empty groups print nothing.
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
