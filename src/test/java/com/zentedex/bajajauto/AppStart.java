/*
 * Runs the whole app inside one Robolectric test method. It grants every permission the manifest
 * requests, starts the launcher activity, then loops for a wall-clock budget, advancing the main
 * looper and starting each activity the app asked for. start pauses and stops the previous
 * controller before building the next, so only one screen is live at a time. dump walks the view
 * tree depth-first and prints visible texts or hints; the final dialog and toast are printed after
 * the loop.
 */
package com.zentedex.bajajauto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, not a test (its name matches none of surefire's patterns, so `mvn test` skips it):
 *   mvn -B -q -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false test [-Dappstart.ms=5000]
 * Starts the web-service stand-in, boots the manifest's Application in Robolectric, starts the launcher
 * activity, runs the main looper in step with the wall clock, follows each started activity and prints
 * every screen that opens with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @ClassRule
    public static final StandIn STAND_IN = new StandIn();

    /**
     * Controller of the screen now in front; null until the launcher activity starts.
     */
    private ActivityController<? extends Activity> current;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("application: " + app.getClass().getName());
        // the user answers Android's permission prompts with "Allow"
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Wall-clock budget from the appstart.ms system property, 5000 ms when the property is
        // unset.
        long end = System.currentTimeMillis() + Long.getLong("appstart.ms", 5000);
        while (System.currentTimeMillis() < end) {
            // Each turn moves the looper clock 50 ms and runs what came due, then sleeps 50 ms so
            // background threads get the same real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent without a component is implicit, so there is no class to build; it is only
            // logged.
            if (next != null && next.getComponent() == null) say("(system screen: " + next.getAction() + ")");
            else if (next != null) start(next);
        }
        // Only the latest dialog is checked, and only if it is still open after the loop.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            say("dialog:");
            dump(d.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) say("last toast: " + ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void start(Intent intent) throws Exception {
        if (current != null) {
            // A screen that called finish is destroyed; any other screen is only stopped, as if
            // left on the back stack.
            if (current.get().isFinishing()) current.pause().stop().destroy();
            else current.pause().stop();
        }
        String cls = intent.getComponent().getClassName();
        // setup drives create, start, resume and visible; the raw Class cast lets a class name
        // read at runtime be built.
        current = Robolectric.buildActivity((Class) Class.forName(cls), intent).setup();
        // Runs work the new screen posted during setup before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        say("screen " + cls + "  title=\"" + current.get().getTitle() + "\"");
        dump(current.get().getWindow().getDecorView());
    }

    private static void dump(View v) {
        // A hidden view ends the walk for its whole subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // Text takes precedence over the hint; an empty TextView with no hint prints nothing.
            if (tv.getText() != null && tv.getText().length() > 0) say("  " + tv.getText());
            else if (tv.getHint() != null) say("  (hint) " + tv.getHint());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i));
        }
    }

    private static void say(String s) {
        System.out.println("[app] " + s);
    }
}
