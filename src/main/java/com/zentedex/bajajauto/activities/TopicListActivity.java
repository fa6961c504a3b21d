/*
 * Lists the topics of one audit category for one audit, each topic with a panel of editable text
 * fields. When a topic is tapped, its typed values are saved before its question list opens.
 * onCreate reads the "uacm" and "uam" extras, fills the header from the audit and its dealer, and
 * starts LoadTopicsTask. That task loads topics on a worker thread, then calls buildLayouts back
 * on the main thread. buildLayouts makes one LinearLayout per topic from that topic's field rows
 * and wires the tap handler. The handler reads the panel back from the adapter, writes each text
 * field through UserAuditTopicFieldMapDb, and passes the topic on by Intent.
 */
package com.zentedex.bajajauto.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.RecyclerItemClickListener;

import app.activity.BaseAuditActivity;
import app.adapter.TopicContentAdapter;
import app.db.AuditDatabase;
import app.db.dao.UserAuditTopicFieldMapDb;
import app.db.dao.UserAuditTopicMapDb;
import app.db.dao.UserMasterDb;
import app.item.AuditCategory2;
import app.item.Employee;
import app.item.MidRecord;
import app.item.Measurement;
import app.item.OrderSummary;
import app.prefs.SessionManager;

import java.util.ArrayList;

public class TopicListActivity extends BaseAuditActivity {
    Context context;
    AuditDatabase database;

    Employee dealer;
    OrderSummary userAuditMaster;
    AuditCategory2 userAuditCategoryMap;

