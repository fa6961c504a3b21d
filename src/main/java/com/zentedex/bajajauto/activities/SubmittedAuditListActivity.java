/*
 * Shows a user's submitted audits with the search box hidden. onCreate registers refreshReceiver,
 * sets up the list and starts LoadSubmittedAuditsTask. Each run of that task reads the summaries
 * on a background thread, and its onPostExecute builds a new SubmittedAuditAdapter when the result
 * is non-empty. The receiver registered in onCreate is removed in onDestroy, so each broadcast
 * received while the activity lives triggers another load. onResume only redraws the current
 * adapter.
 */
package com.zentedex.bajajauto.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.Iconics;
import com.zentedex.bajajauto.R;

import app.activity.BaseAuditActivity;
import app.adapter.SubmittedAuditAdapter;
import app.db.AuditDatabase;
import app.db.dao.UserAuditDao;
import app.item.RouteRecord;
import app.item.ContactDetails;
import app.prefs.SessionManager;
import app.prefs.UserData;

import java.util.ArrayList;

/**
 * Lists the user's audits for one audit master, queried with "Y". The list is read again whenever
 * the local broadcast "custom-event-name" arrives.
 */
public class SubmittedAuditListActivity extends BaseAuditActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search)
    EditText etSearch;
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    Context context;

    AuditDatabase database;

    RecyclerView recyclerView;
    SubmittedAuditAdapter adapter;
    LinearLayoutManager layoutManager;

    ArrayList<ContactDetails> audits;
    RouteRecord auditMaster;
    int pageSize = 10;

    UserData userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        Iconics.init(getApplicationContext());
        Iconics.registerFont(new GoogleMaterial());
        Iconics.registerFont(new FontAwesome());

        etSearch.setVisibility(View.GONE);
        context = this;
        auditMaster = getIntent().getParcelableExtra("auditMaster");

        txtTitle.setText("Submitted Audit List");

        // Registered before the first load. LocalBroadcastManager only delivers broadcasts sent
        // inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("custom-event-name"));

        database = AuditDatabase.getInstance(context);
        userDetails = SessionManager.getUserData(context);

        recyclerView = findViewById(R.id.my_recycler_view);

        // Keeps up to 20 off-screen item views cached for scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The first load. Later loads come only from refreshReceiver.
        new LoadSubmittedAuditsTask(pageSize).execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealer_listing;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws rows from the list the adapter already holds, without querying again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the receiver does not
        // outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Initialised when the activity is constructed, so it exists before onCreate registers it.
     * LocalBroadcastManager calls onReceive on the main thread, where the "message" extra is
     * logged and a new load is started.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("receiver", "Got message: " + intent.getStringExtra("message"));
            refreshList();
        }
    };

    /**
     * execute() runs tasks one at a time on AsyncTask's serial executor, so quick successive
     * broadcasts queue their loads instead of writing audits at the same time.
     */
    protected void refreshList() {
        // The audits are read again, so the list shows what the database now holds.
        new LoadSubmittedAuditsTask(pageSize).execute();
    }

    /**
     * Replaces the RecyclerView's adapter with a new one built on the current audits list.
     */
    public void bindAdapter() {
        adapter = new SubmittedAuditAdapter(context, audits, database);
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

    }

    public class LoadSubmittedAuditsTask extends AsyncTask<Void, Void, Void> {

        public LoadSubmittedAuditsTask(int i) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // A missing auditMaster or empty id skips the query, so audits keeps whatever value it
            // had before.
            if (auditMaster != null && !TextUtils.isEmpty(auditMaster.getId())) {
                audits = UserAuditDao.getAuditSummariesByAuditor(database, userDetails.getUserId(), auditMaster.getId(), "Y");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // A null or empty result sets no adapter; a later refresh reads the audits again.
            if (audits != null && audits.size() != 0) {
                bindAdapter();
            }

        }
    }
}
