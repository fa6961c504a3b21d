/*
 * Lists the signed-in user's audits for one audit master, queried with the "N" flag. onCreate
 * binds the views, registers icon fonts, hides the search box and reads auditMaster. Only when
 * auditMaster is present does it start LoadAuditsTask, which reads the summaries on a background
 * thread and binds a SavedAuditAdapter once the result is non-empty. onResume only redraws an
 * existing adapter, and the Enter key is swallowed.
 */
package com.zentedex.bajajauto.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.Iconics;
import com.zentedex.bajajauto.R;

import app.activity.BaseAuditActivity;
import app.adapter.SavedAuditAdapter;
import app.db.AuditDatabase;
import app.db.dao.UserAuditDao;
import app.item.RouteRecord;
import app.item.ContactDetails;
import app.prefs.SessionManager;
import app.prefs.UserData;

import java.util.ArrayList;

public class SavedAuditListActivity extends BaseAuditActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search)
    EditText etSearch;
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    Context context;

    AuditDatabase database;

    RecyclerView recyclerView;
    SavedAuditAdapter adapter;
    LinearLayoutManager layoutManager;

    ArrayList<ContactDetails> audits;
    RouteRecord auditMaster;
    int pageSize = 10;

    UserData userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // Sets up Iconics with the application context and registers the Google Material and
        // FontAwesome icon fonts.
        Iconics.init(getApplicationContext());
        Iconics.registerFont(new GoogleMaterial());
        Iconics.registerFont(new FontAwesome());

        context = this;

        // The search box from the shared listing layout is hidden, so this list cannot be
        // filtered.
        etSearch.setVisibility(View.GONE);

        // Without an auditMaster extra no query runs and the list stays empty.
        auditMaster = getIntent().getParcelableExtra("auditMaster");

        txtTitle.setText("Saved Audit List");

        database = AuditDatabase.getInstance(context);
        // The user id used by LoadAuditsTask's query comes from this session data.
        userDetails = SessionManager.getUserData(context);

        recyclerView = findViewById(R.id.my_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        if (auditMaster != null) {
            new LoadAuditsTask(pageSize).execute();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealer_listing;
    }

    /**
     * Each call builds a fresh adapter on the current audits list, replacing any adapter already
     * on the RecyclerView.
     */
    public void refreshAdapter() {
        adapter = new SavedAuditAdapter(context, audits, database);
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (auditMaster != null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class LoadAuditsTask extends AsyncTask<Void, Void, Void> {

        public LoadAuditsTask(int i) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Reads the audit summaries for this user and audit master with the "N" flag.
            audits = UserAuditDao.getAuditSummariesByAuditor(database, userDetails.getUserId(), auditMaster.getId(), "N");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // A null or empty result leaves the RecyclerView without an adapter.
            if (audits != null && audits.size() != 0) {
                refreshAdapter();
             }


        }
    }
}
