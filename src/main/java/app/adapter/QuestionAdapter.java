/*
 * Turns the screen's question forms into answer rows through QuestionAdapter2.toReports and keeps
 * the forms, photo strips and field columns next to them. It reads the entered answers back out as
 * CartEntry objects. The three lists are read by the same adapter position.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.db.AuditDatabase;
import app.item.CartEntry;
import app.item.CheckoutForm;
import app.item.Report;

/**
 * QuestionAdapter4 for QuestionListActivity: question-master rows shown through their answer rows,
 * with the photo strips and field columns the screen built for each position.
 */
public class QuestionAdapter extends QuestionAdapter4 {
    ArrayList<CheckoutForm> forms;
    ArrayList<LinearLayout> imageRows;
    ArrayList<LinearLayout> fieldColumns;

    /**
     * Stores the caller's lists themselves, not copies, so later changes the screen makes to them
     * are seen here too.
     */
    public QuestionAdapter(Context context, ArrayList<CheckoutForm> forms, AuditDatabase db, ArrayList<LinearLayout> imageRows, ArrayList<LinearLayout> fieldColumns) {
        super(context, QuestionAdapter2.toReports(forms, db), db, null, null);
        this.forms = forms;
        this.imageRows = imageRows;
        this.fieldColumns = fieldColumns;
    }

    /**
     * One entry per question, in question order: answer, adherence, target date, comment, and the
     * rating for questions that are not yes/no.
     */
    public ArrayList<CartEntry> getAnswers() {
        ArrayList<CartEntry> answers = new ArrayList<>();
        for (Report question : questions) {
            CartEntry answer = new CartEntry();
            answer.setSku(question.getAnswer());
            answer.setVariant(question.getOwner());
            answer.setImage(question.getCompany());
            answer.setProductName(question.getRemark());
            // "YNTYPE".equalsIgnoreCase(null) is false, so a question with no type counts as
            // rated. An answer of "4" on a rated question gives a unit price of 4.0. A non-numeric
            // answer makes Float.valueOf throw NumberFormatException.
            if (!"YNTYPE".equalsIgnoreCase(question.getQuestionType()) && !TextUtils.isEmpty(question.getAnswer())) {
                answer.setUnitPrice(Float.valueOf(question.getAnswer()));
            }
            answers.add(answer);
        }
        return answers;
    }

    public void updateItem(int position, CheckoutForm form) {
        forms.set(position, form);
        notifyItemChanged(position);
    }

    public LinearLayout getImageLayout(int position) {
        return imageRows.get(position);
    }

    public LinearLayout getTextLayout(int position) {
        return fieldColumns.get(position);
    }
}
