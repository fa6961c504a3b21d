/*
 * Lists saved audit summaries for one dealer under a given audit. onCreate registers icon fonts,
 * hides the search box and reads the auditMaster and dealer extras. Only when auditMaster is
 * present does it start DealerAuditLoadTask, which queries summaries by the session's user id, the
 * audit id, the dealer's title and the flag "N". setupDealerAuditList binds them when any are
 * found, and onResume makes the adapter redraw on return.
 */
package com.zentedex.bajajauto.activities;

import com.mikepenz.iconics.Iconics;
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
import com.zentedex.bajajauto.R;

import app.activity.BaseAuditActivity;
import app.adapter.SavedAuditAdapter;
import app.db.AuditDatabase;
import app.db.dao.UserAuditDao;
import app.item.Employee;
import app.item.ContactDetails;
import app.item.RouteRecord;
import app.prefs.SessionManager;
import app.prefs.UserData;

import java.util.ArrayList;

public class DealerAuditListActivity extends BaseAuditActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    UserData session;
    ArrayList<ContactDetails> dealerAudits;
    AuditDatabase database;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SavedAuditAdapter adapter;
    RouteRecord auditMaster;
    Context context;
    Employee dealer;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.search)
    EditText etSearch;
    int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealer_listing;
    }

    public void setupDealerAuditList() {
        adapter = new SavedAuditAdapter(context, dealerAudits, database);

        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Iconics is set up with the application context, and both icon fonts are registered
        // before any list row is created.
        Iconics.init(getApplicationContext());
        Iconics.registerFont(new GoogleMaterial());
        Iconics.registerFont(new FontAwesome());
        context = this;
        etSearch.setVisibility(View.GONE);
        auditMaster = getIntent().getParcelableExtra("auditMaster");
        dealer = getIntent().getParcelableExtra("dealer");
        txtTitle.setText("Audit List");
        database = AuditDatabase.getInstance(context);
        session = SessionManager.getUserData(context);
        recyclerView = findViewById(R.id.my_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Without auditMaster nothing loads and the list stays empty. dealer is used by the query
        // without a check, so it must be passed whenever auditMaster is.
        if (auditMaster != null) {
            new DealerAuditLoadTask(pageSize).execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * dealerAudits is filled on the background thread and bound on the main thread only if at
     * least one summary came back; an empty result leaves the list without an adapter.
     */
    public class DealerAuditLoadTask extends AsyncTask<Void, Void, Void> {

        public DealerAuditLoadTask(int pageSize) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            dealerAudits = UserAuditDao.getAuditSummariesByAuditee(database, session.getUserId(), auditMaster.getAuditId(), dealer.getTitle(), "N");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dealerAudits != null && dealerAudits.size() != 0) {
                setupDealerAuditList();
            }
        }
    }

    /**
     * Returning true marks Enter as handled before the superclass sees it; every other key goes on
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Enter key is swallowed here
        if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The redraw is skipped when no audit was given, or when the first load hasn't bound an
        // adapter yet, as on the first onResume right after onCreate.
        if (auditMaster != null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
