/*
 * Robolectric tests of AuditDashboardActivity on top of AuditSession.loginAndSync, so each test
 * begins with a fresh database, the role-5 auditor logged in and a GPS fix. dashboard builds the
 * screen with the first role-5 audit as its extra. rows reads query results back as compact
 * strings, so whole tables can be compared in one assertion. The tests cover the counters and card
 * navigation, refusals when GPS is off or no dealer is chosen, and the copy of master data made
 * for a new audit.
 */
package com.zentedex.bajajauto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zentedex.bajajauto.AuditSession;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.online.activites.PreviousAuditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.db.dao.UserMasterDb;
import app.item.OrderSummary;
import app.item.RouteRecord;

@RunWith(RobolectricTestRunner.class)
public class AuditDashboardActivityTest {

    @Before
    public void setUp() throws Exception {
        AuditSession.loginAndSync();
    }

    private AuditDashboardActivity dashboard() {
        return Robolectric.buildActivity(AuditDashboardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AuditDashboardActivity.class).putExtra("auditMaster", AuditSession.auditMaster())).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void countsAndCardsOpenTheirScreens() throws Exception {
        // Starting one audit first leaves one saved audit, which the freshly built dashboard must
        // count.
        AuditSession.startNewAudit(1);
        AuditDashboardActivity d = dashboard();
        assertEquals("Dealers", text(d, R.id.txtDealer));
        assertEquals("Saved Audits (1)", text(d, R.id.txtSaveAuditCount));
        assertEquals("Submitted Audits (0)", text(d, R.id.txtSubmitAuditCount));

        // cards and screens are parallel arrays: the i-th card must open the i-th activity, each
        // carrying audit 1.
        int[] cards = {R.id.dealerCard, R.id.saveAuditCard, R.id.llSubmitedAudit, R.id.llPreviousAudit};
        Class<?>[] screens = {DealerListActivity.class, SavedAuditListActivity.class, SubmittedAuditListActivity.class, PreviousAuditActivity.class};
        for (int i = 0; i < cards.length; i++) {
            d.findViewById(cards[i]).performClick();
            Intent next = shadowOf(d).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("1", ((RouteRecord) next.getParcelableExtra("auditMaster")).getAuditId());
            // Only the dealer list gets the entity extra, under the key spelled entitiy, and its
            // value must be "2".
            if (i == 0) assertEquals("2", next.getStringExtra("entitiy"));
        }
    }

    @Test
    public void startRefusesWithGpsOffAndWithoutADealer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With GPS off, Start must show an alert offering the settings screen instead of the
        // dealer dialog.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AuditDashboardActivity d = dashboard();
        d.findViewById(R.id.btnStartNewAudit).performClick();
        assertEquals("GPS is not enabled. Do you want to go to settings menu?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        d.findViewById(R.id.btnStartNewAudit).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        AdapterView<?> spinner = dialog.findViewById(R.id.spinner);
        // Lets the spinner's layout and selection callbacks run before its state is read.
        AuditSession.idleUntil(() -> false, 100);
        assertEquals("Select Dealership", spinner.getSelectedItem().toString());
        // Four entries: the prompt at row 0 plus the dealers.
        assertEquals(4, spinner.getCount());
        dialog.findViewById(R.id.btnStartAudit).performClick();
        // Pressing Start with the prompt still selected sets an error on the spinner's selected
        // view and starts no activity.
        assertEquals("Please Select Dealership", ((TextView) spinner.getSelectedView()).getError().toString());
        AuditSession.idleUntil(() -> false, 200);
        assertNull(shadowOf(d).getNextStartedActivity());

        // no active dealers at all
        UserMasterDb.deleteAllUsers(AuditSession.db);
        d.findViewById(R.id.btnStartNewAudit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStartAudit).performClick();
        AuditSession.idleUntil(() -> false, 200);
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void newAuditCopiesTheMasterAuditForTheDealer() throws Exception {
        // Row 2 picks the second dealer in the dialog.
        Intent next = AuditSession.startNewAudit(2);
        assertEquals(AuditCategoryList.class.getName(), next.getComponent().getClassName());
        String id = ((OrderSummary) next.getParcelableExtra("userAuditMaster")).getOrderId();
        // Expected values: auditee 102, audit 1, auditor 2 (the logged-in user_id), the GPS fix's
        // latitude and longitude, and complete flag N.
        assertEquals("102 1 2 18.5236 73.8478 N", rows("SELECT auditee__server_id, auditID, auditor_server_id, latitude, longitude,"
                + " auditCompleteFlag FROM dss_user_audit_master WHERE id=?", id));
        // Categories are copied with their parents: 1 and 2 at top level, and 3 and 4 under 1.
        assertEquals("1 Sales 0|2 Service 0|3 Showroom 1|4 Sales Process 1", rows("SELECT category_server_id, category_name,"
                + " parent_category_id FROM dss_user_audit_category_map WHERE user_audit_id=? ORDER BY category_server_id", id));
        // Each topic row carries its category and a weightage of 20; for example, topic 1 sits in
        // category 3.
        assertEquals("1 3 20|2 4 20|3 2 20", rows("SELECT topicServerID, category_server_id, wieghtage FROM dss_user_audit_Topic_map"
                + " WHERE user_audit_id=? ORDER BY topicServerID", id));
        // Topic-field links keep the mandatory flag: topic 1 has field 1 with Y and field 2 with
        // N.
        assertEquals("1 1 Y|1 2 N|3 3 N", rows("SELECT topicServerID, field_server_id, is_mand FROM dss_user_audit_topic_field_map"
                + " WHERE user_audit_id=? ORDER BY topicServerID, field_server_id", id));
        // The answer column is empty on every new question, which shows as the trailing space in
        // each group.
        assertEquals("101 1 10 |102 1 10 |103 2 10 |104 2 10 |105 3 10 |106 3 10 ", rows("SELECT qserverid, topicServerID,"
                + " weightage, answer FROM dss_user_audit_question_topic_map WHERE user_audit_id=? ORDER BY qserverid", id));
        // Questions are copied with their type, topic and the topic's category: 101 and 102 are in
        // topic 1, category 3.
        assertEquals("101 YNTYPE 1 3|102 RATING 1 3|103 YNTYPE 2 4|104 RATING 2 4|105 YNTYPE 3 2|106 RATING 3 2", rows("SELECT qserverid,"
                + " qtype, topicServerID, category_server_id FROM dss_user_audit_question_master WHERE user_audit_id=? ORDER BY qserverid", id));
        assertEquals("101 1 2 N|103 2 3 Y|104 2 1 Y", rows("SELECT qserverid, topicServerID, field_server_id, is_mand"
                + " FROM dss_user_audit_question_field_map WHERE user_audit_id=? ORDER BY qserverid", id));
    }

    /** The rows of a query as "a b c|a b c". */
    static String rows(String sql, String... args) {
        StringBuilder out = new StringBuilder();
        // try-with-resources closes the cursor; the database itself stays open.
        try (Cursor c = AuditSession.db.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                if (out.length() > 0) out.append('|');
                for (int i = 0; i < c.getColumnCount(); i++) out.append(i == 0 ? "" : " ").append(c.getString(i) == null ? "null" : c.getString(i));
            }
        }
        return out.toString();
    }
}
