/*
 * Opens the earlier sync, dashboard, export, topic and question list screens under Robolectric
 * with the extras each one reads, and checks how the question screens save answers, question
 * fields and topic fields. Fixtures are written straight into the database through the DAOs:
 * newAudit stores an auditor session and inserts an audit, question adds a question master row and
 * its topic-map row, and field, topicField, fieldMaster and model add what the save paths
 * validate. open builds a screen and fails if it finished itself, and showsQuestion lays out its
 * list so the single row can be read and clicked. Results are read back with score and
 * topicFieldValue.
 */
package com.zentedex.bajajauto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audit.fragment.AuditCategoryListFragment;
import app.audit.fragment.DashboardFragment;

import app.db.AuditDatabase;
import app.db.dao.DssModelDao;
import app.db.dao.FieldMasterDao;
import app.db.dao.UserAuditDao;
import app.db.dao.UserAuditFieldDao;
import app.db.dao.UserAuditQuestionMasterDb;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.db.dao.UserAuditTopicFieldMapDb;
import app.item.AuditAnswerRecord;
import app.item.AuditCategory2;
import app.item.AuditQuestionRecord;
import app.item.CheckoutForm;
import app.item.DssModel;
import app.item.LongRecord;
import app.item.Employee;
import app.item.Measurement;
import app.item.MidRecord;
import app.item.OrderSummary;
import app.item.Report;
import app.prefs.AuditPrefs;
import app.prefs.SessionManager;
import app.prefs.UserData;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zentedex.bajajauto.AuditSession;
import com.zentedex.bajajauto.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The earlier variants of the screens, which nothing in the app starts, open under the manifest
 * with the extras each one reads, for a logged-in auditor with one audit.
 */
@RunWith(RobolectricTestRunner.class)
public class VariantScreensTest {

    @Before
    public void freshDatabase() throws Exception {
        // Every test starts from a reset database, since the helpers below only ever insert rows.
        AuditSession.freshDatabase();
    }

    @Test
    public void everyVariantScreenOpens() {
        String userAuditId = oneQuestionAudit();
        // The audit is read back from the database, so the object handed to TopicListActivity
        // carries the stored fields.
        OrderSummary audit = UserAuditDao.getAuditById(AuditDatabase.getInstance(RuntimeEnvironment.getApplication()), userAuditId);
        AuditCategory2 category = new AuditCategory2();
        // Category id "3" is passed with the audit under the extra names "uacm" and "uam".
        category.setId("3");

        // These screens get no extras; open only checks that none of them finishes itself.
        open(SyncActivity.class, new Intent());
        open(SyncActivityNew.class, new Intent());
        open(SyncActivityNewOne.class, new Intent());
        open(SyncActivityFinalEdited.class, new Intent());
        open(SyncActivityFinalNew.class, new Intent());
        open(DashBoardActivity.class, new Intent());
        open(Export.class, new Intent());
        open(TopicListActivity.class, new Intent().putExtra("uacm", category).putExtra("uam", audit));
        // Each question variant gets the same extras and must list the one question.
        showsQuestion(open(QuestionListActivity.class, question(userAuditId)));
        showsQuestion(open(QuestionListActivityNew.class, question(userAuditId)));
        showsQuestion(open(QuestionListActivityFinal.class, question(userAuditId)));
    }

