package com.zentedex.bajajauto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import app.prefs.SessionManager;
import app.prefs.SyncPrefs;
import app.prefs.UserData;

/** Where the splash goes after its delay, from the stored session and the sync flags. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void routesBySessionSyncFlagsAndRole() {
        assertEquals(LoginActivity.class.getName(), nextScreen());

        UserData user = new UserData();
        user.setFullName("7");
        user.setRole("5");
        SessionManager.saveUser(app, user, null);
        assertEquals(SyncActivityFinal.class.getName(), nextScreen());

        SyncPrefs.saveAudit(app, true);
        SyncPrefs.saveDealer(app, true);
        assertEquals(AuditListActivity.class.getName(), nextScreen());

        user.setRole("10");
        SessionManager.saveUser(app, user, null);
        assertEquals(ASMListActivity.class.getName(), nextScreen());
    }

    /** Opens the splash, lets its delay pass, and gives the one screen it started. */
    private String nextScreen() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNull("the splash navigates once", shadowOf(app).getNextStartedActivity());
        return next.getComponent().getClassName();
    }
}
