/*
 * Drives one audit through the whole app and checks it again from the server's side. The test
 * answers all six questions across three topics, submits the audit and uploads it through
 * ExportNew. It then goes from the dashboard's Previous Audit search to the online audit, its
 * categories, topics and questions. The helpers ok, next and topic, and the ones shared from
 * CarryOutAuditTest, each wait on the main looper after acting, so every assertion reads a settled
 * screen. STAND_IN wraps the whole class, so the same server state is kept from upload to
 * read-back.
 */
package com.zentedex.bajajauto.activities;

import static com.zentedex.bajajauto.activities.CarryOutAuditTest.open;
import static com.zentedex.bajajauto.activities.CarryOutAuditTest.photo;
import static com.zentedex.bajajauto.activities.CarryOutAuditTest.rate;
import static com.zentedex.bajajauto.activities.CarryOutAuditTest.row;
import static com.zentedex.bajajauto.activities.CarryOutAuditTest.tap;
import static com.zentedex.bajajauto.activities.CarryOutAuditTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.zentedex.bajajauto.AuditSession;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.StandIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** End to end: an audit carried out and submitted in the app, uploaded by ExportNew, read back online. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AuditRoundTripTest {
    /**
     * A JUnit class rule, set up once before the test and torn down after it.
     */
    @ClassRule
    public static final StandIn STAND_IN = new StandIn();

    @Test
    public void anAuditCarriedOutInTheAppIsFoundOnlineWithItsAnswersAndPhoto() throws Exception {
        AuditSession.loginAndSync();
        Intent audit = AuditSession.startNewAudit(1);                     // Sai Motors
        // The local audit id, used at the end to find question 101's attachment name in the local
        // table.
        String id = ((app.item.OrderSummary) audit.getParcelableExtra("userAuditMaster")).getOrderId();

        QuestionListActivityFinalOne t1 = topic(audit, "Ravi", 0, 0);     // Sales > Showroom > Showroom Ambience
        View q101 = row(t1, 0);                                           // No: adherence, comment, photo, field, target date
        // A No answer makes this question need a comment, a photo and a target date before Save
        // takes it, as CarryOutAuditTest shows step by step.
        q101.findViewById(R.id.rdNo).performClick();
        ((Spinner) q101.findViewById(R.id.spAdherence)).setSelection(3);
        ((EditText) q101.findViewById(R.id.txtComments)).setText("Two lights out");
        ((EditText) ((ViewGroup) q101.findViewById(R.id.lldynamic)).getChildAt(0)).setText("Bulbs ordered");
        photo(t1, q101);
        // Clicking the date field opens a DatePickerDialog; updateDate counts months from zero.
        q101.findViewById(R.id.etDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2030, 0, 15);
        ok();
        q101.findViewById(R.id.btnSubmit).performClick();
        // The button text turns to Saved only when every requirement is met, so this proves q101
        // was stored before moving on.
        assertEquals("Saved", text(q101, R.id.btnSubmit));
        // With a weightage of 10, five stars scores 5 × 10 / 5 = 10.
        rate(row(t1, 1), 5);
        row(t1, 1).findViewById(R.id.btnSubmit).performClick();
        QuestionListActivityFinalOne t2 = topic(audit, null, 0, 1);       // Sales > Sales Process > Customer Handling
        row(t2, 0).findViewById(R.id.rdYes).performClick();
        ((EditText) row(t2, 0).findViewById(R.id.txtComments)).setText("Offered");
        photo(t2, row(t2, 0));
        row(t2, 0).findViewById(R.id.btnSubmit).performClick();
        rate(row(t2, 1), 2);
        row(t2, 1).findViewById(R.id.btnSubmit).performClick();
        // Only one tap index is given, because a single category tap here opens the topic list
        // directly.
        QuestionListActivityFinalOne t3 = topic(audit, null, 1);          // Service > Workshop Upkeep
        row(t3, 0).findViewById(R.id.rdYes).performClick();
        row(t3, 0).findViewById(R.id.btnSubmit).performClick();
        rate(row(t3, 1), 3);
        photo(t3, row(t3, 1));
        row(t3, 1).findViewById(R.id.btnSubmit).performClick();
        Activity categories = open(audit);
        // Submit checks that all six questions have answers; any gap would show a different dialog
        // title.
        categories.findViewById(R.id.btnSubmitAudit).performClick();
        assertEquals("Audit Submited Successfully", CarryOutAuditTest.sweet());

        // The upload runs asynchronously, so the success text is polled for up to 15 seconds
        // before it is asserted.
        Robolectric.buildActivity(ExportNew.class).setup().get().findViewById(R.id.btnContinue).performClick();
        AuditSession.idleUntil(() -> ExportTest.dialogText().contains("Audit Synced Successfully"), 15000);
        assertTrue(ExportTest.dialogText().contains("Audit Synced Successfully"));

        // the dashboard's Previous Audit: this dealer, today to today
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();   // the gallery picks
        // The dashboard needs the auditMaster extra to build its menu.
        Activity dashboard = Robolectric.buildActivity(AuditDashboardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AuditDashboardActivity.class).putExtra("auditMaster", AuditSession.auditMaster())).setup().get();
        dashboard.findViewById(R.id.llPreviousAudit).performClick();
        // The Previous Audit row starts the search screen; its intent is taken from the
        // dashboard's own started-activity queue.
        Intent previous = shadowOf(dashboard).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(com.zentedex.bajajauto.online.activites.PreviousAuditActivity.class, previous).setup().get();
        ((AdapterView<?>) search.findViewById(R.id.spDealer)).setSelection(1);
        // Waits briefly so the dealer spinner's selection callback runs before the dates are set.
        AuditSession.idleUntil(() -> false, 100);
        // Accepting each picker without changing it keeps the default date in both the from and to
        // fields.
        for (int field : new int[]{R.id.txtFromDate, R.id.toDate}) {
            search.findViewById(field).performClick();
            ok();
        }
        search.findViewById(R.id.btnSearch).performClick();
        // The search reply starts the list screen later, so next() polls for it.
        Activity list = open(next());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        // The total is 7.5 + 10 + 10 + 4 + 10 + 6 = 47.5, from the six answers given above.
        assertEquals("47.5", text(row(list, 0), R.id.txtAuditedScore));
        row(list, 0).findViewById(R.id.btnViewAudit).performClick();
        Activity online = open(next());
        // Sales holds q101 to q104: 7.5 + 10 + 10 + 4 = 31.5, and 31.5 out of a possible 40 gives
        // the 78.75% on the next line.
        assertEquals("31.5", text(row(online, 0), R.id.txtTotalScore));   // Sales
        assertEquals("78.75%", text(row(online, 0), R.id.txtAdherence));
        // Service holds q105 (Yes, 10) and q106 (three stars, 3 × 10 / 5 = 6), which gives 16.
        assertEquals("16", text(row(online, 1), R.id.txtTotalScore));     // Service
        // Taps the first online category, then its first subcategory, to reach the topic list.
        Activity topics = open(tap(open(tap(online, 0)), 0));
        assertTrue(ExportTest.texts(row(topics, 0).findViewById(R.id.lldynamic)).contains("Ravi"));
        row(topics, 0).findViewById(R.id.btnSubmitTopic).performClick();
        Activity questions = open(next());

        View first = row(questions, 0);
        // The online question screen shows the stored answer and dealer score, the comment, the
        // target date and the dynamic field value.
        assertTrue(((RadioButton) first.findViewById(R.id.rdNo)).isChecked());
        assertEquals("Dealer Score :7.5", text(first, R.id.txtDealerScore));
        assertEquals("Two lights out", text(first, R.id.txtComments));
        assertEquals("15-Jan-30", text(first, R.id.etDate));
        assertTrue(ExportTest.texts(first.findViewById(R.id.lldynamic)).contains("Bulbs ordered"));
        assertEquals("Dealer Score :10.0", text(row(questions, 1), R.id.txtDealerScore));
        ImageView slot = (ImageView) ((ViewGroup) first.findViewById(R.id.llImageView)).getChildAt(0);
        // The server's photo loads into the first image slot asynchronously, so this waits up to
        // 10 seconds for a bitmap.
        AuditSession.idleUntil(() -> slot.getDrawable() instanceof BitmapDrawable, 10000);
        assertTrue(slot.getDrawable() instanceof BitmapDrawable);
        // The attachment name stored locally is fetched from the server's upload folder and must
        // match the uploaded bytes exactly.
        assertArrayEquals(ExportTest.PNG, ExportTest.photo(AuditDashboardActivityTest.rows(
                "SELECT attachment FROM dss_user_audit_question_topic_map WHERE user_audit_id=? AND qserverid='101'", id)));
    }

    /** OK in the date picker that is showing. */
    private static void ok() throws Exception {
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits briefly, so that the picker's date callback fills the field before anything reads
        // it.
        AuditSession.idleUntil(() -> false, 100);
    }

    /** The screen a tap or a reply opened. */
    private static Intent next() throws Exception {
        // A one-element array lets the polling lambda keep the intent it took, because
        // getNextStartedActivity removes each intent as it is read.
        Intent[] next = new Intent[1];
        // Polls the application's queue for up to 10 seconds, which also covers screens started
        // from a network reply.
        AuditSession.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    /** Taps down the category rows to a topic list, fills its first field and submits the topic: its questions. */
    private static QuestionListActivityFinalOne topic(Intent audit, String field, int... rows) throws Exception {
        Activity screen = open(audit);
        // Each index taps one row deeper; with no indexes the topic list is the audit screen's own
        // list.
        for (int r : rows) screen = open(tap(screen, r));
        View topic = row(screen, 0);
        // The topic's first dynamic field is filled only when text is given; topics that are
        // already filled, or that have no required field, are submitted as they are.
        if (field != null) ((EditText) ((ViewGroup) topic.findViewById(R.id.lldynamic)).getChildAt(0)).setText(field);
        topic.findViewById(R.id.btnSubmitTopic).performClick();
        // Submitting the topic starts the question screen, which is opened and waited on until its
        // rows are laid out.
        return (QuestionListActivityFinalOne) open(shadowOf(screen).getNextStartedActivity());
    }
}
