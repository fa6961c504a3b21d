/*
 * Drives the previous-audit screens under Robolectric, from the dealer search down to questions
 * and photos, and also the list of an ASM's audits. setUp starts each test from a fresh database,
 * logs in an ASM and stores the dealers from the userMaster reply, so the search spinner has
 * entries. Each screen is opened with the Intent the screen above it started, and that Intent is
 * built by the chain searchSai, categoriesOfSai, subCategoriesOfSales, topicsOfShowroom and
 * questionsOfShowroomAmbience, so a deeper test replays every earlier step. Work that finishes off
 * the main thread is waited for by await, which runs the main looper and sleeps until a condition
 * holds or ten seconds pass.
 */
package com.zentedex.bajajauto.online.activites;

import com.zentedex.bajajauto.AuditSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.StandIn;
import com.zentedex.bajajauto.utlis.JsonResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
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
import org.robolectric.shadows.ShadowToast;

import app.db.AuditDatabase;
import app.db.dao.UserMasterDb;
import app.item.ContactDetails;
import app.item.Employee;
import app.item.RouteRecord;
import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;
import app.prefs.AsmInfo;
import app.prefs.SessionManager;
import app.prefs.UserData;
import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.WebServiceStandIn;

/** Past audits read from the stand-in: dashboard search down to questions and photos, and an ASM's audits. */
@RunWith(RobolectricTestRunner.class)
public class PreviousAuditTest {
    /**
     * As a class rule it is started once before all tests in the class and stopped after them all.
     */
    @ClassRule
    public static final StandIn STAND_IN = new StandIn();
    /**
     * Each call name is appended to this base, as in post("userMaster", ...).
     */
    private static final String WS = "https://audit-portal.example/dss/webservice/";

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before anything reads AuditDatabase, so each test starts from the database
        // freshDatabase leaves and dealers inserted by an earlier test are not carried over.
        AuditSession.freshDatabase();
        app = RuntimeEnvironment.getApplication();
        // the ASM asm1 is logged in (the login reply as parseUser reads it)
        UserData user = JsonResponseParser.parseUser("{\"user_id\":\"1\",\"fname\":\"Rohan\",\"lname\":\"Mehta\",\"bu_id\":\"1\","
                + "\"role_id\":\"10\",\"reporting_to\":\"0\",\"status\":\"SUCCESS\",\"otp\":0}");
        SessionManager.saveUser(app, user, "rohan.mehta@example.com");
        // the dealers, as the sync stores the userMaster reply
        for (Employee e : JsonResponseParser.parseEmployees(post("userMaster", "{\"user_id\":\"1\",\"buid\":\"1\"}"))) {
            // Rows go into the database that AuditDatabase.getInstance(app) returns, which is
            // where the screens under test look for their dealers.
            UserMasterDb.insertUser(e, AuditDatabase.getInstance(app));
        }
    }

    // ---- the search screen ----

    @Test
    public void searchByDealerAndDatesListsTheDealersAudits() {
        PreviousAuditActivity search = searchScreen();
        search.spDealer.setSelection(2); // row 0 is the hint, row 2 the second dealer (Shree Auto)
        idle();
        // Months are 1-based here. pickDate subtracts one for the picker, so month 6 reaches it as
        // 5, and days 1 to 30 span that whole month.
        pickDate(search.etFromDate, 2024, 6, 1);
        pickDate(search.etToDate, 2024, 6, 30);
        search.btnSearch.performClick();
        // The search result arrives as a started activity, possibly only after a background call,
        // so awaitNext polls for it.
        Intent list = awaitNext();
        assertEquals(PreviousAuditListActivity.class.getName(), list.getComponent().getClassName());
        ArrayList<ContactDetails> audits = list.getParcelableArrayListExtra("auditList");
        assertEquals(1, audits.size());
        // In this class getName carries the audit id ("2") and getCompany carries the dealer name.
        assertEquals("2", audits.get(0).getName());
        assertEquals("Shree Auto", audits.get(0).getCompany());

        // the same dealer in another month has none
        pickDate(search.etFromDate, 2024, 5, 1);
        pickDate(search.etToDate, 2024, 5, 31);
        search.btnSearch.performClick();
        await(() -> "Audit Not Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchRefusesWithoutDealerOrDatesAndToDateBeforeFromDate() {
        PreviousAuditActivity search = searchScreen();
        // With nothing selected, the dealer check fires first; each later check is reached only
        // after the one before it passes.
        search.btnSearch.performClick();
        assertEquals("Select Dealership", ShadowToast.getTextOfLatestToast());

        search.spDealer.setSelection(1);
        idle();
        search.btnSearch.performClick();
        assertEquals("Select Audit Start Date", ShadowToast.getTextOfLatestToast());

        // Opening the to-date picker before a from-date is set shows an alert instead and leaves
        // the field empty.
        search.etToDate.performClick();
        assertEquals("First select audit start date", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertEquals("", search.etToDate.getText().toString());

        // no active dealers in the local database
        UserMasterDb.deleteAllUsers(AuditDatabase.getInstance(app));
        searchScreen().btnSearch.performClick();
        assertEquals("Select Dealership", ShadowToast.getTextOfLatestToast());
    }

    // ---- the screens below it ----

    @Test
    public void listRowOpensItsAudit() {
        // The list opens with the exact Intent the search started, so its auditList extra is the
        // search result.
        PreviousAuditListActivity list = open(PreviousAuditListActivity.class, searchSai());
        View row = row(list.recyclerView, 0);
        assertEquals("Sai Motors (dlr101)", text(row, R.id.lblDealerName));
        assertEquals("35", text(row, R.id.txtAuditedScore));
        row.findViewById(R.id.btnViewAudit).performClick();
        Intent next = awaitNext();
        assertEquals(PreviousAuditCategoryList.class.getName(), next.getComponent().getClassName());
        // The opened audit is passed on as a ContactDetails extra named audit; the first row is
        // audit 1.
        assertEquals("1", ((ContactDetails) next.getParcelableExtra("audit")).getName());
    }

    @Test
    public void categoryWithSubCategoriesOpensThemElseTopics() {
        PreviousAuditCategoryList categories = open(PreviousAuditCategoryList.class, categoriesOfSai());
        // The adapter is set only once the categories arrive after the screen opens, so the test
        // waits for it before reading rows.
        await(() -> categories.recyclerView.getAdapter() != null);
        assertEquals("Sai Motors(DLR101)", categories.txtDealerName.getText().toString());
        assertEquals("Sales", text(row(categories.recyclerView, 0), R.id.txtName));
        assertEquals("25", text(row(categories.recyclerView, 0), R.id.txtTotalScore));
        assertEquals("62.5%", text(row(categories.recyclerView, 0), R.id.txtAdherence));

        // Row 0 (Sales) has sub-categories, so it leads to the sub-category list with both of them
        // in the record extra. Row 1 has none and goes straight to topics, carrying itself as
        // parentCategory.
        tap(categories.recyclerView, 0);
        Intent sub = awaitNext();
        assertEquals(PreviousAuditSubCategoryList.class.getName(), sub.getComponent().getClassName());
        assertEquals(2, sub.getParcelableArrayListExtra("record").size());
        tap(categories.recyclerView, 1);
        Intent topics = awaitNext();
        assertEquals(PreviousAuditTopicList.class.getName(), topics.getComponent().getClassName());
        assertNotNull(topics.getParcelableExtra("parentCategory"));
    }

    @Test
    public void anAuditWithoutCategoriesLeavesNoProgressShowing() {
        // Id 99 has no categories; the other fields are filled so that the screen opens normally
        // and only the empty reply is being tested.
        ContactDetails audit = new ContactDetails();
        audit.setName("99");
        audit.setWebsite("2024-05-10 10:00:00");
        audit.setPostcode("0");
        audit.setStreet("0");
        open(PreviousAuditCategoryList.class, new Intent(app, PreviousAuditCategoryList.class).putExtra("audit", audit));
        // This passes only once the latest dialog is dismissed, so an empty reply must still close
        // the progress dialog rather than leave it up.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void subCategoryOpensItsTopics() {
        // subCategoriesOfSales replays the search, the audit list and the category list to produce
        // this Intent.
        PreviousAuditSubCategoryList subs = open(PreviousAuditSubCategoryList.class, subCategoriesOfSales());
        assertEquals("Showroom", text(row(subs.recyclerView, 0), R.id.txtName));
        tap(subs.recyclerView, 0);
        Intent topics = awaitNext();
        assertEquals(PreviousAuditTopicList.class.getName(), topics.getComponent().getClassName());
        // Topics opened from a sub-category carry it as subCategory, unlike the parentCategory
        // extra used when a category has no sub-categories.
        assertNotNull(topics.getParcelableExtra("subCategory"));
    }

    @Test
    public void topicListShowsTopicsAndOpensQuestions() {
        PreviousAuditTopicList topics = open(PreviousAuditTopicList.class, topicsOfShowroom());
        await(() -> topics.recyclerView.getAdapter() != null);
        View row = row(topics.recyclerView, 0);
        assertEquals("Showroom Ambience", text(row, R.id.lblTopic));
        assertEquals("8", text(row, R.id.txtTotalValue));
        // The dynamic section is built at run time, so texts flattens all of its TextViews and the
        // name can be found without knowing their layout.
        assertTrue(texts(row.findViewById(R.id.lldynamic)).contains("Amit Kulkarni"));
        row.findViewById(R.id.btnSubmitTopic).performClick();
        Intent next = awaitNext();
        assertEquals(PreviousAuditQuestionOnline.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void questionsShowAnswersRemarksFieldsAndPhotos() {
        // Android creates the manifest's providers at process start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.zentedex.bajajauto.com.squareup.picasso");
        PreviousAuditQuestionOnline questions = open(PreviousAuditQuestionOnline.class, questionsOfShowroomAmbience());
        await(() -> questions.recyclerView.getAdapter() != null);
        View first = row(questions.recyclerView, 0);
        // The first question was answered No, so its No button must be checked.
        assertTrue(((android.widget.RadioButton) first.findViewById(R.id.rdNo)).isChecked());
        assertEquals("Two lights out near the display", text(first, R.id.txtComments));
        assertTrue(texts(first.findViewById(R.id.lldynamic)).contains("Bulbs ordered"));
        ImageView photo = (ImageView) ((ViewGroup) first.findViewById(R.id.llImageView)).getChildAt(0);
        // The first child of the image strip shows a placeholder until the photo arrives; that
        // drawable is kept so the wait can tell when Picasso replaces it.
        android.graphics.drawable.Drawable camera = photo.getDrawable();
        // The photo loads in the background and is fitted only after layout, which is why await
        // also advances the looper clock.
        await(() -> photo.getDrawable() != camera);
        // the 4x3 photo uploaded with the audit, fitted to its 130x150 slot
        assertEquals(130, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // The second question's dealer score is shown as a float after the fixed label, so 8
        // appears as 8.0.
        assertEquals("Dealer Score :8.0", text(row(questions.recyclerView, 1), R.id.txtDealerScore));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNoAnswersScoreOffTheAdherenceStepsIsShownAsStored() throws Exception {
        // audits is a private static field, read by reflection so the test can edit the served
        // audit in place; get(null) works because the field is static.
        java.lang.reflect.Field audits = WebServiceStandIn.class.getDeclaredField("audits");
        audits.setAccessible(true);
        JSONObject q101 = null;
        for (JSONObject audit : (List<JSONObject>) audits.get(null)) {
            // Only audit 1 is edited. q101 is the first entry of its question-topic map, the
            // question the first row of the screen shows.
            if (audit.getString("server_user_audit_id").equals("1")) {
                q101 = audit.getJSONObject("userAudit").getJSONArray("dss_user_audit_question_topic_map").getJSONObject(0);
            }
        }
        q101.put("audited_score", "8");                                   // the No answer scored 80 % of 10, no step of the adherence list
        Object photos = q101.remove("imgData");                          // no photo: another test waits for it to load
        System.setProperty("robolectric.useRealSpinnerSelection", "true");   // selection callbacks come on layout, as on a device
        try {
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.zentedex.bajajauto.com.squareup.picasso");
            PreviousAuditQuestionOnline questions = open(PreviousAuditQuestionOnline.class, questionsOfShowroomAmbience());
            await(() -> questions.recyclerView.getAdapter() != null);
            View first = row(questions.recyclerView, 0);
            // A score that matches no adherence step must still leave the adherence spinner
            // visible and show the stored 8.0 rather than the value of some step.
            assertEquals(View.VISIBLE, first.findViewById(R.id.spAdherence).getVisibility());
            assertEquals("Dealer Score :8.0", text(first, R.id.txtDealerScore));
        } finally {
            // The edited objects are shared by every test in the class, so the original score and
            // photo data are put back even if an assertion failed.
            q101.put("audited_score", "0").put("imgData", photos);
        }
    }

    @Test
    public void asmsAuditsListedAndOpen() throws Exception {
        // The first entry of the getAsmList reply is the ASM whose audits are listed. The reply is
        // turned back into text because parseUserList takes a string.
        AsmInfo asm = JsonResponseParser.parseUserList(post("getAsmList", "{\"user_id\":\"1\",\"buid\":\"1\"}").toString()).get(0);
        PreviousRMAuditListActivity list = open(PreviousRMAuditListActivity.class, new Intent(app, PreviousRMAuditListActivity.class).putExtra("asm", asm));
        await(() -> list.recyclerView.getAdapter() != null);
        // This ASM has two audits, and row 1 is audit 2 of Shree Auto.
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        assertEquals("Shree Auto (dlr102)", text(row(list.recyclerView, 1), R.id.lblDealerName));
        row(list.recyclerView, 1).findViewById(R.id.btnViewAudit).performClick();
        Intent next = awaitNext();
        assertEquals(PreviousAuditCategoryList.class.getName(), next.getComponent().getClassName());
        assertEquals("2", ((ContactDetails) next.getParcelableExtra("audit")).getName());
    }

    // ---- the path, screen by screen ----

    private PreviousAuditActivity searchScreen() {
        // The search screen reads an auditMaster extra; only its id is set, to 1.
        RouteRecord audit = new RouteRecord();
        audit.setId("1");
        return open(PreviousAuditActivity.class, new Intent(app, PreviousAuditActivity.class).putExtra("auditMaster", audit));
    }

    private Intent searchSai() {
        PreviousAuditActivity search = searchScreen();
        // Row 1 is the first dealer after the hint, and the chosen range is the month that holds
        // its audit.
        search.spDealer.setSelection(1);
        idle();
        pickDate(search.etFromDate, 2024, 5, 1);
        pickDate(search.etToDate, 2024, 5, 31);
        search.btnSearch.performClick();
        return awaitNext();
    }

    private Intent categoriesOfSai() {
        PreviousAuditListActivity list = open(PreviousAuditListActivity.class, searchSai());
        // Row 0 of the result is audit 1, whose categories the next screens walk.
        row(list.recyclerView, 0).findViewById(R.id.btnViewAudit).performClick();
        return awaitNext();
    }

    private Intent subCategoriesOfSales() {
        PreviousAuditCategoryList categories = open(PreviousAuditCategoryList.class, categoriesOfSai());
        await(() -> categories.recyclerView.getAdapter() != null);
        // Row 0 is Sales, the category that has sub-categories.
        tap(categories.recyclerView, 0);
        return awaitNext();
    }

    private Intent topicsOfShowroom() {
        PreviousAuditSubCategoryList subs = open(PreviousAuditSubCategoryList.class, subCategoriesOfSales());
        tap(subs.recyclerView, 0);
        return awaitNext();
    }

    private Intent questionsOfShowroomAmbience() {
        PreviousAuditTopicList topics = open(PreviousAuditTopicList.class, topicsOfShowroom());
        await(() -> topics.recyclerView.getAdapter() != null);
        // The first topic, Showroom Ambience, opens its questions.
        row(topics.recyclerView, 0).findViewById(R.id.btnSubmitTopic).performClick();
        return awaitNext();
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity from creation to visible, and idle then runs whatever those
        // steps posted to the main thread.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The user picks a date (month 1-12) in the picker the field opens. */
    private static void pickDate(EditText field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, hence month - 1; pressing the positive button
        // delivers the date to the field's listener.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // getX and getY are relative to the RecyclerView, which is where the events are
        // dispatched, so the touch lands at the centre of the row.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down followed 20 ms later by an up at the same point goes through the list's own touch
        // handling, as a finger tap would.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first binds the row to a view. findViewByPosition returns null for rows that
        // are not laid out, and the assertion then reports the position.
        list.scrollToPosition(position);
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Each text is followed by '|', so a searched name can't match across the texts of two
        // neighbouring views.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        // The method recurses into every child in order, depth first, so nested layouts are
        // flattened into one string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private Intent awaitNext() {
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept.
        // compareAndSet stops the final check in await from replacing it with a later intent or
        // with null.
        await(() -> { next.compareAndSet(null, shadowOf(app).getNextStartedActivity()); return next.get() != null; });
        return next.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) {
        // The deadline is ten seconds of wall time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // frames (Picasso's fit) need the clock to move
            try {
                // Sleeping gives background work real time to finish and post back to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The condition is checked once more so that a success in the last round isn't missed; on
        // timeout the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** One web-service call through the app's requester. */
    private JSONObject post(String name, String body) throws Exception {
        AtomicReference<Object> reply = new AtomicReference<>();
        // Only the constructor is called. The reply reaches the callback later, which is why post
        // waits for it.
        new JsonPostRequester(app, new JSONObject(body), WS + name, new ResponseCallback() {
            @Override
            public void onSuccess(Object result, JSONObject request) {
                reply.set(result);
            }

            @Override
            public void onError(Object error) {
                // An error is stored too, so the wait ends either way; the cast below holds only
                // when the result is a JSONObject.
                reply.set(error);
            }
        });
        await(() -> reply.get() != null);
        return (JSONObject) reply.get();
    }
}
