/*
 * Runs the launch path once and prints what appears, with no assertions. After the first screen
 * and any first-run dialog, it idles the main looper and then follows started activities twice,
 * the second time after advancing the clock 2 s, so screens started after a delay are reached too.
 * The print helpers walk the view tree depth first and print only non-empty text from visible
 * views.
 */
package tai.takephoto.editing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tai.takephoto.editing.activty.StartActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test): starts the app as Android does, with App created from
 * the manifest and the launcher StartActivity, prints what it shows, taps agree as a first-time
 * user and prints the main screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        // setup() carries StartActivity through create, start, resume and visible, so its views
        // and any dialog it opens exist before printing.
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("App: " + RuntimeEnvironment.getApplication().getClass().getName());
        print(start);
        // Only a dialog that is still showing gets its positive button tapped. With none, the run
        // goes straight to following starts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[dialog]");
            print(dialog.getWindow().getDecorView());
            System.out.println("> tap " + ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText());
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Runs the main-thread work that is already due, so a start caused by the tap is recorded
        // before following.
        ShadowLooper.idleMainLooper();
        Activity next = follow(start);
        // Advances the clock by 2 s while running the tasks that fall due, then follows again from
        // whichever screen was reached.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        follow(next);
    }

    /**
     * Returns from unchanged when nothing was started, so a second call after no further start is
     * harmless. Otherwise it launches, sets up and prints the target.
     */
    private static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return from;
        }
        // Only an intent with an explicit component is resolved to a class here.
        Activity next = Robolectric.buildActivity(intent.getComponent() == null ? null : loadClass(intent), intent)
                .setup().get();
        print(next);
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadClass(Intent intent) {
        try {
            // The cast is unchecked: a named class that is not an Activity passes here and fails
            // only when it is launched.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "]");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews print nothing. Text is indented two spaces under the screen's bracketed
        // name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
