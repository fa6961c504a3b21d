package com.zentedex.bajajauto.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.DateUtils;

import app.activity.BaseAuditActivity;
import app.adapter.DynamicQuestionAdapter;
import app.db.AuditDatabase;
import app.db.dao.UserAuditTopicMapDb;
import app.db.dao.UserMasterDb;
import app.item.AuditCategory2;
import app.item.Employee;
import app.item.Measurement;
import app.item.OrderSummary;
import app.prefs.SessionManager;

import java.util.ArrayList;

/**
 * Same screen and layout as TopicListActivity, but here the adapter draws each topic's fields
 * itself. This screen shows a formatted date and only the dealer's fax line.
 */
public class TopicListActivityNew extends BaseAuditActivity implements View.OnClickListener {
    Context context;
    AuditDatabase database;

    Employee dealer;
    OrderSummary userAuditMaster;
    AuditCategory2 userAuditCategoryMap;

    ArrayList<Measurement> topics;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lblDate)
    TextView txtDate;
    @BindView(R.id.lblDealerName)
    TextView txtDealerName;
    @BindView(R.id.lblAddress)
    TextView txtAddress;

    @BindView(R.id.btnSave)
    Button btnSave;

    RecyclerView recyclerView;
    DynamicQuestionAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_listing;
    }

    public void buildAdapter() {
        // With no topics the adapter stays null, and onResume guards against that.
        if (topics == null || topics.size() == 0) return;
        // dealer may be null here if the lookup below found no user.
        adapter = new DynamicQuestionAdapter(context, topics, database, dealer);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // The only click this activity registers is btnSave, and that click just closes the
        // screen.
        if (view.getId() == R.id.btnSave) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        database = AuditDatabase.getInstance(context);
        SessionManager.init(context);
        btnSave.setOnClickListener(this);
        // The listener is attached, but the button starts hidden, so finish() here runs only after
        // something makes the button visible.
        btnSave.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        userAuditCategoryMap = getIntent().getParcelableExtra("uacm");
        // Both extras are required. They are used without null checks in onCreate and in the
        // background load.
        userAuditMaster = getIntent().getParcelableExtra("uam");

        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The raw value passes through DateUtils.toDisplayDate before display; TopicListActivity
        // shows it unformatted.
        txtDate.setText(DateUtils.toDisplayDate(userAuditMaster.getPayment()));
        dealer = UserMasterDb.getUserByServerId(database, userAuditMaster.getItemCount());
        if (dealer != null) {
            txtDealerName.setText(dealer.getName() + "(" + dealer.getCode() + ")");
            txtAddress.setText(dealer.getFax());
        }
        new TopicListActivityNew.LoadTopicsTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private class LoadTopicsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Assigned on the worker thread and read only in onPostExecute after this method
            // returns.
            topics = UserAuditTopicMapDb.getUserAuditTopicsByCategory(database, userAuditMaster.getOrderId(), userAuditCategoryMap.getId());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (topics != null && topics.size() != 0) {
                buildAdapter();
            }
        }
    }

}
