/*
 * Shows a list of past audits that the launching Intent passes under "auditList", drawn by
 * SavedAuditAdapter in a vertical RecyclerView. onCreate binds the views, registers the icon
 * fonts, reads the list and gets the shared database and session. It then attaches the adapter and
 * the search watcher, but only when the list is non-empty. The audits field is shared by onCreate,
 * setupAdapter and the watcher. setupAdapter must run before the watcher sees any text, because
 * the watcher writes into adapter.
 */
package com.zentedex.bajajauto.online.activites;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseAuditActivity;
import app.db.AuditDatabase;
import app.item.ContactDetails;
import app.audit.question.SavedAuditAdapter;
import app.prefs.SessionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.Iconics;
import com.zentedex.bajajauto.R;

import java.util.ArrayList;

public class PreviousAuditListActivity extends BaseAuditActivity {

    AuditDatabase database;

    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    SavedAuditAdapter adapter;
    Context context;
    /**
     * Full list from the Intent. The search reads it but never replaces it, so clearing the query
     * brings every row back.
     */
    ArrayList<ContactDetails> audits;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.search)
    EditText etSearch;

    @Override
    protected int getLayoutId() {

        // Same layout as PreviousRMAuditListActivity, which is why both screens bind toolbar,
        // txtTitle and search.
        return R.layout.activity_dealer_listing;
    }

    /**
     * onCreate calls this only after setupAdapter, because every keystroke ends in
     * adapter.setAudits.
     */
    public void setupSearch() {
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                // Only the query and the company name are lowercased. The phone string is compared
                // exactly as stored.
                query = query.toString().toLowerCase();
                final ArrayList<ContactDetails> filteredList = new ArrayList<>();
                // With nothing to filter, the adapter keeps showing what it already had.
                if (audits == null || audits.size() == 0) {
                    return;
                }
                for (int i = 0; i < audits.size(); i++) {
                    final String text = audits.get(i).getPhone();
                    final String company = audits.get(i).getCompany().toLowerCase();

                    // A match on either field keeps the row. For example, query "98" keeps a row
                    // whose phone is "9876543210", whatever its company. An empty query keeps
                    // every row, because every string contains the empty string.
                    if (text.contains(query) || company.toLowerCase().contains(query)) {
                        filteredList.add(audits.get(i));
                    }

                }
                // Hands the filtered copy to the adapter and leaves audits untouched.
                adapter.setAudits(filteredList);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void setupAdapter() {
        // Built over the full list, together with the shared database instance.
        adapter = new SavedAuditAdapter(context, audits, database);
        if (null != adapter)

        {
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Iconics is initialised and both fonts are registered before the list is built further
        // down.
        Iconics.init(getApplicationContext());
        Iconics.registerFont(new GoogleMaterial());
        Iconics.registerFont(new FontAwesome());

        context = this;
        txtTitle.setText("Past Audits");
        // The search box starts hidden. setupSearch still attaches its watcher, and that watcher
        // only runs when the field's text changes.
        etSearch.setVisibility(View.GONE);
        // Null when the Intent carries no "auditList" extra. The check further down guards that
        // case.
        audits = this.getIntent().getParcelableArrayListExtra("auditList");
        database = AuditDatabase.getInstance(context);
        SessionManager.init(context);

        recyclerView = findViewById(R.id.my_recycler_view);
        layoutManager = new LinearLayoutManager(this);

        // The layout manager is set before any adapter, so the list can draw as soon as
        // setupAdapter attaches one.
        recyclerView.setLayoutManager(layoutManager);
        etSearch.setVisibility(View.GONE);
        // A missing or empty list leaves the RecyclerView with no adapter and no search watcher.
        if (null != audits && audits.size() != 0) {
            setupAdapter();
            setupSearch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