    @Test
    public void yesIsSavedInEachEarlierQuestionScreen() {
        AuditDatabase db = AuditDatabase.getInstance(RuntimeEnvironment.getApplication());
        for (Class<? extends Activity> screen : Arrays.asList(QuestionListActivity.class, QuestionListActivityNew.class, QuestionListActivityFinal.class)) {
            // A new audit for each screen, so one screen's saved answer cannot satisfy the next
            // screen's check.
            String userAuditId = oneQuestionAudit();
            View row = showsQuestion(open(screen, question(userAuditId)));
            // Yes, then Submit on the row; idling lets the save finish before it is read back.
            row.findViewById(R.id.rdYes).performClick();
            row.findViewById(R.id.btnSubmit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // question stores the answer through setEmail, so getEmail reads back the saved
            // answer.
            assertEquals(screen.getSimpleName(), "Y", UserAuditQuestionTopicMapDB.getRecord(db, userAuditId, "12", "7").getEmail());
        }
    }

    @Test
    public void saveKeepsAnswersWhoseRequiredCommentIsGiven() {
        String userAuditId = newAudit();
        question(userAuditId, "12", "7", "YNTYPE", "Y", "Y", "Clean");
        question(userAuditId, "13", "7", "RATING", "Y", "4", "Good");
        open(QuestionListActivity.class, question(userAuditId)).findViewById(R.id.btnSave).performClick();
        // A yes on a question worth 10 is stored as "10", and a rating of 4 on a question worth 10
        // is stored as "8".
        assertEquals("10", score(userAuditId, "12"));
        assertEquals("Y", UserAuditQuestionTopicMapDB.getRecord(db(), userAuditId, "12", "7").getEmail());
        assertEquals("8", score(userAuditId, "13"));
    }

    @Test
    public void yesIsSavedBySaveInEachEarlierQuestionScreen() {
        for (Class<? extends Activity> screen : Arrays.asList(QuestionListActivityFinal.class, QuestionListActivityNew.class, QuestionListActivity.class)) {
            String userAuditId = newAudit();
            // Comment not required, answer Y and no remark: Save in every variant must store a
            // score of 10.
            question(userAuditId, "12", "7", "YNTYPE", "N", "Y", null);
            open(screen, question(userAuditId)).findViewById(R.id.btnSave).performClick();
            assertEquals(screen.getSimpleName(), "10", score(userAuditId, "12"));
        }
    }

    @Test
    public void newScreenWithoutTopicSaves() {
        String userAuditId = oneQuestionAudit();
        Intent intent = question(userAuditId);
        // Without topicID, Save in QuestionListActivityNew must still leave the screen open.
        intent.removeExtra("topicID");
        Activity screen = open(QuestionListActivityNew.class, intent);
        screen.findViewById(R.id.btnSave).performClick();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eachAnswerIsSavedByItsOwnFields() {
        // a required field left empty, a question without fields, then one whose field is filled
        String userAuditId = newAudit();
        question(userAuditId, "12", "7", "RATING", "N", "4", null);
        field(userAuditId, "12", "1", "Y", "");
        question(userAuditId, "13", "7", "RATING", "N", "4", null);
        question(userAuditId, "14", "7", "RATING", "N", "4", null);
        field(userAuditId, "14", "1", "N", "x");
        open(QuestionListActivityNew.class, question(userAuditId)).findViewById(R.id.btnSave).performClick();
        // Question 12 has a required field left empty and stays unscored; question 13 has no field
        // and question 14's optional field is filled, so both score 8.
        assertNull(score(userAuditId, "12"));
        assertEquals("8", score(userAuditId, "13"));
        assertEquals("8", score(userAuditId, "14"));

        // In the Final variant only question 13, with its empty required field, is left unscored;
        // question 14's filled required field does not block it.
        userAuditId = newAudit();
        question(userAuditId, "12", "7", "RATING", "N", "4", null);
        question(userAuditId, "13", "7", "RATING", "N", "4", null);
        field(userAuditId, "13", "1", "Y", "");
        question(userAuditId, "14", "7", "RATING", "N", "4", null);
        field(userAuditId, "14", "1", "Y", "x");
        question(userAuditId, "15", "7", "RATING", "N", "4", null);
        open(QuestionListActivityFinal.class, question(userAuditId)).findViewById(R.id.btnSave).performClick();
        assertEquals("8", score(userAuditId, "12"));
        assertNull(score(userAuditId, "13"));
        assertEquals("8", score(userAuditId, "14"));
        assertEquals("8", score(userAuditId, "15"));
    }

    @Test
    public void topicFieldsAreSavedOnceFilled() {
        String userAuditId = newAudit();
        question(userAuditId, "12", "7", "RATING", "N", "4", null);
        // Topic field 5 is required and empty at the first Save; the dynamic EditText gets the
        // field's server id as its view id, which is how it is found below.
        topicField(userAuditId, "5", "TEXTBOX", "Y", "");
        Activity screen = open(QuestionListActivityNew.class, question(userAuditId));
        screen.findViewById(R.id.btnSave).performClick();
        ((EditText) screen.findViewById(R.id.lldynamic).findViewById(5)).setText("Ravi");
        // After the text is entered, the second Save must store it as the topic field's value.
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Ravi", topicFieldValue(userAuditId, "5"));

        // a model chosen beside a text field
        userAuditId = newAudit();
        question(userAuditId, "12", "7", "RATING", "N", "4", null);
        // Two models, with the topic's MODEL field preset to the second and a filled text field
        // beside it; Save must keep the chosen model.
        model("Discover");
        model("Pulsar");
        topicField(userAuditId, "4", "MODEL", "N", "Pulsar");
        topicField(userAuditId, "5", "TEXTBOX", "N", "Ravi");
        open(QuestionListActivityNew.class, question(userAuditId)).findViewById(R.id.btnSave).performClick();
        assertEquals("Pulsar", topicFieldValue(userAuditId, "4"));
    }

    @Test
    public void unsavedAnswersShowNoSuccess() {
        // the second question needs a comment, so it is not saved
        String userAuditId = newAudit();
        // The first question has no answer; the second is answered but its required comment is
        // missing.
        question(userAuditId, "12", "7", "RATING", "N", null, null);
        question(userAuditId, "13", "7", "RATING", "Y", "4", null);
        open(QuestionListActivityNew.class, question(userAuditId)).findViewById(R.id.btnSave).performClick();
        assertNull(score(userAuditId, "13"));
        // No dialog of any kind appears after this Save.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void finalScreenAsksForWhatIsMissing() {
        // a rating whose required comment is missing, with its required model chosen
        String userAuditId = newAudit();
        // A rating whose required comment is missing, while its required MODEL field is filled.
        question(userAuditId, "12", "7", "RATING", "Y", "4", null);
        model("Pulsar");
        field(userAuditId, "12", "3", "Y", "Pulsar", "MODEL");
        open(QuestionListActivityFinal.class, question(userAuditId)).findViewById(R.id.btnSave).performClick();
        // The Final variant reports what is missing in a SweetAlertDialog with this title; reset
        // clears Robolectric's dialog record before the next case.
        assertEquals("Fill Required Details", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        ShadowDialog.reset();

        // answers saved, a required topic field left empty
        userAuditId = newAudit();
        question(userAuditId, "12", "7", "RATING", "N", "4", null);
        topicField(userAuditId, "6", "TEXT", "Y", "");
        open(QuestionListActivityFinal.class, question(userAuditId)).findViewById(R.id.btnSave).performClick();
        // The answer is saved first, and the dialog still appears for the empty required topic
        // field.
        assertEquals("8", score(userAuditId, "12"));
        assertEquals("Fill Required Details", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    @Test
    public void longIdsOpenEachEarlierQuestionScreen() {
        String userAuditId = newAudit();
        question(userAuditId, "302115", "4017", "YNTYPE", "N", null, null);
        // Longer question and topic ids; putExtra replaces the topicID "7" set by question.
        Intent intent = question(userAuditId).putExtra("topicID", "4017");
        for (Class<? extends Activity> screen : Arrays.asList(QuestionListActivity.class, QuestionListActivityNew.class, QuestionListActivityFinal.class)) {
            // A copy of the intent per screen, because open changes the class of the intent it is
            // given.
            showsQuestion(open(screen, new Intent(intent)));
        }
    }

    private static AuditDatabase db() {
        return AuditDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the topic 7 record; a null score means the answer was not saved.
     */
    private static String score(String userAuditId, String questionId) {
        return UserAuditQuestionTopicMapDB.getRecord(db(), userAuditId, questionId, "7").getScore();
    }

    @Test
    public void dashboardStartsAnAuditOnlyForTheDealerPickedInItsDialog() throws Exception {
        // Starts from the state AuditSession.loginAndSync leaves, unlike the tests above, which
        // insert their rows directly.
        AuditSession.loginAndSync();
        AuditPrefs.edit(RuntimeEnvironment.getApplication()).putString("user_id", "1").commit();   // the audit the next fragment lists (nothing in the app stores it)
        DashBoardActivity screen = (DashBoardActivity) open(DashBoardActivity.class, new Intent());
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("custom-event-name"));   // the event that swaps in the dashboard
        // The condition is never true, so idleUntil runs for the whole allowance of 100 and acts
        // as a fixed pause.
        AuditSession.idleUntil(() -> false, 100);
        screen.findViewById(R.id.btnStartNewAudit).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        ((Spinner) first.findViewById(R.id.spinner)).setSelection(1);
        AuditSession.idleUntil(() -> false, 100);
        first.cancel();                                                    // a dealer picked, then the dialog cancelled
        screen.findViewById(R.id.btnStartNewAudit).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.btnSubmit).performClick();               // no dealer picked in this one
        AuditSession.idleUntil(() -> false, 100);
        // Submit with no dealer picked keeps the dialog open and the dashboard fragment in the
        // container.
        assertTrue(second.isShowing());
        assertEquals(DashboardFragment.class, screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());

        ((Spinner) second.findViewById(R.id.spinner)).setSelection(2);   // the second dealer (row 0 is the hint)
        // After row 2 is chosen, Submit swaps in AuditCategoryListFragment, whose "user" argument
        // must be that dealer's Employee.
        AuditSession.idleUntil(() -> false, 100);
        second.findViewById(R.id.btnSubmit).performClick();
        AuditSession.idleUntil(() -> false, 100);
        Fragment categories = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(AuditCategoryListFragment.class, categories.getClass());
        assertEquals("DLR102", ((Employee) categories.getArguments().getParcelable("user")).getCode());
    }

    @Test
    public void earlierTopicListShowsADecimalScoreUnchanged() throws Exception {
        AuditSession.loginAndSync();
        // startNewAudit(1) gives an intent whose "userAuditMaster" extra is the new audit.
        OrderSummary audit = AuditSession.startNewAudit(1).getParcelableExtra("userAuditMaster");
        AuditSession.db.getWritableDatabase().execSQL("UPDATE dss_user_audit_question_topic_map SET answer='N', audited_score='7.5'"
                + " WHERE user_audit_id=? AND qserverid='101'", new Object[]{audit.getOrderId()});   // as the question screen saves 75 % of 10
        AuditCategory2 showroom = new AuditCategory2();
        showroom.setId("3");
        Activity topics = open(TopicListActivity.class, new Intent().putExtra("uacm", showroom).putExtra("uam", audit));
        // Waits up to 5000 for the first topic row, using CarryOutAuditTest's row and text
        // helpers.
        AuditSession.idleUntil(() -> CarryOutAuditTest.row(topics, 0) != null, 5000);
        // The decimal score is shown zero-padded as "07.5" rather than rounded, and the adherence
        // keeps its decimal too.
        assertEquals("07.5", CarryOutAuditTest.text(CarryOutAuditTest.row(topics, 0), R.id.txtTotalValue));
        assertEquals("37.5%", CarryOutAuditTest.text(CarryOutAuditTest.row(topics, 0), R.id.txtAdherence));
    }

    /** A new audit of a logged-in auditor with one yes/no question of topic 7, not yet answered. */
    private static String oneQuestionAudit() {
        String userAuditId = newAudit();
        question(userAuditId, "12", "7", "YNTYPE", "N", null, null);
        return userAuditId;
    }

    /** A new audit of a logged-in auditor, with no questions. */
    private static String newAudit() {
        Application app = RuntimeEnvironment.getApplication();
        // AsyncTasks now run inline on the calling thread, so work the screens hand to them
        // finishes before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Stores an auditor session before each new audit, so every caller works as a logged-in
        // user.
        SessionManager.saveUser(app, new UserData("auditor1", null, null, null, "5", "2", null, null, null, 0), null);
        OrderSummary audit = new OrderSummary();
        audit.setShipDate("5");
        audit.setItemCount("44");
        audit.setDiscount("9");
        // The row id returned by insertUserAudit becomes the audit id string used by all the other
        // helpers.
        return String.valueOf(UserAuditDao.insertUserAudit(audit, AuditDatabase.getInstance(app)));
    }

    /**
     * A question of the audit worth 10, with its answer and remark as stored (null: unanswered);
     * commentMand is the question's comment flag, the others are "N".
     */
    private static void question(String userAuditId, String serverId, String topicId, String type, String commentMand, String answer, String remark) {
        Application app = RuntimeEnvironment.getApplication();
        // The CheckoutForm setters fill the question master row: audit id, server id, topic id,
        // type, the maximum "10" and the question text that showsQuestion checks.
        CheckoutForm master = new CheckoutForm();
        master.setPhone(userAuditId);
        master.setDeliveryNote(serverId);
        master.setCardExpiry(topicId);
        master.setGiftWrap(type);
        master.setCouponCode("10");
        master.setPaymentMethod("Is the showroom clean?");
        master.setBillingPostal("N");
        // the question's flags, stored as the new-audit copy stores them
        master.setBillingCity("N");
        master.setBillingCountry("N");
        master.setBillingState("N");
        master.setNewsletter("N");
        master.setBillingCompany(commentMand);
        master.setVoucher("N");
        master.setLoyaltyId("N");
        master.setReferralCode("N");
        master.setInstructions("N");
        UserAuditQuestionMasterDb.insertUserAuditQuestion(master, AuditDatabase.getInstance(app));
        // The topic-map row carries the answer in email and the remark in group, with a maximum
        // score of 10.
        Report row = new Report();
        row.setAuditId(userAuditId);
        row.setServerId(serverId);
        row.setTopicId(topicId);
        row.setMaxScore("10");
        row.setEmail(answer);
        row.setGroup(remark);
        UserAuditQuestionTopicMapDB.insertTopicMap(row, AuditDatabase.getInstance(app));
    }

    private static void field(String userAuditId, String questionId, String fieldId, String mand, String value) {
        field(userAuditId, questionId, fieldId, mand, value, "TEXTBOX");
    }

    /** A field of a topic 7 question, with its field-master row. */
    private static void field(String userAuditId, String questionId, String fieldId, String mand, String value, String type) {
        // Adds the field master row first; fieldMaster skips ids already present, so several
        // questions can share field 1.
        fieldMaster(fieldId, type);
        AuditAnswerRecord field = new AuditAnswerRecord();
        field.setUserAuditId(userAuditId);
        field.setQuestionServerId(questionId);
        field.setTopicServerId("7");
        field.setFieldServerId(fieldId);
        field.setIsMand(mand);
        // An empty value on a mandatory field is what keeps a question unsaved in
        // eachAnswerIsSavedByItsOwnFields.
        field.setFieldValue(value);
        UserAuditFieldDao.insertUserField(field, db());
    }

    /** A field of topic 7 itself. */
    private static void topicField(String userAuditId, String fieldId, String type, String mand, String value) {
        fieldMaster(fieldId, type);
        AuditQuestionRecord field = new AuditQuestionRecord();
        field.setUserAuditId(userAuditId);
        field.setTopicServerId("7");
        field.setFieldServerId(fieldId);
        field.setIsMand(mand);
        field.setFieldValue(value);
        UserAuditTopicFieldMapDb.addUserAuditTopicField(field, db());
    }

    private static String topicFieldValue(String userAuditId, String fieldId) {
        // Scans topic 7's dynamic fields for the id; null when it is absent.
        for (MidRecord field : UserAuditTopicFieldMapDb.getDynamicFields(db(), userAuditId, "7")) {
            if (fieldId.equals(field.getFieldId())) {
                return field.getFieldValue();
            }
        }
        return null;
    }

    private static void fieldMaster(String fieldId, String type) {
        // Prevents a second master row when several questions or topics use the same field id.
        if (FieldMasterDao.countByServerId(fieldId, db()) != 0) {
            return;
        }
        LongRecord master = new LongRecord();
        master.setFieldServerId(fieldId);
        master.setFieldLabel("Field " + fieldId);
        master.setFieldType(type);
        FieldMasterDao.insertFieldMaster(master, db());
    }

    private static void model(String name) {
        DssModel model = new DssModel();
        // The same name serves as id and display name, so a MODEL field's value matches both.
        model.setModelId(name);
        model.setModelName(name);
        DssModelDao.insertDssModel(model, db());
    }

    /** The extras the live topic screen hands on to its question list. */
    private static Intent question(String userAuditId) {
        Measurement topic = new Measurement();
        topic.setUnit("Showroom");
        // topicID "7" matches the topic that every helper inserts under.
        return new Intent().putExtra("userAuditID", userAuditId).putExtra("topicID", "7").putExtra("topicMaster", topic);
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setClass changes the given intent in place, which is why the long-id test passes a copy
        // for each screen.
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // Idles once so posted work runs before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getSimpleName(), activity.isFinishing());
        return activity;
    }

    /** The question list shows the topic's one question. */
    private static View showsQuestion(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // Measuring and a 480 by 2000 layout make the RecyclerView bind its rows; without a
        // layout, getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Exactly one item, and the first row's question text must be the one question inserts.
        assertEquals(activity.getClass().getSimpleName(), 1, list.getAdapter().getItemCount());
        assertEquals("Is the showroom clean?", ((TextView) list.getChildAt(0).findViewById(R.id.txtQuestion)).getText().toString());
        return list.getChildAt(0);
    }
}
