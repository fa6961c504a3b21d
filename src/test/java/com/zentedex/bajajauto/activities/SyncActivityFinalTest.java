/*
 * Exercises SyncActivityFinal and its older variants (SyncActivity, SyncActivityNew,
 * SyncActivityNewOne, SyncActivityFinalEdited, SyncActivityFinalNew) under Robolectric, with the
 * StandIn class rule answering their requests and WebServiceStandIn.rows giving the lists its
 * replies are built from. Each test starts from a reset database, stores a session through login,
 * builds a screen, clicks its controls and then calls await, which pumps the main looper until a
 * banner, dialog or flag appears. Tests that change the server rows do so inside try/finally and
 * put back the very same objects, so later tests see the original data. SEEDED holds the row count
 * of each table after a complete first sync.
 */
package com.zentedex.bajajauto.activities;

import com.zentedex.bajajauto.AuditSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.StandIn;
import com.zentedex.bajajauto.utlis.JsonResponseParser;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.db.AuditDatabase;
import app.db.dao.CategoryMasterDB;
import app.db.dao.UserMasterDb;
import app.prefs.SessionManager;
import app.prefs.SyncPrefs;
import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.WebServiceStandIn;

/** The master-data sync screen, and its earlier variants, against the web-service stand-in (seed: stubs/seed.json). */
@RunWith(RobolectricTestRunner.class)
public class SyncActivityFinalTest {
    /**
     * One instance for the whole class, which is why tests that edit its rows restore them in
     * finally blocks.
     */
    @ClassRule
    public static final StandIn STAND_IN = new StandIn();

    /**
     * Table name and expected row count after a full first sync; the second-run test checks every
     * table against it except the two whose rows it changes.
     */
    private static final String[][] SEEDED = {{"categoryMasterTable", "4"}, {"topicMasterTable", "3"}, {"questionMasterTable", "6"},
            {"auditMasterTable", "1"}, {"auditCategoryMap", "2"}, {"questionTopicMap", "6"}, {"fieldMaster", "3"}, {"questionFieldMap", "3"},
            {"topicFieldMap", "3"}, {"userMasterTable", "6"}, {"dss_role_master", "3"}, {"stateMaster", "2"}, {"cityMaster", "3"}};

    private Application app;
    private AuditDatabase db;

    @Before
    public void setUp() throws Exception {
        // The reset comes before AuditDatabase.getInstance, so db is obtained after it.
        AuditSession.freshDatabase();
        app = RuntimeEnvironment.getApplication();
        db = AuditDatabase.getInstance(app);
    }

