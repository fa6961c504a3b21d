/*
 * Drives the app's home screens under Robolectric against a freshly emptied database. Each test
 * first stores a logged-in user and the rows the sync would have written, using the app's own
 * parsers and DAOs. It then builds an activity, waits for its list to fill, and checks the rows,
 * the taps and the intents they start. The helpers at the bottom build the shared JSON replies,
 * audit headers and answers, and drive the screens by polling the main looper and sending real
 * touch events. Every test relies on setUp having reset the database and fetched the application
 * and database handles first.
 */
package com.zentedex.bajajauto.activities;

import com.zentedex.bajajauto.AuditSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.StandIn;
import com.zentedex.bajajauto.online.activites.PreviousRMAuditListActivity;
import com.zentedex.bajajauto.utlis.JsonResponseParser;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.db.AuditDatabase;
import app.db.dao.AuditMasterDB;
import app.db.dao.UserAuditDao;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.db.dao.UserMasterDb;
import app.item.Employee;
import app.item.OrderSummary;
import app.item.Report;
import app.item.RouteRecord;
import app.prefs.AsmInfo;
import app.prefs.SessionManager;
import app.prefs.SyncPrefs;
import app.prefs.UserData;
import standin.WebServiceStandIn;

/** The home screens after the sync: audit list, ASM list, dealers and their audits, saved and submitted audits. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * Applied once around the whole class, so whatever StandIn sets up is in place for every test
     * here.
     */
    @ClassRule
    public static final StandIn STAND_IN = new StandIn();

    private Application app;
    private AuditDatabase db;

    @Before
    public void setUp() throws Exception {
        // Runs before each test so rows written by an earlier test never appear in a later list.
        AuditSession.freshDatabase();
        app = RuntimeEnvironment.getApplication();
        db = AuditDatabase.getInstance(app);
    }

    @Test
    public void auditListRoutesATapByTheUsersRole() throws Exception {
        login("2", "5", "1");
        // User 2 has role 5 in branch 1. Two of the four audits match: the user is auditor in
        // audit 1 and auditee in audit 2. Audit 3 lacks role 5 and audit 4 is in branch 2, which
        // is why exactly two rows are awaited.
        storeAudits(audit("1", "Dealer Sales and Service Audit", "5", "2", "1"), audit("2", "Auditor Self Review", "10", "5", "1"),
                audit("3", "Workshop Audit", "7", "2", "1"), audit("4", "Other Branch Review", "10", "5", "2"));
        AuditListActivity screen = Robolectric.buildActivity(AuditListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        idleUntil(() -> list.getChildCount() == 2);
        // The expected order puts the self review first, and the second title shows the screen
        // capitalising each word of the stored title.
        assertEquals("Auditor Self Review", rowText(list, 0, R.id.txtName));
        assertEquals("Dealer Sales And Service Audit", rowText(list, 1, R.id.txtName));

        // Row 0 is audit 2, where role 5 is the auditee role, so the tap only shows a toast and
        // starts nothing.
        tapRow(list, 0);
        assertEquals("Auditee Role", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Row 1 is audit 1, where role 5 is the auditor role, so the tap opens the dashboard and
        // passes that audit as the auditMaster extra.
        tapRow(list, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AuditDashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((RouteRecord) next.getParcelableExtra("auditMaster")).getAuditId());
    }

    @Test
    public void updateNowRerunsTheSync() throws Exception {
        login("2", "5", "1");
        // With all three sync flags set, opening the audit list shows one dialog asking for a
        // database update. It is found by keeping only dialogs still showing.
        SyncPrefs.saveAudit(app, true);
        SyncPrefs.saveDealer(app, true);
        SyncPrefs.saveIsUpdate(app, true);
        AuditListActivity screen = Robolectric.buildActivity(AuditListActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count() == 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).findFirst().get();
        assertEquals("Database update required !!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's work is posted, so the looper is idled before checking that the sync screen
        // started and that the audit and dealer flags were cleared, which makes the sync run those
        // steps again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SyncActivityFinal.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SyncPrefs.getAudit(app));
        assertFalse(SyncPrefs.getDealer(app));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void asmListSearchesAndOpensTheTappedAsm() throws Exception {
        // a second ASM under asm1: the seed's auditor2 made active in the stand-in's memory
        java.lang.reflect.Field masters = WebServiceStandIn.class.getDeclaredField("masters");
        // The field is private and static, hence setAccessible and get(null). The change is made
        // before the screen is built so the list it loads already holds both rows.
        masters.setAccessible(true);
        for (JSONObject row : ((Map<String, List<JSONObject>>) masters.get(null)).get("userMaster")) {
            if (row.getString("username").equals("auditor2")) row.put("status", "ACTIVE");
        }
        // User 1 with role 10 in branch 1 sees the two active users under it, each shown as first
        // name followed by code in brackets.
        login("1", "10", "1");
        ASMListActivity screen = Robolectric.buildActivity(ASMListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Priya(AUD001)", rowText(list, 0, R.id.txtName));
        assertEquals("Vikram(AUD002)", rowText(list, 1, R.id.txtName));

        ((EditText) screen.findViewById(R.id.search)).setText("vikram");
        idleUntil(() -> list.getChildCount() == 1);
        tapRow(list, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviousRMAuditListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("auditor2", ((AsmInfo) next.getParcelableExtra("asm")).getUsername());
    }

    @Test
    public void dealerListPagesSearchesAndOpensTheDealersAudits() throws Exception {
        login("2", "5", "1");
        // One user of entity 1 and fourteen of entity 2 with ids 101 to 114; only the entity 2
        // rows are expected in the dealer list.
        JSONArray users = new JSONArray().put(user("2", "AUD001", "Priya", "1"));
        for (int i = 101; i <= 114; i++) users.put(user(String.valueOf(i), "DLR" + i, "Dealer " + i, "2"));
        // Index 0 is user 2 and index 1 is user 101, so index 2 is the row for DLR102.
        users.getJSONObject(2).put("phone", "020 2555 0102");                // only DLR102 has a phone
        for (Employee e : JsonResponseParser.parseEmployees(reply(users))) UserMasterDb.insertUser(e, db);
        RouteRecord auditMaster = storeAudits(audit("1", "Dealer Sales and Service Audit", "5", "2", "1")).get(0);
        // Two started audits for audit 1 by auditor 2, on dealers 102 and 103. The first id is
        // kept to check which header reaches the category screen.
        long own = userAudit("1", "102", "2");
        userAudit("1", "103", "2");

        DealerListActivity screen = Robolectric.buildActivity(DealerListActivity.class,
                new Intent(app, DealerListActivity.class).putExtra("entitiy", "2").putExtra("auditMaster", auditMaster)).setup().get();
        assertEquals("Dealers List", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Only the first page of ten is loaded and the first row is dealer 114, so the list runs
        // from the highest id down.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Dealer 114  (DLR114)", rowText(list, 0, R.id.lblDealerName));

        // Scrolling past the end of the first page loads the remaining four: 10 + 4 = 14.
        list.scrollBy(0, 2000);
        idleUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(14, list.getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.search)).setText("DLR102");
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Dealer 102  (DLR102)", rowText(list, 0, R.id.lblDealerName));
        assertEquals(View.VISIBLE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.lblPhoneNumber).getVisibility());
        assertEquals("020 2555 0102", rowText(list, 0, R.id.lblPhoneNumber));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnViewAudit).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DealerAuditListActivity.class.getName(), next.getComponent().getClassName());

        // The button's intent is replayed to build the dealer's audit list. It shows only the
        // audit on dealer 102, although dealer 103 has one too.
        DealerAuditListActivity audits = Robolectric.buildActivity(DealerAuditListActivity.class, next).setup().get();
        RecyclerView auditList = audits.findViewById(R.id.my_recycler_view);
        idleUntil(() -> auditList.getChildCount() > 0);
        assertEquals(1, auditList.getAdapter().getItemCount());
        assertEquals("Dealer 102  (DLR102)", rowText(auditList, 0, R.id.lblDealerName));
        // Opening that audit hands the stored header to the category screen, and its order id is
        // the row id userAudit returned.
        auditList.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnViewAudit).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(AuditCategoryList.class.getName(), view.getComponent().getClassName());
        assertEquals(String.valueOf(own), ((OrderSummary) view.getParcelableExtra("userAuditMaster")).getOrderId());
    }

    @Test
    @Config(qualifiers = "h1700dp") // six rows on screen at once
    public void dealerListTakesASearchBeforeAnyDealerAndPagesOnATallScreen() throws Exception {
        login("2", "5", "1");
        Intent intent = new Intent(app, DealerListActivity.class).putExtra("entitiy", "2");
        // Built before any dealer is stored. A search shows a dialog that closes once the empty
        // lookup ends, and a further search still leaves the list with no adapter.
        DealerListActivity empty = Robolectric.buildActivity(DealerListActivity.class, intent).setup().get();
        ((EditText) empty.findViewById(R.id.search)).setText("dlr");
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) empty.findViewById(R.id.search)).setText("dlr1");
        assertNull(((RecyclerView) empty.findViewById(R.id.my_recycler_view)).getAdapter());

        JSONArray users = new JSONArray();
        for (int i = 101; i <= 114; i++) users.put(user(String.valueOf(i), "DLR" + i, "Dealer " + i, "2"));
        for (Employee e : JsonResponseParser.parseEmployees(reply(users))) UserMasterDb.insertUser(e, db);
        // Same intent as above, now with fourteen dealers of entity 2 stored, so the first page
        // holds ten rows.
        DealerListActivity screen = Robolectric.buildActivity(DealerListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        // On this tall screen a ten-pixel scroll is enough to load the last four dealers, as the
        // assertion expects.
        list.scrollBy(0, 10);
        idleUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void savedAndSubmittedListsSplitByTheCompleteFlag() throws Exception {
        login("2", "5", "1");
        for (Employee e : JsonResponseParser.parseEmployees(reply(new JSONArray().put(user("101", "DLR101", "Sai Motors", "2"))
                .put(user("102", "DLR102", "Shree Auto", "2"))))) {
            UserMasterDb.insertUser(e, db);
        }
        RouteRecord auditMaster = storeAudits(audit("1", "Dealer Sales and Service Audit", "5", "2", "1")).get(0);
        // Four started audits: one on dealer 101 left open, one on dealer 102 marked complete, one
        // by auditor 9 and one for audit 2. The last two belong to neither list for auditor 2 and
        // audit 1, so each list shows one row.
        long saved = userAudit("1", "101", "2");
        long submitted = userAudit("1", "102", "2");
        UserAuditDao.updateCompleteFlag(db, String.valueOf(submitted), "Y");
        userAudit("1", "101", "9");
        userAudit("2", "101", "2");
        Intent intent = new Intent().putExtra("auditMaster", auditMaster);

        SavedAuditListActivity savedScreen = Robolectric.buildActivity(SavedAuditListActivity.class,
                intent.setClass(app, SavedAuditListActivity.class)).setup().get();
        RecyclerView savedList = savedScreen.findViewById(R.id.my_recycler_view);
        idleUntil(() -> savedList.getChildCount() > 0);
        assertEquals(1, savedList.getAdapter().getItemCount());
        assertEquals("Sai Motors  (DLR101)", rowText(savedList, 0, R.id.lblDealerName));
        // Adherence 50 comes from the single answer userAudit writes: score 5 over weightage 10,
        // times 100.
        assertEquals("50", rowText(savedList, 0, R.id.txtAuditAdherence));
        savedList.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnViewAudit).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(AuditCategoryList.class.getName(), view.getComponent().getClassName());
        assertEquals(String.valueOf(saved), ((OrderSummary) view.getParcelableExtra("userAuditMaster")).getOrderId());
        // The category screen also gets the dealer as the user extra, whose title holds dealer id
        // 101.
        assertEquals("101", ((Employee) view.getParcelableExtra("user")).getTitle());

        SubmittedAuditListActivity submittedScreen = Robolectric.buildActivity(SubmittedAuditListActivity.class,
                intent.setClass(app, SubmittedAuditListActivity.class)).setup().get();
        RecyclerView submittedList = submittedScreen.findViewById(R.id.my_recycler_view);
        idleUntil(() -> submittedList.getChildCount() > 0);
        assertEquals(1, submittedList.getAdapter().getItemCount());
        assertEquals("Shree Auto  (DLR102)", rowText(submittedList, 0, R.id.lblDealerName));

        // the saved audit is submitted and the list is told to refresh
        UserAuditDao.updateCompleteFlag(db, String.valueOf(saved), "Y");
        // The action must match the one the submitted list listens for. After it the list reloads
        // and shows both complete audits.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("custom-event-name"));
        idleUntil(() -> submittedList.getAdapter().getItemCount() == 2);
        assertEquals(2, submittedList.getAdapter().getItemCount());
    }

    @Test
    public void savedListShowsAFractionalAdherenceUnderACommaLocale() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);                                   // 33,33 is how German writes a third of 100
        try {
            login("2", "5", "1");
            for (Employee e : JsonResponseParser.parseEmployees(reply(new JSONArray().put(user("101", "DLR101", "Sai Motors", "2"))))) {
                UserMasterDb.insertUser(e, db);
            }
            RouteRecord auditMaster = storeAudits(audit("1", "Dealer Sales and Service Audit", "5", "2", "1")).get(0);
            answer(userAudit("1", "101", "2"), "5", "0", "");               // 5 of 15
            SavedAuditListActivity screen = Robolectric.buildActivity(SavedAuditListActivity.class,
                    new Intent(app, SavedAuditListActivity.class).putExtra("auditMaster", auditMaster)).setup().get();
            RecyclerView list = screen.findViewById(R.id.my_recycler_view);
            idleUntil(() -> list.getChildCount() > 0);
            // Even with German as the default locale the value keeps a dot. Scores 5 + 0 = 5 over
            // weightages 10 + 5 = 15 give 5 / 15 × 100 = 33.33.
            assertEquals("33.33", rowText(list, 0, R.id.txtAuditAdherence));
        } finally {
            // Restored in finally so a failed assertion cannot leave the German locale set for
            // later tests.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void deletingASubmittedAuditRemovesItAndItsPhotos() throws Exception {
        login("2", "5", "1");
        RouteRecord auditMaster = storeAudits(audit("1", "Dealer Sales and Service Audit", "5", "2", "1")).get(0);
        long submitted = userAudit("1", "101", "2");
        UserAuditDao.updateCompleteFlag(db, String.valueOf(submitted), "Y");
        // The audit is complete and carries a server id, and the test expects its row to lay out a
        // delete button with nonzero width.
        UserAuditDao.updateServerId(db, String.valueOf(submitted), "77");
        // Two empty files are created in the app's storage path and named, comma separated, in the
        // answer's photo field, so the test can check that the delete removes them.
        File photos = new File(new StorageHelper().getStoragePath(app));
        photos.mkdirs();
        File a = new File(photos, "a.jpg"), b = new File(photos, "b.jpg");
        assertTrue(a.createNewFile() && b.createNewFile());
        answer(submitted, "10", "10", "a.jpg,b.jpg");

        SubmittedAuditListActivity screen = Robolectric.buildActivity(SubmittedAuditListActivity.class,
                new Intent(app, SubmittedAuditListActivity.class).putExtra("auditMaster", auditMaster)).setup().get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        idleUntil(() -> list.getChildCount() > 0);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertTrue(row.findViewById(R.id.btnDeleteAudit).getWidth() > 0);
        row.findViewById(R.id.btnDeleteAudit).performClick();
        // Confirming the dialog runs the delete. The row is hidden rather than dropped from the
        // adapter, so the test waits for its visibility to become GONE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getLayoutManager().findViewByPosition(0).getVisibility() == View.GONE);

        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(0).getVisibility());
        // After the delete the header row, its answers and both photo files are all gone.
        assertNull(UserAuditDao.getAuditById(db, String.valueOf(submitted)));
        assertTrue(UserAuditQuestionTopicMapDB.getAllQuestions(db, String.valueOf(submitted)).isEmpty());
        assertFalse(a.exists() || b.exists());
    }

    // ---- data, stored the way the app stores it

    private void login(String userId, String role, String branch) {
        // Stored through SessionManager as the logged-in user, with the branch set by setBuid and
        // null as the third argument.
        UserData user = new UserData();
        user.setUserId(userId);
        user.setRole(role);
        user.setBuid(branch);
        SessionManager.saveUser(app, user, null);
    }

    private static JSONObject reply(JSONArray rows) throws Exception {
        // The envelope the JsonResponseParser methods read here: a SUCCESS status, the row count,
        // and the rows under result.
        return new JSONObject().put("status", "SUCCESS").put("count", rows.length()).put("result", rows);
    }

    private static JSONObject audit(String id, String title, String auditorRole, String auditeeRole, String buid) throws Exception {
        // Every audit row gets reviewer role 10 and status ACTIVE, so tests vary only the id,
        // title, the two roles and the branch.
        return new JSONObject().put("id", id).put("title", title).put("auditor_role", auditorRole).put("auditee_role", auditeeRole)
                .put("reviewer_role", "10").put("allow_auditee_respond", "N").put("buid", buid).put("status", "ACTIVE")
                .put("created_by", "1").put("updated_by", "1").put("created_date", "2024-01-10 10:00:00").put("updated_date", "2024-01-10 10:00:00");
    }

    /** The audit-master step of the sync; returns what the audit list hands on for role "5". */
    private List<RouteRecord> storeAudits(JSONObject... audits) throws Exception {
        // The rows go through the same parser and insert the sync uses, then are read back for
        // role 5 and branch 1. Tests logged in with role 5 pass element 0 on as the auditMaster
        // extra.
        for (RouteRecord r : JsonResponseParser.parseAuditWorkflows(reply(new JSONArray(audits)))) AuditMasterDB.insertAuditMaster(r, db);
        return AuditMasterDB.getAuditsByRole(db, "5", "1");
    }

    private static JSONObject user(String id, String code, String name, String entity) throws Exception {
        // The username is the code in lower case.
        JSONObject u = new JSONObject().put("id", id).put("code", code).put("username", code.toLowerCase()).put("first_name", name)
                .put("entity_id", entity).put("status", "ACTIVE").put("created_date", "2024-01-10 10:00:00").put("updated_date", "2024-01-10 10:00:00");
        // The remaining fields are set to empty strings so every key is present when
        // parseEmployees reads the row. A test that needs a value, such as the phone, overwrites
        // the key afterwards.
        for (String k : new String[]{"middle_name", "last_name", "email", "mobile", "address1", "address2", "longitude", "latitude",
                "state_id", "city_id", "pincode", "phone", "created_by", "updated_by"}) {
            u.put(k, "");
        }
        return u;
    }

    /** A started audit (header as AuditDashboardActivity writes it) with one answered question: weightage 10, score 5. */
    private long userAudit(String auditId, String dealer, String auditor) {
        // setShipDate, setItemCount and setDiscount receive the audit, dealer and auditor ids that
        // the saved and submitted lists filter on; setTax gets 1.
        OrderSummary header = new OrderSummary();
        header.setShipDate(auditId);
        header.setItemCount(dealer);
        header.setDiscount(auditor);
        header.setTax("1");
        long id = UserAuditDao.insertUserAudit(header, db);
        // Every header gets one answer of weightage 10 and score 5, and tests add answers to
        // change the adherence.
        answer(id, "10", "5", "");
        return id;
    }

    private void answer(long userAuditId, String weightage, String score, String photos) {
        // The answer is tied to its header by the id passed to setCategory. setPostcode takes the
        // weightage, setScore the score, and setLandline the comma-separated photo names.
        Report row = new Report();
        row.setCategory(String.valueOf(userAuditId));
        row.setAddress("101");
        row.setPhone("1");
        row.setPostcode(weightage);
        row.setScore(score);
        row.setLandline(photos);
        UserAuditQuestionTopicMapDB.insertTopicMap(row, db);
    }

    // ---- driving the screens

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls for up to ten seconds of wall time, at least once. Each round advances the main
        // looper by 20 ms and then sleeps 20 ms so work on other threads can post back. On timeout
        // it returns quietly and the caller's next assertion reports the failure.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // The row must be laid out on screen, since findViewByPosition gives null for a position
        // with no view.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    /** A finger tap in the middle of a row. */
    private static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // The centre of the row's bounds in the list's own coordinates, since the events are
        // dispatched to the list itself.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point read as a tap, not a long press or a
        // scroll. Idling the looper afterwards runs any click work the list posted.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
