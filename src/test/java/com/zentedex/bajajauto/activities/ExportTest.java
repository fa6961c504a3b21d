/*
 * Checks the two upload screens, ExportNew and Export, against the server reached through
 * STAND_IN. Each test starts from a fresh database and logs in as auditor 2. It then stores
 * complete audits with submitAudit, and starts the screen and presses Continue. Results are
 * checked in three ways: through visible dialog text, through the server id written back into the
 * local audit, and through get* replies and photo downloads made with the app's own requester.
 * waitFor drives the main looper, so asynchronous replies arrive before assertions run.
 */
package com.zentedex.bajajauto.activities;

import com.zentedex.bajajauto.AuditSession;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentedex.bajajauto.StandIn;
import com.zentedex.bajajauto.utlis.StorageHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import app.db.AuditDatabase;
import app.db.dao.AuditCategoryMapDB2;
import app.db.dao.UserAuditDao;
import app.db.dao.UserAuditFieldDao;
import app.db.dao.UserAuditQuestionMasterDb;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.db.dao.UserAuditTopicMapDb;
import app.item.AuditAnswerRecord;
import app.item.AuditCategory2;
import app.item.CheckoutForm;
import app.item.Measurement;
import app.item.OrderSummary;
import app.item.Report;
import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;
import app.prefs.SessionManager;
import app.prefs.UserData;

