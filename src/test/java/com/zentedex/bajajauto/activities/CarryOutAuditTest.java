/*
 * Carries out a freshly started audit through its screens and checks what is stored in the local
 * database at each step. setUp logs in, syncs and starts a new audit, keeping the audit intent and
 * its local id. The tests open screens from intents, then tap, rate and pick photos with the
 * static helpers, and read stored rows with AuditDashboardActivityTest.rows. The helpers open,
 * row, text, tap, rate, photo and sweet are shared with AuditRoundTripTest. They rely on a tall
 * screen, so findViewByPosition finds every row.
 */
package com.zentedex.bajajauto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zentedex.bajajauto.AuditSession;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.Constants;
import com.zentedex.bajajauto.utlis.StorageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.db.dao.UserAuditTopicMapDb;
import app.db.dao.UserMasterDb;
import app.item.Measurement;
import app.item.OrderSummary;

/** A new user audit made by the dashboard's copy, carried out through its screens and submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")   // a tall screen: every row of a list is laid out at once
public class CarryOutAuditTest {
    /**
     * The intent that opens the audit's category screen; reopening it shows the current totals.
     */
    private Intent audit;
    /**
     * The local user audit id, bound into every SQL query below.
     */
    private String id;

    @Before
    public void setUp() throws Exception {
        AuditSession.loginAndSync();
        audit = AuditSession.startNewAudit(1);
        id = ((OrderSummary) audit.getParcelableExtra("userAuditMaster")).getOrderId();
    }

    @Test
    public void categoriesTopicsAndQuestionsSaveTheAnswersWithTheirRequirements() throws Exception {
        // The category screen shows dealer 101's header and the two top-level categories.
        Activity categories = open(audit);
        assertEquals("Sai Motors(DLR101)", text(categories, R.id.lblDealerName));
        assertEquals("12 FC Road", text(categories, R.id.lblAddress));
        assertEquals("Sales", text(row(categories, 0), R.id.txtName));
        assertEquals("Service", text(row(categories, 1), R.id.txtName));
        Activity sub = open(tap(categories, 0));
        assertEquals(AuditSubCategoryList.class, sub.getClass());
        assertEquals("Showroom", text(row(sub, 0), R.id.txtName));
        Activity topics = open(tap(sub, 0));
        assertEquals(TopicListActivityNew.class, topics.getClass());
        View topic = row(topics, 0);
        assertEquals("Showroom Ambience", text(topic, R.id.lblTopic));
        LinearLayout fields = topic.findViewById(R.id.lldynamic);
        assertEquals(2, fields.getChildCount());
        // Submitting the topic with its two fields empty is refused, and nothing is started yet.
        topic.findViewById(R.id.btnSubmitTopic).performClick();
        assertEquals("Fill the Required Details.", sweet());
        ((EditText) fields.getChildAt(0)).setText("Ravi");
        ((EditText) fields.getChildAt(1)).setText("Lights near the door");
        topic.findViewById(R.id.btnSubmitTopic).performClick();
        // Both field values are stored against topic 1, ordered by field server id.
        assertEquals("1 Ravi|2 Lights near the door", AuditDashboardActivityTest.rows("SELECT field_server_id, field_value"
                + " FROM dss_user_audit_topic_field_map WHERE user_audit_id=? AND topicServerID='1' ORDER BY field_server_id", id));

        // The accepted submit started the question screen, taken from the topics activity's queue.
        QuestionListActivityFinalOne questions = (QuestionListActivityFinalOne) open(shadowOf(topics).getNextStartedActivity());
        View q101 = row(questions, 0);
        assertEquals("Is the showroom clean and well lit?", text(q101, R.id.txtQuestion));
        assertEquals("Max Score :10", text(q101, R.id.txtMaxScore));
        assertEquals("Observations", ((EditText) ((ViewGroup) q101.findViewById(R.id.lldynamic)).getChildAt(0)).getHint().toString());
        q101.findViewById(R.id.rdNo).performClick();
        ((Spinner) q101.findViewById(R.id.spAdherence)).setSelection(3);
        // Waits briefly, so the spinner's selection callback has recomputed the dealer score
        // before it is read.
        AuditSession.idleUntil(() -> false, 100);
        // On a weightage of 10, adherence item 3 gives 7.5.
        assertEquals("Dealer Score :7.5", text(q101, R.id.txtDealerScore));
        // Each failed save shows the same dialog but marks a different missing piece: first the
        // comment's error, then the photo error icon, then the date's error.
        q101.findViewById(R.id.btnSubmit).performClick();                // no comment, photo or date
        assertEquals("Fill the Required Details.", sweet());
        assertEquals("Field Required", ((EditText) q101.findViewById(R.id.txtComments)).getError().toString());
        ((EditText) q101.findViewById(R.id.txtComments)).setText("Two lights out");
        q101.findViewById(R.id.btnSubmit).performClick();                // no photo or date
        assertEquals("Fill the Required Details.", sweet());
        assertEquals(View.VISIBLE, q101.findViewById(R.id.imgError).getVisibility());
        photo(questions, q101);
        q101.findViewById(R.id.btnSubmit).performClick();                // no date
        assertEquals("Fill the Required Details.", sweet());
        assertEquals(View.GONE, q101.findViewById(R.id.imgError).getVisibility());
        assertEquals("Field Required", ((EditText) q101.findViewById(R.id.etDate)).getError().toString());
        // An empty string means q101's answer column holds nothing yet, so none of the refused
        // saves wrote an answer.
        assertEquals("", AuditDashboardActivityTest.rows("SELECT answer FROM dss_user_audit_question_topic_map WHERE user_audit_id=? AND qserverid='101'", id));
        q101.findViewById(R.id.etDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero; the picked date comes back in dd-MMM-yy form, as asserted
        // further down.
        picker.updateDate(2030, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AuditSession.idleUntil(() -> false, 100);
        q101.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Saved", text(q101, R.id.btnSubmit));

        View q102 = row(questions, 1);
        rate(q102, 4);
        assertEquals("Dealer Score :8.0", text(q102, R.id.txtDealerScore));
        q102.findViewById(R.id.btnSubmit).performClick();
        String saved = AuditDashboardActivityTest.rows("SELECT qserverid, answer, audited_score, weightage, targetDate, remark, attachment"
                + " FROM dss_user_audit_question_topic_map WHERE user_audit_id=? AND topicServerID='1' ORDER BY qserverid", id);
        // The q101 row holds N, 7.5, weightage 10, the date, the comment and a generated
        // image_????_00.jpg name; q102 holds answer 4.0 and score 8, with a null date and an empty
        // remark and attachment.
        assertTrue(saved, saved.matches("101 N 7.5 10 15-Jan-30 Two lights out image_\\w{4}_00\\.jpg\\|102 4.0 8 10 null  "));

        // Reopening the question screen from its own intent reloads it from the database, so the
        // checks below read the stored answers rather than the views' state.
        View again = row(open(questions.getIntent()), 0);                // reopening the topic shows what was saved
        assertEquals("Saved", text(again, R.id.btnSubmit));
        assertEquals("Two lights out", text(again, R.id.txtComments));
        assertEquals("Dealer Score :7.5", text(again, R.id.txtDealerScore));
        assertEquals("15-Jan-30", text(again, R.id.etDate));
        assertTrue(((ViewGroup) again.findViewById(R.id.llImageView)).getChildAt(0).getTag().toString().endsWith("_00.jpg"));

        Activity back = open(audit);
        // 7.5 + 8.0 = 15.5, summed from the two saved answers.
        assertEquals("15.5", text(back, R.id.txtTotalScore));
        back.findViewById(R.id.btnSubmitAudit).performClick();
        // Only two of the audit's six questions are answered, so submit is refused and the
        // complete flag stays N.
        assertEquals("Please answer all the questions", sweet());
        assertEquals("N", app.db.dao.UserAuditDao.getCompleteFlag(AuditSession.db, id));
    }

    @Test
    public void everyQuestionTypeScoresByItsRuleAndTheAnsweredAuditIsSubmitted() throws Exception {
        // Opens topic 1 of category 3 directly, without tapping through the screens.
        QuestionListActivityFinalOne t1 = questions("3", "1");
        row(t1, 0).findViewById(R.id.rdYes).performClick();               // Yes: the full weightage
        assertEquals("Dealer Score :10.0", text(row(t1, 0), R.id.txtDealerScore));
        row(t1, 0).findViewById(R.id.btnSubmit).performClick();
        rate(row(t1, 1), 5);
        row(t1, 1).findViewById(R.id.btnSubmit).performClick();

        QuestionListActivityFinalOne t2 = questions("4", "2");
        View q103 = row(t2, 0);
        q103.findViewById(R.id.rdYes).performClick();                     // Yes here needs a comment and a photo
        ((EditText) q103.findViewById(R.id.txtComments)).setText("Offered");
        q103.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Fill the Required Details.", sweet());
        photo(t2, q103);
        q103.findViewById(R.id.btnSubmit).performClick();
        // Two stars on a weightage of 10 gives 2 × 10 / 5 = 4.0.
        rate(row(t2, 1), 2);                                              // rating: r x weightage / 5
        assertEquals("Dealer Score :4.0", text(row(t2, 1), R.id.txtDealerScore));
        row(t2, 1).findViewById(R.id.btnSubmit).performClick();

        QuestionListActivityFinalOne t3 = questions("2", "3");
        View q105 = row(t3, 0);
        q105.findViewById(R.id.rdNotApplicable).performClick();           // not applicable: the full weightage, with a comment
        assertEquals("Dealer Score :10", text(q105, R.id.txtDealerScore));
        ((EditText) q105.findViewById(R.id.txtComments)).setText("No bays");
        q105.findViewById(R.id.btnSubmit).performClick();
        View q106 = row(t3, 1);
        rate(q106, 3);
        q106.findViewById(R.id.btnSubmit).performClick();                 // rating here needs a photo
        assertEquals("Fill the Required Details.", sweet());
        photo(t3, q106);
        q106.findViewById(R.id.btnSubmit).performClick();

        // Each row lists the question, the answer and the score; ratings store the star count as
        // the answer, and the six scores add up to 50.
        assertEquals("101 Y 10|102 5.0 10|103 Y 10|104 2.0 4|105 NA 10|106 3.0 6", AuditDashboardActivityTest.rows(
                "SELECT qserverid, answer, audited_score FROM dss_user_audit_question_topic_map WHERE user_audit_id=? ORDER BY qserverid", id));
        Activity categories = open(audit);
        assertEquals("50", text(categories, R.id.txtTotalScore));
        categories.findViewById(R.id.btnSubmitAudit).performClick();
        assertEquals("Audit Submited Successfully", sweet());
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming the success dialog starts AuditListActivity.
        assertEquals(AuditListActivity.class.getName(), shadowOf(categories).getNextStartedActivity().getComponent().getClassName());
        // A successful submit sets the complete flag to Y, which is what the dashboard counts
        // below.
        assertEquals("Y", app.db.dao.UserAuditDao.getCompleteFlag(AuditSession.db, id));
        Activity dashboard = Robolectric.buildActivity(AuditDashboardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AuditDashboardActivity.class).putExtra("auditMaster", AuditSession.auditMaster())).setup().get();
        assertEquals("Submitted Audits (1)", text(dashboard, R.id.txtSubmitAuditCount));
        assertEquals("Saved Audits (0)", text(dashboard, R.id.txtSaveAuditCount));
    }

    @Test
    public void aCameraPhotoIsKeptAndNotApplicableDeletesOnlyItsOwnPhoto() throws Exception {
        // Points external storage at the folder the app read when it started, so the picture paths
        // in the test and in the app agree.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constants.externalStorageDir));   // the folder the app read at its start, as on a device
        QuestionListActivityFinalOne t2 = questions("4", "2");
        View q104 = row(t2, 1);
        rate(q104, 2);
        ((ViewGroup) q104.findViewById(R.id.llImageView)).getChildAt(0).performClick();
        // Item 0 of the photo chooser starts a camera capture, and the app waits for its result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);                        // Take Photo
        Intent capture = shadowOf(t2).getNextStartedActivityForResult().intent;
        // The capture target is a content URI under the app's provider authority.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);                          // the camera writes its photo there
        assertEquals("com.zentedex.bajajauto.provider", output.getAuthority());
        // Plays the camera's part: the bytes are written to the file the URI names, in the app's
        // Pictures folder, before the result is delivered.
        Files.write(new File(t2.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(), ExportTest.PNG);
        // A camera result carries no data intent; the app reads the file it asked to be written.
        shadowOf(t2).receiveResult(capture, Activity.RESULT_OK, null);
        AuditSession.idleUntil(() -> false, 100);
        q104.findViewById(R.id.btnSubmit).performClick();
        // The stored attachment name must name a non-empty file in the app's storage folder.
        File kept = new File(new StorageHelper().getStoragePath(t2), AuditDashboardActivityTest.rows(
                "SELECT attachment FROM dss_user_audit_question_topic_map WHERE user_audit_id=? AND qserverid='104'", id));
        assertTrue(kept.getName(), kept.isFile() && kept.length() > 0);

        View q103 = row(t2, 0);
        photo(t2, q103);
        q103.findViewById(R.id.rdNotApplicable).performClick();
        ((EditText) q103.findViewById(R.id.txtComments)).setText("No bikes in stock");
        q103.findViewById(R.id.btnSubmit).performClick();
        // Not applicable clears q103's attachment, so the row reads NA followed by an empty name.
        assertEquals("NA ", AuditDashboardActivityTest.rows(
                "SELECT answer, attachment FROM dss_user_audit_question_topic_map WHERE user_audit_id=? AND qserverid='103'", id));
        // The cleanup removes only q103's picture, and q104's file survives.
        assertTrue(kept.exists());                                                                 // the other question's photo stays
    }

    /** The question screen of a topic, with the extras DynamicQuestionAdapter's Submit puts. */
    private QuestionListActivityFinalOne questions(String category, String topic) throws Exception {
        // Picks the stored topic whose value equals the topic id; the last match wins, and t stays
        // null if there is none.
        Measurement t = null;
        for (Measurement m : UserAuditTopicMapDb.getUserAuditTopicsByCategory(AuditSession.db, id, category)) if (m.getValue().equals(topic)) t = m;
        // These extras are the ones the question screen reads: topic id, audit id, the topic
        // record and user 101.
        return (QuestionListActivityFinalOne) open(new Intent(RuntimeEnvironment.getApplication(), QuestionListActivityFinalOne.class)
                .putExtra("topicID", topic).putExtra("userAuditID", id).putExtra("topicMaster", t)
                .putExtra("userMaster", UserMasterDb.getUserByServerId(AuditSession.db, "101")));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Activity open(Intent intent) throws Exception {
        // Builds whichever activity class the intent names and runs it through create, start and
        // resume.
        Activity a = (Activity) Robolectric.buildActivity((Class) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // Waits up to 5 seconds for the list to lay out its first row; every screen opened this
        // way is expected to have my_recycler_view.
        AuditSession.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.my_recycler_view)).getChildCount() > 0, 5000);
        return a;
    }

    static View row(Activity a, int position) {
        // Returns null for a position that is not laid out, which is why the class uses a tall
        // screen.
        return ((RecyclerView) a.findViewById(R.id.my_recycler_view)).getLayoutManager().findViewByPosition(position);
    }

    static String text(Object in, int id) {
        // Takes either an activity or a row view, so callers can read headers and rows the same
        // way.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** A finger tap on a list row; the screen it opens. */
    static Intent tap(Activity a, int position) throws Exception {
        RecyclerView list = a.findViewById(R.id.my_recycler_view);
        View child = row(a, position);
        // Aims at the middle of the row, in the list's own coordinates, because touch listeners on
        // the list choose the row from the position.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event followed by an up event 50 ms later at the same point is read as a tap, not
        // a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AuditSession.idleUntil(() -> false, 100);
        // Returns the intent the tap started, or null if the tap started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    static void rate(View question, int stars) {
        View bar = question.findViewById(R.id.ratingBar);
        long t = SystemClock.uptimeMillis();
        // Touches the middle of the chosen star: for four stars on a bar 500 px wide, x = 500 ×
        // 3.5 / 5 = 350, which lies inside the fourth fifth.
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() * (stars - 0.5f) / 5, 1, 0));
    }

    /** First photo slot, "Choose from Gallery", and the gallery hands back a picture. */
    static void photo(QuestionListActivityFinalOne a, View question) throws Exception {
        ((ViewGroup) question.findViewById(R.id.llImageView)).getChildAt(0).performClick();
        // Item 1 of the chooser is the gallery option, which starts a pick for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file holds the shared PNG bytes, so later byte comparisons against uploads
        // line up.
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), ExportTest.PNG);
        // Delivers the pick result with a file URI; the idle afterwards lets the app copy the
        // picture and fill the slot.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AuditSession.idleUntil(() -> false, 100);
    }

    static String sweet() {
        // Reads the newest dialog the shadow tracked, whether or not it is still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless that dialog is a SweetAlertDialog that is still showing.
        String title = d instanceof SweetAlertDialog && d.isShowing() ? ((SweetAlertDialog) d).getTitleText() : null;
        // Dismisses the dialog either way, so the next check cannot read a stale title.
        if (d != null) d.dismiss();
        return title;
    }
}
