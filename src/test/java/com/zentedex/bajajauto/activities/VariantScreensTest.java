package com.zentedex.bajajauto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.AuditDatabase;
import app.db.dao.UserAuditDao;
import app.db.dao.UserAuditQuestionMasterDb;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.item.AuditCategory2;
import app.item.CheckoutForm;
import app.item.Measurement;
import app.item.OrderSummary;
import app.item.Report;
import app.prefs.SessionManager;
import app.prefs.UserData;

import com.zentedex.bajajauto.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The earlier variants of the screens, which nothing in the app starts, open under the manifest
 * with the extras each one reads, for a logged-in auditor with one audit.
 */
@RunWith(RobolectricTestRunner.class)
public class VariantScreensTest {

    @Test
    public void everyVariantScreenOpens() {
        String userAuditId = oneQuestionAudit();
        OrderSummary audit = UserAuditDao.getAuditById(AuditDatabase.getInstance(RuntimeEnvironment.getApplication()), userAuditId);
        AuditCategory2 category = new AuditCategory2();
        category.setId("3");

        open(SyncActivity.class, new Intent());
        open(SyncActivityNew.class, new Intent());
        open(SyncActivityNewOne.class, new Intent());
        open(SyncActivityFinalEdited.class, new Intent());
        open(SyncActivityFinalNew.class, new Intent());
        open(DashBoardActivity.class, new Intent());
        open(Export.class, new Intent());
        open(TopicListActivity.class, new Intent().putExtra("uacm", category).putExtra("uam", audit));
        showsQuestion(open(QuestionListActivity.class, question(userAuditId)));
        showsQuestion(open(QuestionListActivityNew.class, question(userAuditId)));
        showsQuestion(open(QuestionListActivityFinal.class, question(userAuditId)));
    }

    @Test
    public void yesIsSavedInEachEarlierQuestionScreen() {
        AuditDatabase db = AuditDatabase.getInstance(RuntimeEnvironment.getApplication());
        for (Class<? extends Activity> screen : Arrays.asList(QuestionListActivity.class, QuestionListActivityNew.class, QuestionListActivityFinal.class)) {
            String userAuditId = oneQuestionAudit();
            View row = showsQuestion(open(screen, question(userAuditId)));
            row.findViewById(R.id.rdYes).performClick();
            row.findViewById(R.id.btnSubmit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getSimpleName(), "Y", UserAuditQuestionTopicMapDB.getRecord(db, userAuditId, "12", "7").getEmail());
        }
    }

    /** A new audit of a logged-in auditor with one yes/no question of topic 7, not yet answered. */
    private static String oneQuestionAudit() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SessionManager.saveUser(app, new UserData("auditor1", null, null, null, "5", "2", null, null, null, 0), null);
        OrderSummary audit = new OrderSummary();
        audit.setShipDate("5");
        audit.setItemCount("44");
        audit.setDiscount("9");
        String userAuditId = String.valueOf(UserAuditDao.insertUserAudit(audit, AuditDatabase.getInstance(app)));
        CheckoutForm master = new CheckoutForm();
        master.setPhone(userAuditId);
        master.setDeliveryNote("12");
        master.setCardExpiry("7");
        master.setGiftWrap("YNTYPE");
        master.setCouponCode("10");
        master.setPaymentMethod("Is the showroom clean?");
        master.setBillingPostal("N");
        // the question's flags, stored as the new-audit copy stores them: nothing mandatory
        master.setBillingCity("N");
        master.setBillingCountry("N");
        master.setBillingState("N");
        master.setNewsletter("N");
        master.setBillingCompany("N");
        master.setVoucher("N");
        master.setLoyaltyId("N");
        master.setReferralCode("N");
        master.setInstructions("N");
        UserAuditQuestionMasterDb.insertUserAuditQuestion(master, AuditDatabase.getInstance(app));
        Report row = new Report();
        row.setAuditId(userAuditId);
        row.setServerId("12");
        row.setTopicId("7");
        row.setMaxScore("10");
        UserAuditQuestionTopicMapDB.insertTopicMap(row, AuditDatabase.getInstance(app));
        return userAuditId;
    }

    /** The extras the live topic screen hands on to its question list. */
    private static Intent question(String userAuditId) {
        Measurement topic = new Measurement();
        topic.setUnit("Showroom");
        return new Intent().putExtra("userAuditID", userAuditId).putExtra("topicID", "7").putExtra("topicMaster", topic);
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getSimpleName(), activity.isFinishing());
        return activity;
    }

    /** The question list shows the topic's one question. */
    private static View showsQuestion(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(activity.getClass().getSimpleName(), 1, list.getAdapter().getItemCount());
        assertEquals("Is the showroom clean?", ((TextView) list.getChildAt(0).findViewById(R.id.txtQuestion)).getText().toString());
        return list.getChildAt(0);
    }
}