    /** The session as LoginActivity stores it from the stand-in's login reply for a seed user. */
    private void login(String id, String first, String last, String role, String reportingTo, int otp) {
        // Builds the login reply by string concatenation and parses it with
        // JsonResponseParser.parseUser, so the session has the fields a real login stores; the
        // values go in unescaped, so none may contain a quote, and otp 1 marks a user who must
        // change the password.
        String reply = "{\"status\":\"SUCCESS\",\"msg\":\"Login successful\",\"user_id\":\"" + id + "\",\"fname\":\"" + first
                + "\",\"lname\":\"" + last + "\",\"bu_id\":\"1\",\"role_id\":\"" + role + "\",\"reporting_to\":\"" + reportingTo
                + "\",\"otp\":" + otp + "}";
        SessionManager.saveUser(app, JsonResponseParser.parseUser(reply), null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 30 s of wall-clock time, idling the main looper and sleeping 20 ms a
        // round so replies from other threads can post; the final check runs once more, so a
        // condition met on the last idle still passes.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static boolean shows(View v, String text) {
        // Unlike the login test's shows, this ignores visibility, so a hidden TextView with the
        // text also matches; the instanceof test in the loop condition means a leaf view simply
        // ends the loop.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Waits for the AppMsg banner with this text on the screen. */
    private static void awaitBanner(Activity a, String text) throws InterruptedException {
        await(() -> shows(a.getWindow().getDecorView(), text));
    }

    private static SweetAlertDialog successDialog() {
        // Only the latest dialog is inspected; it counts only while it is showing and contains the
        // success text, otherwise null is returned, which await treats as not yet done.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog && d.isShowing()
                && shows(d.getWindow().getDecorView(), "Data Synced Successfully") ? (SweetAlertDialog) d : null;
    }

    private long rows(String table) {
        // Counts rows straight from SQLite, not through the app's DAO methods.
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table);
    }

    /** Runs the sync from Continue to the success dialog and presses its OK; gives the screen that opens. */
    private String syncFromContinue() throws Exception {
        SyncActivityFinal screen = Robolectric.buildActivity(SyncActivityFinal.class, new Intent(app, SyncActivityFinal.class)).setup().get();
        // Continue must be disabled as soon as it is clicked and enabled again by the time the
        // success dialog shows.
        screen.findViewById(R.id.btnContinue).performClick();
        assertFalse(screen.findViewById(R.id.btnContinue).isEnabled());
        await(() -> successDialog() != null);
        assertTrue(screen.findViewById(R.id.btnContinue).isEnabled());
        // Both last-synced labels must read back the time saved in SyncPrefs.
        assertEquals("Last Synced : " + SyncPrefs.getSyncTime(app), ((TextView) screen.findViewById(R.id.lblLastCatSynced)).getText().toString());
        assertEquals("Last Synced : " + SyncPrefs.getSyncTime(app), ((TextView) screen.findViewById(R.id.lblLastTopicSynced)).getText().toString());
        // OK on the success dialog starts the home screen; shadowOf(screen) gives the intent
        // started from this activity, and its class name is returned for comparison by role.
        successDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstSyncFillsEveryMasterTableSetsTheFlagsAndOpensHomeByRole() throws Exception {
        login("1", "Rohan", "Mehta", "10", "0", 0); // asm1
        // Role "10" goes on to the ASM list after a sync.
        assertEquals(ASMListActivity.class.getName(), syncFromContinue());
        // The table name is the assertion message, so a failure says which table got the wrong
        // count.
        for (String[] table : SEEDED) assertEquals(table[0], Long.parseLong(table[1]), rows(table[0]));
        assertTrue(SyncPrefs.getAudit(app) && SyncPrefs.getDealer(app));
        assertFalse(SyncPrefs.getSyncTime(app).isEmpty());
        assertFalse(SyncPrefs.getIsUpdate(app)); // audit and dealer set: the splash goes home next (SplashScreenActivityTest)
    }

    @Test
    public void secondRunBringsTheNewAndUpdatedRowsAndKeepsTheRest() throws Exception {
        login("2", "Priya", "Sharma", "5", "1", 1); // auditor1, who has changed the password at first login
        SessionManager.setPasswordState(app, 0);
        // A role "5" user goes on to the audit list.
        assertEquals(AuditListActivity.class.getName(), syncFromContinue());

        List<JSONObject> categories = WebServiceStandIn.rows("categoryMaster");
        List<JSONObject> users = WebServiceStandIn.rows("userMaster");
        // Copies made through toString, so the seed objects stay unchanged: one new category and
        // one new dealer user, each with a new id.
        JSONObject added = new JSONObject(categories.get(3).toString()).put("category_id", "5").put("category_name", "Spares")
                .put("created_date", "2024-07-01 10:00:00").put("updated_date", "2024-07-01 10:00:00");
        JSONObject dealer = new JSONObject(users.get(5).toString()).put("id", "104").put("code", "DLR104").put("first_name", "Nova Motors")
                .put("created_date", "2024-07-01 10:00:00").put("updated_date", "2024-07-01 10:00:00");
        // The original objects are kept so the finally block can put back exactly these instances.
        JSONObject sales = categories.get(0), sai = users.get(3);
        try {
            // The updated rows get a later updated_date than the added ones, which is why the
            // latest server date expected below is that later one.
            categories.set(0, new JSONObject(sales.toString()).put("category_name", "Sales and Showroom").put("updated_date", "2024-07-02 10:00:00"));
            users.set(3, new JSONObject(sai.toString()).put("first_name", "Sai Motors Pune").put("updated_date", "2024-07-02 10:00:00"));
            categories.add(added);
            users.add(dealer);

            // the list screens' "Update Now" opens the sync screen with update=true: it starts at once
            Dialog first = ShadowDialog.getLatestDialog();
            Robolectric.buildActivity(SyncActivityFinal.class, new Intent(app, SyncActivityFinal.class).putExtra("update", true)).setup();
            await(() -> successDialog() != null && successDialog() != first);
        } finally {
            categories.remove(added);
            users.remove(dealer);
            categories.set(0, sales);
            users.set(3, sai);
        }
        // Four seeded categories plus one added gives 5, and six users plus one dealer gives 7:
        // the updated rows replaced their stored versions rather than adding rows.
        assertEquals(5, CategoryMasterDB.countAllCategoryMasters(db));
        assertEquals(7, UserMasterDb.getUserCount(db));
        assertEquals("Sai Motors Pune", UserMasterDb.getUserByServerId(db, "101").getName());
        assertEquals("Nova Motors", UserMasterDb.getUserByServerId(db, "104").getName());
        assertEquals("2024-07-02 10:00:00", CategoryMasterDB.getLatestServerUpdatedDate(db));
        // Every other table keeps its first-sync count, so the second run added no duplicates.
        for (String[] table : SEEDED) {
            if (!table[0].equals("categoryMasterTable") && !table[0].equals("userMasterTable")) {
                assertEquals(table[0], Long.parseLong(table[1]), rows(table[0]));
            }
        }
    }

    @Test
    public void noNetworkAndFailedReplyShowTheirBanners() throws Exception {
        login("3", "Vikram", "Rao", "5", "1", 0); // auditor2, made inactive on the server since the login
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Removing the active network makes the screen see no connection; the original network
        // info is kept to restore it.
        shadowOf(cm).setActiveNetworkInfo(null);
        SyncActivityFinal screen = Robolectric.buildActivity(SyncActivityFinal.class, new Intent(app, SyncActivityFinal.class)).setup().get();
        screen.findViewById(R.id.btnContinue).performClick();
        awaitBanner(screen, "Please connect to internet");
        assertTrue(screen.findViewById(R.id.btnContinue).isEnabled());

        // Clears this activity's AppMsg banners before the next attempt.
        com.devspark.appmsg.AppMsg.cancelAll(screen);
        shadowOf(cm).setActiveNetworkInfo(online);
        screen.findViewById(R.id.btnContinue).performClick();
        // Back online, the server rejects this user: no categories are stored and the audit flag
        // stays false.
        awaitBanner(screen, "Unknown or inactive user");
        assertTrue(screen.findViewById(R.id.btnContinue).isEnabled());
        assertEquals(0, rows("categoryMasterTable"));
        assertFalse(SyncPrefs.getAudit(app));
    }

    @Test
    public void firstLoginPasswordChangeRules() throws Exception {
        login("2", "Priya", "Sharma", "5", "1", 1); // auditor1: otp 1, must change the password
        SyncActivityFinal screen = Robolectric.buildActivity(SyncActivityFinal.class, new Intent(app, SyncActivityFinal.class)).setup().get();
        // setup alone shows the password dialog for a session with otp 1.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText password = dialog.findViewById(R.id.input_password);
        EditText confirm = dialog.findViewById(R.id.input_confirm_password);
        // Each row is password, confirmation and expected banner, in the order of the checks: an
        // empty password, one with no digit or special character, an empty confirmation, then a
        // case-only difference and a one-character difference, both reported as a mismatch.
        String[][] cases = {{"", "", "Password cannot be empty"},
                {"abcdefgh", "abcdefgh", "Password should be minimum eight characters, at least one letter, one number and one special character"},
                {"Audit@456", "", "Confirm Password cannot be empty"},
                {"Audit@456", "audit@456", "Password and Confirm password not matching"},
                {"Audit@456", "Audit@457", "Password and Confirm password not matching"}};
        for (String[] c : cases) {
            password.setText(c[0]);
            confirm.setText(c[1]);
            dialog.findViewById(R.id.btnSubmit).performClick();
            awaitBanner(screen, c[2]);
            com.devspark.appmsg.AppMsg.cancelAll(screen);
            // A rejected attempt must leave otp at 1 in the stored session.
            assertEquals(1, SessionManager.getUserData(app).getOtp());
        }

        password.setText("Audit@456");
        confirm.setText("Audit@456");
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The success SweetAlertDialog becomes the latest dialog, and by then the session's otp is
        // 0.
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(done.getWindow().getDecorView(), "Password changed successfully"));
        assertEquals(0, SessionManager.getUserData(app).getOtp());
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Idling runs the work posted by the confirm click before checking that the password
        // dialog has closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // With otp now 0, a fresh screen must add nothing to the list of shown dialogs.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(SyncActivityFinal.class, new Intent(app, SyncActivityFinal.class)).setup();
        assertEquals("the dialog does not come back", shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aStepThatFailsLaterGivesContinueBackForAnotherRun() throws Exception {
        failALaterStepThenRunAgain(SyncActivityFinal.class);
    }

    @Test
    public void theEditedVariantGivesContinueBackAfterAFailedStepToo() throws Exception {
        failALaterStepThenRunAgain(SyncActivityFinalEdited.class);
    }

    /** Continue on an empty database: the topic step fails (status FAILURE, then HTTP 400) and Continue comes back each time. */
    private void failALaterStepThenRunAgain(Class<? extends Activity> variant) throws Exception {
        login("1", "Rohan", "Mehta", "10", "0", 0); // asm1
        Activity screen = Robolectric.buildActivity(variant, new Intent(app, variant)).setup().get();
        View go = screen.findViewById(R.id.btnContinue);
        // Both lists are the live server rows, so the edits below change the replies until the
        // finally block restores them.
        List<JSONObject> users = WebServiceStandIn.rows("userMaster"), topics = WebServiceStandIn.rows("topicMaster");
        JSONObject asm = users.get(0);
        try {
            // made inactive on the server once the categories have come
            users.set(0, new JSONObject(asm.toString()) {
                // Counts status reads; the post-increment means the first read sees 0 and passes
                // through.
                int asked;

                @Override
                public String optString(String name) {
                    return name.equals("status") && asked++ > 0 ? "INACTIVE" : super.optString(name);
                }
            });
            go.performClick();
            // The failing step's status text shows as the banner, and Continue must be enabled
            // again.
            awaitBanner(screen, "FAILURE");
            assertTrue(go.isEnabled());
            users.set(0, asm);
            com.devspark.appmsg.AppMsg.cancelAll(screen);

            // A null entry in the topic rows makes the server answer that step with an error,
            // which the screen shows as the Volley ClientError name.
            topics.add(null); // the server errs on the topic step
            go.performClick();
            awaitBanner(screen, "com.android.volley.ClientError");
            assertTrue(go.isEnabled());
        } finally {
            // Restores both lists even if a wait fails; remove(null) drops the single null added
            // above.
            users.set(0, asm);
            topics.remove(null);
        }
        // With the server rows restored, a third run must reach the success dialog, so the two
        // failures left the screen able to sync again.
        go.performClick();
        await(() -> successDialog() != null);
    }

    @Test
    public void earlierSyncScreensShowAnErrorIconOnlyWhenTheRequestFails() throws Exception {
        login("1", "Rohan", "Mehta", "10", "0", 0); // asm1
        List<JSONObject> categories = WebServiceStandIn.rows("categoryMaster");
        // Only these two earlier variants are checked here, through their category sync image and
        // status text.
        for (Class<? extends Activity> variant : Arrays.<Class<? extends Activity>>asList(SyncActivity.class, SyncActivityNewOne.class)) {
            Activity screen = Robolectric.buildActivity(variant, new Intent(app, variant)).setup().get();
            TextView status = screen.findViewById(R.id.txtCatStatus);
            // Added inside the loop and removed in finally each round, so each variant sees
            // exactly one null row.
            categories.add(null); // the server errs (HTTP 400)
            try {
                screen.findViewById(R.id.imgCatSync).performClick();
                // Index 2 of getCompoundDrawables is the right-hand drawable: there is none right
                // after the click, and one appears only once the failed reply has been handled.
                assertEquals(variant.getSimpleName(), null, status.getCompoundDrawables()[2]);
                await(() -> status.getCompoundDrawables()[2] != null);
            } finally {
                categories.remove(null);
            }
        }
    }

    @Test
    public void earlierSyncScreensCompareThePasswordWithItsConfirmationExactly() throws Exception {
        // The session is stored again for each variant, so every screen starts from otp 1 and
        // shows the password dialog.
        for (Class<? extends Activity> variant : Arrays.<Class<? extends Activity>>asList(SyncActivity.class, SyncActivityNewOne.class,
                SyncActivityFinalEdited.class, SyncActivityFinalNew.class)) {
            login("2", "Priya", "Sharma", "5", "1", 1); // auditor1: otp 1, must change the password
            Activity screen = Robolectric.buildActivity(variant, new Intent(app, variant)).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.input_password)).setText("Audit@456");
            ((EditText) dialog.findViewById(R.id.input_confirm_password)).setText("audit@456");
            // The confirmation differs from the password only in case, and every variant must
            // reject it and leave otp at 1.
            dialog.findViewById(R.id.btnSubmit).performClick();
            awaitBanner(screen, "Password and Confirm password not matching");
            assertEquals(variant.getSimpleName(), 1, SessionManager.getUserData(app).getOtp());
        }
    }

    @Test
    public void earlierSyncScreensCloseThePasswordDialogOnceTheServerHasChangedIt() throws Exception {
        // Only these two earlier variants are checked for closing the dialog after a successful
        // change.
        for (Class<? extends Activity> variant : Arrays.<Class<? extends Activity>>asList(SyncActivity.class, SyncActivityNewOne.class)) {
            login("2", "Priya", "Sharma", "5", "1", 1); // auditor1: otp 1, must change the password
            Robolectric.buildActivity(variant, new Intent(app, variant)).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.input_password)).setText("Audit@456");
            ((EditText) dialog.findViewById(R.id.input_confirm_password)).setText("Audit@456");
            dialog.findViewById(R.id.btnSubmit).performClick();
            // Waits for the dialog to close, then expects the stored otp to be 0.
            await(() -> !dialog.isShowing());
            assertEquals(variant.getSimpleName(), 0, SessionManager.getUserData(app).getOtp());
        }
    }

    @Test
    public void aPendingCategoryTableClosesItsProgressDialogOnTheReply() throws Exception {
        login("1", "Rohan", "Mehta", "10", "0", 0); // asm1
        // A syncMasterTable row with status 'N' for categoryMasterTable gives SyncActivityNew one
        // pending table to sync.
        db.getWritableDatabase().execSQL("INSERT INTO syncMasterTable (userID, tablename, sync_status) VALUES ('1', 'categoryMasterTable', 'N')");
        SyncActivityNew screen = Robolectric.buildActivity(SyncActivityNew.class, new Intent(app, SyncActivityNew.class)).setup().get();
        // The list adapter is set later, after the activity is built, so Continue is clicked only
        // once it exists.
        await(() -> ((RecyclerView) screen.findViewById(R.id.rvTabList)).getAdapter() != null);
        screen.findViewById(R.id.btnContinue).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog shown on Continue must close once the reply for the pending table
        // arrives.
        await(() -> !progress.isShowing());
    }

    @Test
    public void theFirstSyncScreenOpensWithNoOneLoggedIn() {
        // No session is stored in this test, and the screen must still not finish itself.
        assertFalse(Robolectric.buildActivity(SyncActivity.class, new Intent(app, SyncActivity.class)).setup().get().isFinishing());
    }
}
