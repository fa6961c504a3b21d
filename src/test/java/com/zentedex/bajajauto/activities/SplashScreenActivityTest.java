/*
 * Builds the splash screen again and again under Robolectric and advances the main looper past its
 * delay to see which activity it starts, given what SessionManager and SyncPrefs hold.
 * routesBySessionSyncFlagsAndRole changes that stored state one step at a time and reopens the
 * splash after each change, so the order of its steps matters. Lifecycle calls on the controller,
 * and a shadow that makes RootDetector report a rooted device, check that navigation is dropped or
 * never happens.
 */
package com.zentedex.bajajauto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.zentedex.bajajauto.utlis.RootDetector;

import app.prefs.SessionManager;
import app.prefs.SyncPrefs;
import app.prefs.UserData;

/** Where the splash goes after its delay, from the stored session and the sync flags. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void routesBySessionSyncFlagsAndRole() {
        // No stored user yet, so the splash goes to login.
        assertEquals(LoginActivity.class.getName(), nextScreen());

        UserData user = new UserData();
        user.setUserId("7");
        user.setRole("5");
        SessionManager.saveUser(app, user, null);
        // A saved user with neither sync flag set is sent to the sync screen.
        assertEquals(SyncActivityFinal.class.getName(), nextScreen());

        SyncPrefs.saveAudit(app, true);
        SyncPrefs.saveDealer(app, true);
        // With the audit and dealer flags both true, a role "5" user lands on the audit list.
        assertEquals(AuditListActivity.class.getName(), nextScreen());

        user.setRole("10");
        SessionManager.saveUser(app, user, null);
        // The same flags with role "10" lead to the ASM list instead.
        assertEquals(ASMListActivity.class.getName(), nextScreen());
    }

    @Test
    public void leavingTheSplashDropsItsNavigation() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Pausing and resuming one second into the delay must not leave two pending navigations:
        // after four more seconds exactly one screen has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull("one screen after a pause", shadowOf(app).getNextStartedActivity());

        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Destroyed one second in, the splash must start nothing even after five seconds in all.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull("none after back", shadowOf(app).getNextStartedActivity());
    }

    /**
     * The shadow replaces RootDetector only because instrumentedPackages names its package; with
     * it the splash finishes itself without starting a screen.
     */
    @Test
    @Config(shadows = RootedDevice.class, instrumentedPackages = "com.zentedex.bajajauto.utlis")
    public void aRootedDeviceOpensNoScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Shadow whose isRooted always returns true.
     */
    @Implements(RootDetector.class)
    public static class RootedDevice {
        @Implementation
        public static boolean isRooted() {
            return true;
        }
    }

    /** Opens the splash, lets its delay pass, and gives the one screen it started. */
    private String nextScreen() {
        // Each call builds a new splash activity, then advances the looper four seconds before
        // reading what it started.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(app).getNextStartedActivity();
        // A second queued intent means the splash navigated twice, which fails here.
        assertNull("the splash navigates once", shadowOf(app).getNextStartedActivity());
        // If the splash started nothing, next is null and this line throws NullPointerException.
        return next.getComponent().getClassName();
    }
}
