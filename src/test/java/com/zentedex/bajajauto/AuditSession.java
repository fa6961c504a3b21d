/*
 * Static set-up shared by the Robolectric tests. loginAndSync must run first: it sets db, which
 * auditMaster, startNewAudit and the tests read. It resets the AuditDatabase singleton, saves the
 * parsed login reply, inserts five models and loads each master table from the seed file, then
 * grants permissions and sets a GPS fix. startNewAudit drives the dashboard's start dialog, and
 * idleUntil pumps the main looper until a condition holds or a time cap passes.
 */
package com.zentedex.bajajauto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AdapterView;

import com.zentedex.bajajauto.activities.AuditDashboardActivity;
import com.zentedex.bajajauto.utlis.JsonResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import app.db.AuditDatabase;
import app.db.dao.*;
import app.item.*;
import app.prefs.SessionManager;

/**
 * Test set-up for the audit screens: auditor1 (role 5) logged in as LoginActivity stores it, the master tables
 * filled from stubs/seed.json through the parser and DAO calls SyncActivityFinal makes, the device's location
 * provided by the host (ShadowLocationManager), and a new user audit started through AuditDashboardActivity.
 */
public final class AuditSession {
    /**
     * Set by loginAndSync; tests also query it directly with raw SQL.
     */
    public static AuditDatabase db;

