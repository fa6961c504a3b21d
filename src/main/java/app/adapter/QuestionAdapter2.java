/*
 * Builds one Report per question form. It reuses the stored answer row when the topic map has one,
 * otherwise it builds a fresh Report, and in both cases it lays the question's own columns over
 * it. After editing, getQuestions copies the answer fields back into the forms by position. That
 * works because toReports keeps the forms' count and order.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.db.AuditDatabase;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.item.CheckoutForm;
import app.item.Report;

/**
 * QuestionAdapter4 for QuestionListActivityNew, whose rows are question-master rows (CheckoutForm).
 * Each is shown through its answer row of the topic map; the answer, target date and score entered
 * there go back into the form, the way the screen loads them.
 */
public class QuestionAdapter2 extends QuestionAdapter4 {
    ArrayList<CheckoutForm> forms;

    public QuestionAdapter2(Context context, ArrayList<CheckoutForm> forms, AuditDatabase db) {
        super(context, toReports(forms, db), db, null, null);
        this.forms = forms;
    }

    static ArrayList<Report> toReports(ArrayList<CheckoutForm> forms, AuditDatabase db) {
        ArrayList<Report> reports = new ArrayList<>();
        for (CheckoutForm form : forms) {
            // The lookup key is the same three values that the fallback below stores as audit id,
            // server id and topic id.
            Report report = UserAuditQuestionTopicMapDB.getRecord(db, form.getPhone(), form.getDeliveryNote(), form.getCardExpiry());
            // With no stored answer row, the new Report carries only the key and the maximum
            // score, and no answer fields are set here.
            if (report == null) {
                report = new Report();
                report.setAuditId(form.getPhone());
                report.setServerId(form.getDeliveryNote());
                report.setTopicId(form.getCardExpiry());
                report.setMaxScore(form.getCouponCode());
            }
            // the question's own columns, where getQuestionsForTopic puts them
            report.setCountry(form.getPaymentMethod());
            report.setTag(form.getGiftWrap());
            report.setTimezone(form.getBillingPostal());
            report.setLocale(form.getBillingCity());
            report.setUnit(form.getBillingState());
            report.setCurrency(form.getBillingCountry());
            report.setStatus(form.getNewsletter());
            report.setPriority(form.getBillingCompany());
            report.setCommentMandInCaseYes(form.getVoucher());
            report.setReference(form.getLoyaltyId());
            report.setCode(form.getReferralCode());
            report.setLabel(form.getInstructions());
            reports.add(report);
        }
        return reports;
    }

    public ArrayList<CheckoutForm> getQuestions() {
        for (int i = 0; i < forms.size(); i++) {
            // Index i of questions is the report that toReports built from forms.get(i). Its
            // answer, company and state go back into that form.
            Report report = questions.get(i);
            forms.get(i).setContactHours(report.getAnswer());
            forms.get(i).setGiftCard(report.getCompany());
            forms.get(i).setCountry(report.getState());
        }
        return forms;
    }

    public void updateQuestion(int position, CheckoutForm form) {
        forms.set(position, form);
        notifyItemChanged(position);
    }
}
