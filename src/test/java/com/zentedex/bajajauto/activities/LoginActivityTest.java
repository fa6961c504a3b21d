/*
 * Drives the login screen through its fields and button under Robolectric, with the StandIn class
 * rule answering the login request, and checks the banners, the stored session, the next screen,
 * the image folder and the model rows. setUp resets the database and grants every permission the
 * app requests before building the activity, so the screen has nothing left to ask when a test
 * types. Both tests go through submit, which types, clicks, then pumps the main looper in 100 ms
 * steps until the expected banner or a started activity appears.
 */
package com.zentedex.bajajauto.activities;

import com.zentedex.bajajauto.AuditSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.StandIn;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.AuditDatabase;
import app.db.dao.DssModelDao;
import app.prefs.SessionManager;
import app.prefs.UserData;

/** Login as a user types it, against the web-service stand-in over HTTPS (seed user asm1 / Asm@1234). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A class-level rule, so one instance serves both tests; each of them needs it to answer the
     * login request.
     */
    @ClassRule
    public static final StandIn STAND_IN = new StandIn();

    private Application app;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the database of this test's application, not of an earlier one in the same sandbox
        AuditSession.freshDatabase();
        // the user allows the permissions that the screen asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // setup() takes the activity through create, start and resume and makes its views visible,
        // so findViewById and performClick work on the returned instance.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void blankFieldsThenWrongPasswordShowBannersAndStoreNothing() throws Exception {
        // Each case trips a different check: an empty username first, then an empty password once
        // a username is given, then a server reply rejecting the credentials; submit returns false
        // if the banner never appears within its 300 rounds.
        assertTrue(submit("", "", "Username cannot be blank"));
        assertTrue(submit("asm1", "", "Password cannot be blank"));
        assertTrue(submit("asm1", "wrong", "Invalid username or password"));
        // None of the failed attempts may leave a stored session or start another screen.
        assertNull(SessionManager.getUserData(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void goodLoginStoresSessionAndOpensSync() throws Exception {
        // A null banner makes submit wait for a started activity instead of a text.
        submit("asm1", "Asm@1234", null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SyncActivityFinal.class.getName(), next.getComponent().getClassName());
        UserData user = SessionManager.getUserData(app);
        // Role "10" is what this user's session must carry; SplashScreenActivityTest shows that
        // role being routed to ASMListActivity.
        assertEquals("10", user.getRole());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DSS/Images").isDirectory());
        assertEquals(5, DssModelDao.countDssModels(AuditDatabase.getInstance(app)));
        // a second login seeds no model twice
        submit("asm1", "Asm@1234", null);
        assertEquals(5, DssModelDao.countDssModels(AuditDatabase.getInstance(app)));
    }

    /** Types the fields, taps Login and runs the looper until the banner text shows (or, with null, a screen starts). */
    private boolean submit(String username, String password, String banner) throws Exception {
        ((EditText) login.findViewById(R.id.email)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // At most 300 rounds, each advancing the looper 100 ms and sleeping 20 ms of real time: 30
        // s of looper time and at least 6 s of wall clock; the real sleep gives replies produced
        // off the main thread a chance to post before the next idle.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // peekNextStartedActivity leaves the intent queued, so the caller's
            // getNextStartedActivity still finds it.
            if (banner == null ? shadowOf(app).peekNextStartedActivity() != null : shows(login.getWindow().getDecorView(), banner)) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; isShown requires the
     * view and all its ancestors to be visible, so a hidden banner left from an earlier attempt
     * does not match.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