/** Uploading submitted audits to the web-service stand-in through ExportNew and Export. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * A class rule set up once for every test in the class, so server-side uploads pile up across
     * tests; counts are therefore compared with a before value.
     */
    @ClassRule
    public static final StandIn STAND_IN = new StandIn();

    /**
     * The bytes every test photo is written with and compared against after upload.
     */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4z8DwHwAFAAH/iZk9HQAAAABJRU5ErkJggg==");

    private Application app;
    private AuditDatabase db;

    @Before
    public void setUp() throws Exception {
        // Every test starts with an empty local database, so getPendingAudits sees only what that
        // test stores.
        AuditSession.freshDatabase();
        app = RuntimeEnvironment.getApplication();
        db = AuditDatabase.getInstance(app);
        login("2");
    }

    private void login(String userId) {
        // Saves a session for the given user id; the uploads and the get* queries take the user
        // from it.
        SessionManager.saveUser(app, new UserData(userId, "", "Priya", "Sharma", "5", "1", "", "1", "", 0), "");
    }

    /** A submitted audit of dealer 101 as the app stores it: one category, topic 1, question 101 answered with a photo. */
    private String submitAudit(String answer, String score, String photo) throws Exception {
        OrderSummary order = new OrderSummary();
        order.setShipDate("1");
        order.setItemCount("101");
        order.setDiscount("2");
        order.setTax("1");
        order.setCoupon("android");
        order.setCurrency("device");
        // The audit row's generated key becomes the local id for all the child rows below.
        String id = String.valueOf(UserAuditDao.insertUserAudit(order, db));

        // Two category rows: a top-level one with parent 0 and a child with parent 1.
        for (String[] c : new String[][]{{"1", "Sales", "0"}, {"3", "Showroom", "1"}}) {
            AuditCategory2 cat = new AuditCategory2();
            cat.setUserAuditId(id);
            cat.setAuditeeServerId("101");
            cat.setCategoryServerId(c[0]);
            cat.setCategoryName(c[1]);
            cat.setStatus("ACTIVE");
            cat.setParentCategoryId(c[2]);
            AuditCategoryMapDB2.insertAuditCategoryMap(cat, db);
        }

        Measurement topic = new Measurement();
        topic.setCode(id);
        topic.setKey("101");
        topic.setValue("1");
        topic.setUnit("Showroom Ambience");
        topic.setFormat("3");
        topic.setSize("ACTIVE");
        topic.setLimit("20");
        UserAuditTopicMapDb.addUserAuditTopic(topic, db);

        Report row = new Report();
        row.setCategory(id);
        row.setAddress("101");
        row.setPhone("1");
        row.setEmail("");
        row.setRegion("1");
        row.setPostcode("10");
        // The question row is inserted blank first and then updated with the answer, score, photo
        // name and remark, as the app saves a question.
        UserAuditQuestionTopicMapDB.insertTopicMap(row, db);
        row.setEmail(answer);
        row.setAuditedScore(score);
        row.setLandline(photo);
        row.setGroup("Checked");
        // Exactly one row must change; zero would mean the update matched no inserted row.
        assertEquals(1, UserAuditQuestionTopicMapDB.updateTopicMap(row, db));

        CheckoutForm question = new CheckoutForm();
        question.setPhone(id);
        question.setDeliveryNote("101");
        question.setGiftWrap("YNTYPE");
        question.setCouponCode("10");
        question.setCardExpiry("1");
        question.setCardNumber("3");
        question.setCompany("N");
        question.setBillingCountry("Y");
        UserAuditQuestionMasterDb.insertUserAuditQuestion(question, db);

        AuditAnswerRecord field = new AuditAnswerRecord();
        field.setUserAuditId(id);
        field.setQuestionServerId("101");
        field.setTopicServerId("1");
        field.setFieldServerId("2");
        field.setFieldValue("Lights fixed");
        field.setIsMand("N");
        UserAuditFieldDao.insertUserField(field, db);

        File dir = new File(new StorageHelper().getStoragePath(app));
        dir.mkdirs();
        // The photo file must exist in the storage folder, because an audit whose photo is missing
        // is not sent.
        Files.write(new File(dir, photo).toPath(), PNG);
        // Marking the audit complete is what makes getPendingAudits(db, "Y") return it.
        assertEquals(1, UserAuditDao.updateCompleteFlag(db, id, "Y"));
        return id;
    }

    /**
     * Polls up to 15 seconds, idling the main looper every 20 ms so that callbacks posted from
     * network threads run, then fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog is showing, so contains checks simply fail
        // instead of throwing.
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    static String texts(View v) {
        // Joins the text of every visible TextView in tree order, each followed by "|", so a
        // caller can look for a phrase anywhere in a window.
        String s = v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    private static void waitForDialog(String text) throws Exception {
        waitFor(() -> dialogText().contains(text));
    }

    private static String serverId(String id) {
        // The server's id for an uploaded audit is read back from the audit's getCustomerName
        // field; null or empty means it was never sent.
        return UserAuditDao.getAuditById(AuditDatabase.getInstance(RuntimeEnvironment.getApplication()), id).getCustomerName();
    }

    /** A stand-in get* reply, asked through the app's own requester. */
    private JSONObject ask(String name, JSONObject body) throws Exception {
        JSONObject[] reply = new JSONObject[1];
        // Fills in user 2 and buid 1 on the body itself, then posts it to the named web-service
        // method.
        new JsonPostRequester(app, body.put("user_id", "2").put("buid", "1"), "https://audit-portal.example/dss/webservice/" + name,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object object, JSONObject request) {
                        reply[0] = (JSONObject) object;
                    }

                    @Override
                    public void onError(Object object) {
                        // An error stores an empty object so waitFor still ends; reading an array
                        // from it then throws.
                        reply[0] = new JSONObject();
                    }
                });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    private int uploadsOfAuditor2() throws Exception {
        // Counts the audits the server holds for auditor 2, which is used to prove how many
        // uploads each run made.
        return ask("getAsmAudit", new JSONObject().put("asm_id", "2")).getJSONArray("record").length();
    }

    static byte[] photo(String name) throws Exception {
        // Downloads the uploaded file by name from the server's upload folder; it throws if that
        // name was never stored.
        try (InputStream in = new URL("http://audit-portal.example/dss/resources/upload/audit_files/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    private static boolean clickText(View v, String text) {
        // Clicks the first view in depth-first order whose text matches exactly, and returns
        // whether the click was handled.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void click(Activity activity) {
        // Continue is the button that starts the upload on both export screens.
        activity.findViewById(com.zentedex.bajajauto.R.id.btnContinue).performClick();
    }

    @Test
    public void exportNewUploadsEachSubmittedAuditOnce() throws Exception {
        // An audit left incomplete, which on its own gives "Audit Not Available".
        UserAuditDao.insertUserAudit(new OrderSummary(), db); // a saved draft, never sent
        Activity screen = Robolectric.buildActivity(ExportNew.class).setup().get();
        click(screen);
        waitForDialog("Audit Not Available");

        int before = uploadsOfAuditor2();
        String first = submitAudit("Y", "10", "image_1111_01.jpg");
        String second = submitAudit("N", "0", "image_2222_01.jpg");
        screen = Robolectric.buildActivity(ExportNew.class).setup().get();
        click(screen);
        // One press sends both pending audits, and the dialog appears only after the run ends.
        waitForDialog("Audit Synced Successfully");
        assertEquals(before + 2, uploadsOfAuditor2());

        String[][] expected = {{first, "Y", "10", "image_1111_01.jpg"}, {second, "N", "0", "image_2222_01.jpg"}};
        for (String[] e : expected) {
            String sid = serverId(e[0]);
            // A successful upload writes the server's audit id back into the local row.
            assertFalse(sid == null || sid.isEmpty());
            // The server's question row for topic 1 must carry the answer, score, remark, photo
            // name and field value that were stored locally.
            JSONArray rows = ask("getQuestionAudit", new JSONObject().put("user_audit_id", sid).put("topic_id", "1"))
                    .getJSONArray("questionlist");
            assertEquals(1, rows.length());
            JSONObject row = rows.getJSONObject(0);
            assertEquals(e[1], row.getString("answer"));
            assertEquals(e[2], row.getString("audited_score"));
            assertEquals("Checked", row.getString("remark"));
            assertEquals(e[3], row.getString("attachment"));
            assertEquals("Lights fixed", row.getJSONArray("fieldlist").getJSONObject(0).getString("field_value"));
            assertArrayEquals(PNG, photo(e[3]));
        }

        // the success dialog's OK opens the audit list
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // The success dialog's OK starts AuditListActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AuditListActivity.class.getName(), next.getComponent().getClassName());

        // a second run finds nothing to send
        screen = Robolectric.buildActivity(ExportNew.class).setup().get();
        click(screen);
        // Once an audit has a server id it is no longer pending, so a second run finds nothing and
        // the upload count stays the same.
        waitForDialog("Audit Not Available");
        assertEquals(before + 2, uploadsOfAuditor2());
    }

    @Test
    public void exportUploadsOnce() throws Exception {
        int before = uploadsOfAuditor2();
        UserAuditDao.insertUserAudit(new OrderSummary(), db); // a saved draft, never sent
        String id = submitAudit("Y", "10", "image_3333_01.jpg");
        Export screen = Robolectric.buildActivity(Export.class).setup().get();

        // the payload carries the answer's weightage, the audit id on each category row and the question's is_verified
        OrderSummary pending = UserAuditDao.getPendingAudits(db, "Y").get(0);
        // buildAuditJson is called directly on the screen to check the payload without sending it.
        JSONObject payload = screen.buildAuditJson(pending);
        assertEquals("10", payload.getJSONArray("dss_user_audit_question_topic_map").getJSONObject(0).getString("weightage"));
        assertEquals(id, payload.getJSONArray("dss_user_audit_category_map").getJSONObject(0).getString("user_audit_id"));
        assertEquals("N", payload.getJSONArray("dss_user_audit_question_master").getJSONObject(0).getString("is_verified"));
        // ExportNew builds the same is_verified value as Export.
        assertEquals("N", Robolectric.buildActivity(ExportNew.class).setup().get().buildAuditJson(pending)
                .getJSONArray("dss_user_audit_question_master").getJSONObject(0).getString("is_verified"));

        click(screen);
        // Export shows no success text to wait on, so the test polls until the server id is
        // stored.
        waitFor(() -> serverId(id) != null && !serverId(id).isEmpty());
        assertEquals(before + 1, uploadsOfAuditor2());
        JSONObject row = ask("getQuestionAudit", new JSONObject().put("user_audit_id", serverId(id)).put("topic_id", "1"))
                .getJSONArray("questionlist").getJSONObject(0);
        assertEquals("10", row.getString("audited_score"));
        assertArrayEquals(PNG, photo("image_3333_01.jpg"));

        click(screen);
        // A second press on the same screen sends nothing, because the audit already has its
        // server id.
        waitForDialog("Audit Not Available");
        assertEquals(before + 1, uploadsOfAuditor2());
    }

    @Test
    public void noNetworkOrAFailingReplyStoresNoServerId() throws Exception {
        String id = submitAudit("Y", "10", "image_4444_01.jpg");
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = net.getActiveNetworkInfo();
        // Removing the active network makes both screens refuse before any request is made.
        shadowOf(net).setActiveNetworkInfo(null);
        Activity screen = Robolectric.buildActivity(ExportNew.class).setup().get();
        click(screen);
        // ExportNew shows its message at once, so no waiting is needed here.
        assertTrue(dialogText().contains("Please connect to internet"));
        screen = Robolectric.buildActivity(Export.class).setup().get();
        click(screen);
        shadowOf(Looper.getMainLooper()).idle();
        // Export shows the message in its own window after one idle, not in a dialog.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Please connect to internet"));

        shadowOf(net).setActiveNetworkInfo(connected);
        // Logs in with an unknown user id so the server's reply fails, and no server id may be
        // stored.
        login("999");
        screen = Robolectric.buildActivity(ExportNew.class).setup().get();
        click(screen);
        waitForDialog("Sync Failed ! Try Again");
        assertTrue(serverId(id) == null || serverId(id).isEmpty());
    }

    @Test
    public void payloadKeepsTheAuditsDatesAndEachRowItsOwn() throws Exception {
        submitAudit("Y", "10", "image_5555_01.jpg");
        OrderSummary pending = UserAuditDao.getPendingAudits(db, "Y").get(0);
        for (JSONObject payload : new JSONObject[]{Robolectric.buildActivity(Export.class).setup().get().buildAuditJson(pending),
                Robolectric.buildActivity(ExportNew.class).setup().get().buildAuditJson(pending)}) {
            // The top-level created_date must be the audit's own getRegion value.
            assertEquals(pending.getRegion(), payload.getString("created_date"));
            // Every child table's first row must carry its own non-empty created_date, and the
            // topic row must also carry serverCreated_date.
            for (String table : new String[]{"category_map", "Topic_map", "question_field_map", "question_topic_map", "question_master"}) {
                assertFalse(table, payload.getJSONArray("dss_user_audit_" + table).getJSONObject(0).optString("created_date").isEmpty());
            }
            assertFalse(payload.getJSONArray("dss_user_audit_Topic_map").getJSONObject(0).optString("serverCreated_date").isEmpty());
        }
    }

    @Test
    public void anAuditWhosePhotoIsGoneIsNotSentAndStaysPending() throws Exception {
        String id = submitAudit("Y", "10", "image_6666_01.jpg");
        assertTrue(new File(new StorageHelper().getStoragePath(app), "image_6666_01.jpg").delete());
        int before = uploadsOfAuditor2();
        // buildAuditJson returns null when a referenced photo file is missing, and the audit is
        // then neither sent nor marked sent.
        assertNull(Robolectric.buildActivity(Export.class).setup().get().buildAuditJson(UserAuditDao.getPendingAudits(db, "Y").get(0)));
        click(Robolectric.buildActivity(ExportNew.class).setup().get());
        waitForDialog("Sync Failed ! Try Again");
        // No upload reached the server, and the audit keeps no server id, so it stays pending for
        // a later run.
        assertEquals(before, uploadsOfAuditor2());
        assertTrue(serverId(id) == null || serverId(id).isEmpty());
    }

    @Test
    public void exportNewReportsAFailedRun() throws Exception {
        // the first of two uploads failed, the last one succeeded
        ExportNew screen = Robolectric.buildActivity(ExportNew.class).setup().get();
        // The listener needs a two-audit list so it waits for two replies before reporting.
        screen.audits = new ArrayList<>(Arrays.asList(new OrderSummary(), new OrderSummary()));
        screen.syncListener.onSuccess(new JSONObject().put("status", "FAILURE").put("reason", "Checksum mismatch"), null);
        // A later success does not hide an earlier failure: the run is reported as failed.
        screen.syncListener.onSuccess(new JSONObject().put("status", "SUCCESS").put("app_user_audit_id", "").put("server_user_audit_id", "7"), null);
        assertTrue(dialogText().contains("Sync Failed ! Try Again"));
        ShadowDialog.getLatestDialog().dismiss();

        // no session: nothing is sent, the spinner closes and the failure is shown
        app.getSharedPreferences("SessionPrefs", 0).edit().clear().commit();
        // With the session cleared, pressing Continue still ends in the failure dialog.
        click(Robolectric.buildActivity(ExportNew.class).setup().get());
        waitForDialog("Sync Failed ! Try Again");
        // Every progress dialog the run showed must be closed again by the time the failure is
        // reported.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