    /**
     * Written by LoadTopicsTask on its worker thread and read afterwards on the main thread. It
     * stays null until the task finishes.
     */
    ArrayList<Measurement> topics;
    ArrayList<MidRecord> topicFields;
    /**
     * Holds one panel per topic, in topic order. The same list object is handed to every topic
     * through setLayouts, so each topic holds the whole list, not only its own panel.
     */
    ArrayList<LinearLayout> layouts;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lblDate)
    TextView txtDate;
    @BindView(R.id.lblDealerName)
    TextView txtDealerName;
    @BindView(R.id.lblAddress)
    TextView txtAddress;

    RecyclerView recyclerView;
    TopicContentAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_listing;
    }

    /**
     * Runs on the main thread from onPostExecute, which calls it only when topics is non-empty.
     * The check at the start repeats that guard.
     */
    public void buildLayouts() {
        adapter = new TopicContentAdapter(context, topics, database);

        if (topics == null || topics.size() == 0) return;
        layouts = new ArrayList<LinearLayout>();
        for (int i = 0; i < topics.size(); i++) {
            Measurement topic = topics.get(i);
            // Reassigns the shared topicFields field on every pass, so after the loop it holds only
            // the last topic's fields.
            topicFields = UserAuditTopicFieldMapDb.getDynamicFields(database, topic.getCode(), topic.getValue());
            LinearLayout contentLayout = new LinearLayout(context);

            if (topicFields != null && topicFields.size() != 0) {
                // The panel id is the topic's value followed by its code, parsed as an int. For
                // example, value "12" and code "7" give 127. Integer.parseInt throws
                // NumberFormatException if the joined text is not a number or is outside int
                // range.
                contentLayout.setId(Integer.parseInt(topic.getValue() + topic.getCode()));
                contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                contentLayout.setOrientation(LinearLayout.VERTICAL);

                // One LayoutParams object is reused for every TEXTBOX child. TEXTAREA children get
                // no params set here.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );

                for (int j = 0; j < topicFields.size(); j++) {
                    MidRecord mid = topicFields.get(j);
                    if (mid == null) continue;
                    // The type match ignores case, and a row of any other type adds no view. A
                    // null type would throw NullPointerException on this call.
                    if (mid.getType().equalsIgnoreCase("TEXTBOX")) {
                        EditText text = new TextInputEditText(context);
                        // The TEXTBOX view id is the topic code followed by the field code. The
                        // tag keeps the field code alone, and the tap handler uses that tag as the
                        // key when saving.
                        text.setId(Integer.parseInt(topic.getCode() + mid.getCode()));
                        text.setTag(mid.getCode());
                        text.setText(mid.getText());
                        text.setSingleLine(false);
                        text.setLayoutParams(params);
                        text.setHint(mid.getHint());
                        contentLayout.addView(text);
                    } else if (mid.getType().equalsIgnoreCase("TEXTAREA")) {
                        EditText text = new TextInputEditText(context);
                        // A TEXTAREA takes its id from getFieldId, not from the code pair used for
                        // TEXTBOX. Its tag is again the field code.
                        text.setId(Integer.parseInt(mid.getFieldId()));
                        text.setTag(mid.getCode());
                        text.setText(mid.getText());
                        text.setSingleLine(false);
                        // With the multi-line text class and no enter action, Enter inserts a
                        // newline. The box shows five lines and allows up to ten, with an inner
                        // scroll bar and scrolling movement so longer text scrolls inside it.
                        text.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                        text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        text.setTextSize(20);
                        text.setLines(5);
                        text.setMaxLines(10);
                        text.setVerticalScrollBarEnabled(true);
                        text.setMovementMethod(ScrollingMovementMethod.getInstance());
                        text.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                        contentLayout.addView(text);
                    }
                }
            }
            // A panel is added even for a topic with no fields, so layouts stays index-aligned
            // with topics.
            layouts.add(contentLayout);
            topic.setLayouts(layouts);
        }

        // The adapter is attached only after every panel has been built.
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position serves as the index into topics and into the adapter's panels
                        // alike.
                        Measurement topic = topics.get(position);
                        LinearLayout layout = adapter.getLayoutAt(position);

                        // If the panel is missing or empty, nothing is saved and the code goes
                        // straight to opening the question list.
                        if (layout == null || layout.getChildCount() == 0) ;
                        else {
                            int childCount = layout.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View v = layout.getChildAt(i);
                                // Only children of type TextInputEditText are written back; any other view in
                                // the panel is ignored.
                                if (v instanceof TextInputEditText) {
                                    TextInputEditText edit = (TextInputEditText) v;
                                    String value = edit.getText().toString();
                                    // Each value is saved under the topic code, the topic value
                                    // and the field code taken from the tag. So TEXTBOX and
                                    // TEXTAREA fields are saved the same way, whatever their view
                                    // ids.
                                    UserAuditTopicFieldMapDb.updateUserField(database, topic.getCode(), topic.getValue(),
                                            edit.getTag().toString(), value);
                                }
                            }
                        }
                        // topicID carries the topic's value, userAuditID its code, and topicMaster
                        // the topic object itself.
                        startActivity(new Intent(TopicListActivity.this, QuestionListActivityFinalOne.class)
                                .putExtra("topicID", topic.getValue())
                                .putExtra("userAuditID", topic.getCode())
                                .putExtra("topicMaster", topics.get(position)));
                    }

                    @Override public void onItemLongClick(View view, int position) {

                    }
                })
        );
    }

    /**
     * This class never sets a content view. The bound views and my_recycler_view must therefore
     * already be in the window when super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        database = AuditDatabase.getInstance(context);
        SessionManager.init(context);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // Both extras are read without a null check. The header code and LoadTopicsTask both
        // dereference them, so a caller that omits either one makes this screen throw.
        userAuditCategoryMap = getIntent().getParcelableExtra("uacm");
        userAuditMaster = getIntent().getParcelableExtra("uam");

        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The date label shows getPayment's text unchanged, while TopicListActivityNew formats it
        // through DateUtils.
        txtDate.setText(userAuditMaster.getPayment());
        // The dealer is looked up using getItemCount as the server id. When no user matches, the
        // name and address labels keep their layout text.
        dealer = UserMasterDb.getUserByServerId(database, userAuditMaster.getItemCount());
        if (dealer != null) {
            txtDealerName.setText(dealer.getName() + "(" + dealer.getCode() + ")");
            txtAddress.setText(dealer.getFax() + " , " + dealer.getMobile());
        }
        new LoadTopicsTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter stays null until the topics have loaded, which is why the null check is needed.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private class LoadTopicsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The category key here is getId, whereas TopicListActivityNew passes getCategoryId.
            topics = UserAuditTopicMapDb.getUserAuditTopicsByCategory(database, userAuditMaster.getOrderId(), userAuditCategoryMap.getId());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (topics != null && topics.size() != 0) {
                buildLayouts();
            }
        }
    }

}
