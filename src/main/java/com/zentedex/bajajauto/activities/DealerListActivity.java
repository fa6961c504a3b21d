/*
 * Shows a searchable, growing list of dealers of one entity type. onCreate reads the entity type
 * and auditMaster extras, sets the title, starts DealerLoadTask with a limit of ten and installs
 * the search filter. Once dealers arrive, setupRecyclerView binds them and adds a scroll listener.
 * Near the end of the list, that listener starts MoreDealersLoadTask, which reloads from the top
 * with a larger limit and replaces the adapter's items. Both load tasks, the scroll listener and
 * the filter share the dealers field, while loading and previousTotal hold back each new load
 * until the item count has grown.
 */
package com.zentedex.bajajauto.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.Utils;

import app.activity.BaseAuditActivity;
import app.adapter.DealerListAdapter;
import app.db.AuditDatabase;
import app.db.dao.UserMasterDb;
import app.item.Employee;
import app.item.RouteRecord;
import app.prefs.SessionManager;

import java.util.ArrayList;

public class DealerListActivity extends BaseAuditActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    ArrayList<Employee> dealers;
    AuditDatabase database;
    DealerListAdapter dealerListAdapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    Context context;

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    int visibleItemCount, firstVisibleItem, totalItemCount;
    @BindView(R.id.search)
    EditText etSearch;

    RouteRecord auditMaster;

    int pageSize = 10;
    /**
     * loading starts as true, so the first downward scroll only records the current count here.
     * For example, with 10 items, 10 > 0 sets previousTotal to 10 and allows the next load.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    /**
     * This is the number of spare rows below the screen that triggers a load. With 10 items, the
     * first visible at 3 and 3 on screen, 10 - 3 = 7 <= 3 + 4, so a load starts.
     */
    private int visibleThreshold = 4;
    String entityType = "";

    /**
     * Runs on every keystroke. Text, codes and names are lowercased, so typing "ab" matches the
     * name "Abc" and the code "AB12". Empty text matches every dealer.
     */
    public void setupSearchFilter() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Until a first load has shown dealers there is no list to filter.
                if (dealerListAdapter == null) {
                    return;
                }
                String text = s.toString().toLowerCase();
                ArrayList<Employee> filteredDealers = new ArrayList<Employee>();
                // The filter reads dealers, the full loaded list, not the adapter's items, so
                // deleting characters widens the match again. Only dealers loaded so far are
                // searched.
                for (int i = 0; i < dealers.size(); i++) {
                    String code = dealers.get(i).getCode();
                    String name = dealers.get(i).getName();
                    if (code.toLowerCase().contains(text) || name.toLowerCase().contains(text)) {
                        filteredDealers.add(dealers.get(i));
                    }
                }
                dealerListAdapter.setItems(filteredDealers);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealer_listing;
    }

    /**
     * This runs once, from the first load's onPostExecute with a non-empty list. Later pages reach
     * the same adapter through setItems, so the scroll listener is added only once.
     */
    public void setupRecyclerView() {
        dealerListAdapter = new DealerListAdapter(context, dealers, auditMaster);
        if (dealers != null) {
            recyclerView.setAdapter(dealerListAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView,
                              int dx, int dy) {
                    // Upward scrolls, and the dy of 0 reported after a layout pass, never start a
                    // load.
                    if (dy > 0) //check for scroll down
                    {
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        totalItemCount = layoutManager.getItemCount();
                        visibleItemCount = layoutManager.getChildCount();
                        if (loading) {
                            // After a load grows the list from 10 to 20, the count passes
                            // previousTotal (10), loading clears and previousTotal becomes 20. If
                            // a load returns no extra rows, the count never passes previousTotal
                            // and loading stays true, so no further loads start.
                            if (totalItemCount > previousTotal) {
                                loading = false;
                                previousTotal = totalItemCount;
                            }
                        }
                        if (!loading && (totalItemCount - firstVisibleItem)
                                <= (visibleItemCount + visibleThreshold)) {
                            // End has been reached
                            Log.i("Yaeye!", "end called");
                            // getRecentUsers takes a limit from the top, so the next load asks for
                            // the loaded count plus one page, e.g. 10 + 10 = 20. Setting loading
                            // right after makes further scrolls wait for the count to grow.
                            new MoreDealersLoadTask(dealers.size() + pageSize).execute();
                            loading = true;
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        context = this;
        entityType = getIntent().getStringExtra("entitiy");
        auditMaster = getIntent().getParcelableExtra("auditMaster");
        etSearch.setHint("Dealer Code or Name");

        // The title is set only when an entity type was passed. "2" in any case gives the dealers
        // title, and any other value gives the service dealers title; with no type the layout's
        // own title stays.
        if (entityType != null & !TextUtils.isEmpty(entityType)) {
            if (entityType.equalsIgnoreCase("2")) {
                txtTitle.setText("Dealers List");

            } else {
                txtTitle.setText("Authorized Service Dealers");
            }
        }
        database = AuditDatabase.getInstance(context);
        SessionManager.getUserData(context);
        recyclerView = findViewById(R.id.my_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The filter is installed while the first load is still running, but onTextChanged returns
        // early until setupRecyclerView has created the adapter.
        new DealerLoadTask(pageSize).execute();
        setupSearchFilter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * First load. The constructor value is kept as limit and passed to getRecentUsers with
     * the entity type.
     */
    public class DealerLoadTask extends AsyncTask<Void, Void, Void> {
        int limit;

        public DealerLoadTask(int limit) {
            this.limit = limit;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showProgressDialog(context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            dealers = UserMasterDb.getRecentUsers(database, entityType, limit);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Utils.hideProgressDialog();
            // An empty first result creates no adapter, so the search filter and scroll paging
            // both stay inactive.
            if (dealers != null && dealers.size() != 0) {
                setupRecyclerView();
            }
        }
    }

    /**
     * Reruns the same query with the larger limit and, when anything comes back, hands the whole
     * result to the existing adapter. The list is therefore rebuilt from the top rather than
     * appended. Any search filter showing in the adapter is replaced by the full list until the
     * text changes again.
     */
    public class MoreDealersLoadTask extends AsyncTask<Void, Void, Void> {
        int limit;

        public MoreDealersLoadTask(int limit) {
            this.limit = limit;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showProgressDialog(context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            dealers = UserMasterDb.getRecentUsers(database, entityType, limit);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Utils.hideProgressDialog();
            if (dealers != null && dealers.size() != 0) {
                dealerListAdapter.setItems(dealers);
            }
        }
    }
}