    /** Forgets the database helper of an earlier test's application, so this test gets a fresh database file. */
    public static void freshDatabase() throws Exception {
        // Clears the static field instance of AuditDatabase through reflection; null is passed as
        // the target because the field is static.
        java.lang.reflect.Field instance = AuditDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static void loginAndSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        freshDatabase();
        db = AuditDatabase.getInstance(app);
        // The login reply carries user_id 2, bu_id 1 and role_id 5, which auditMaster's query and
        // the dashboard test's auditor column rely on.
        SessionManager.saveUser(app, JsonResponseParser.parseUser("{\"status\":\"SUCCESS\",\"user_id\":\"2\",\"fname\":\"Priya\","
                + "\"lname\":\"Sharma\",\"bu_id\":\"1\",\"role_id\":\"5\",\"reporting_to\":\"1\",\"otp\":0}"), null);
        // Model rows are inserted by name straight through the DAO, not taken from the seed file.
        for (String name : new String[]{"Select Model", "Avenger", "Discover", "Pulsar", "Platinum"}) {
            DssModel model = new DssModel();
            model.setName(name);
            DssModelDao.insertDssModel(model, db);
        }
        // The path is relative, so the tests must run with the project root as the working
        // directory.
        JSONObject masters = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), "UTF-8")).getJSONObject("masters");
        // Each master is inserted directly, with no count-then-update step, since the tables are
        // empty here.
        for (Employee e : JsonResponseParser.parseEmployees(reply(masters, "userMaster"))) UserMasterDb.insertUser(e, db);
        for (BasicRecord r : JsonResponseParser.parseRoles(reply(masters, "roleMaster"))) RoleMasterDao.insert(r, db);
        for (AuditCategory c : JsonResponseParser.parseCategories(reply(masters, "categoryMaster"))) CategoryMasterDB.insertCategoryMaster(c, db);
        for (AccountProfile t : JsonResponseParser.parseTopics(reply(masters, "topicMaster"))) TopicMasterDB.insertTopic(t, db);
        for (HugeRecord q : JsonResponseParser.parseQuestions(reply(masters, "questionMaster"))) QuestionMasterDao.insertQuestionMaster(q, db);
        for (CompactRecord m : JsonResponseParser.parseTopicQuestions(reply(masters, "questionTopicMap"))) QuestionTopicMapDao.insert(m, db);
        for (LongRecord f : JsonResponseParser.parseCustomFields(reply(masters, "fieldMaster"))) FieldMasterDao.insertFieldMaster(f, db);
        for (SmallRecord m : JsonResponseParser.parseQuestionFieldMappings(reply(masters, "questionFieldMap"))) QuestionFieldMapDao.insertQuestionFieldMap(m, db);
        for (PhoneRecord m : JsonResponseParser.parseTopicFieldMappings(reply(masters, "topicFieldMap"))) TopicFieldMapDao.insert(m, db);
        for (RouteRecord a : JsonResponseParser.parseAuditWorkflows(reply(masters, "auditMaster"))) AuditMasterDB.insertAuditMaster(a, db);
        for (AuditCategoryMap m : JsonResponseParser.parseAuditCategoryMappings(reply(masters, "auditCategoryMap"))) AuditCategoryMapDB.insertAuditCategoryMap(m, db);
        // the device: the manifest's Picasso provider created as Android does at start, permissions granted, GPS on with a last fix
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        System.setProperty("robolectric.useRealSpinnerSelection", "true");   // selection callbacks come on layout, as on a device
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.5236);
        fix.setLongitude(73.8478);
        // GPS's last known location now returns this fix, whose latitude and longitude appear in
        // new user audit rows.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The master's rows with its defaults, in the reply form the sync reads. */
    private static JSONObject reply(JSONObject masters, String name) throws Exception {
        JSONObject table = masters.getJSONObject(name);
        JSONObject defaults = table.optJSONObject("defaults");
        JSONArray rows = table.getJSONArray("rows");
        for (int i = 0; i < rows.length(); i++) {
            // Keys missing from a row are copied from defaults, and a row's own value always wins.
            // For example, defaults holding status ACTIVE fill status only in rows that lack it; a
            // table without defaults skips this loop.
            for (Iterator<String> it = defaults == null ? null : defaults.keys(); it != null && it.hasNext(); ) {
                String key = it.next();
                if (!rows.getJSONObject(i).has(key)) rows.getJSONObject(i).put(key, defaults.get(key));
            }
            // The login key is removed after the defaults are merged, so a login given in defaults
            // is removed too.
            rows.getJSONObject(i).remove("login");
        }
        // count equals the number of rows, and result is the same array that was edited in place.
        return new JSONObject().put("status", "SUCCESS").put("count", rows.length()).put("result", rows);
    }

    /** The audit of role 5 as AuditListActivity hands it to the dashboard. */
    public static RouteRecord auditMaster() {
        // The first audit for role 5 in buid 1; the dashboard tests expect its id to be 1.
        return AuditMasterDB.getAuditsByRole(db, "5", "1").get(0);
    }

    /** Start New Audit on the dashboard, dealer at dialog row (1 = first dealer), Start: the intent that opens AuditCategoryList. */
    public static Intent startNewAudit(int row) throws Exception {
        // The screen is built with the auditMaster parcelable extra, as AuditListActivity would
        // pass it.
        AuditDashboardActivity dashboard = Robolectric.buildActivity(AuditDashboardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuditDashboardActivity.class).putExtra("auditMaster", auditMaster())).setup().get();
        dashboard.findViewById(R.id.btnStartNewAudit).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        AdapterView<?> spinner = dialog.findViewById(R.id.spinner);
        // Row 0 holds the Select Dealership prompt.
        spinner.setSelection(row);
        // Gives the spinner's selection callback 100 ms of looper time before Start is pressed;
        // the supplier returns false, so the wait runs the full cap.
        idleUntil(() -> false, 100);
        dialog.findViewById(R.id.btnStartAudit).performClick();
        final Intent[] next = new Intent[1];
        // The supplier stores the started intent in the one-element array so the lambda can hand
        // it out. The 30 s cap ends the wait if nothing starts, and then null is returned.
        idleUntil(() -> (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null, 30000);
        return next[0];
    }

    /**
     * The do-while idles at least once even when done is already true. The cap is checked after
     * each turn, so the wait may overrun it by one idle plus 20 ms.
     */
    public static void idleUntil(BooleanSupplier done, long capMs) throws InterruptedException {
        long end = System.currentTimeMillis() + capMs;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
