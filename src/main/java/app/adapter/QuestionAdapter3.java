/*
 * Shows a topic's answer rows as given. getItems hands back the inherited list itself, not a copy,
 * so submit reads that list as the adapter holds it at that moment.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.db.AuditDatabase;
import app.item.Report;

/**
 * QuestionAdapter4 as QuestionListActivityFinal calls it: the topic's answer rows, read back at
 * submit.
 */
public class QuestionAdapter3 extends QuestionAdapter4 {

    public QuestionAdapter3(Context context, ArrayList<Report> items, AuditDatabase db) {
        super(context, items, db, null, null);
    }

    public ArrayList<Report> getItems() {
        return questions;
    }
}
