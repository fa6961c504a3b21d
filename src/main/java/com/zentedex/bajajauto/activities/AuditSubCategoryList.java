/*
 * Shows the sub-categories of one audit category for a user audit and opens a topic list for the
 * tapped one. onCreate reads the userAuditMaster and uacm extras, looks up the dealer and fills
 * the header, hides the submit button and score panel, and starts SubCategoryLoadTask. That task
 * fetches the sub-categories by the audit's order id and the category id. setupSubCategoryList
 * binds them and wires the taps. onResume makes the adapter redraw its rows when the user comes
 * back from the topic screen.
 */
package com.zentedex.bajajauto.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.RecyclerItemClickListener;

import app.activity.BaseAuditActivity;
import app.adapter.CategoryListAdapter;
import app.db.AuditDatabase;
import app.db.dao.AuditCategoryMapDB2;
import app.db.dao.UserMasterDb;
import app.item.AuditCategory2;
import app.item.Employee;
import app.item.OrderSummary;
import app.item.RouteRecord;

import java.util.ArrayList;

public class AuditSubCategoryList extends BaseAuditActivity {
    @BindView(R.id.btnSubmitAudit)
    Button btnSumbitAudit;
    @BindView(R.id.lblAddress)
    TextView txtAddress;
    @BindView(R.id.lblDealerName)
    TextView txtDealerName;
    @BindView(R.id.lblDate)
    TextView txtDate;
    @BindView(R.id.txtTotalScore)
    TextView txtTotalScore;
    @BindView(R.id.txtAdherence)
    TextView txtAdherence;
    @BindView(R.id.rlScore)
    RelativeLayout rlScore;
    OrderSummary userAuditMaster;
    ArrayList<AuditCategory2> subCategories;
    AuditDatabase database;
    RecyclerView recyclerView;
    Context context;
    CategoryListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    Employee dealer;
    AuditCategory2 subCategory;


    /**
     * Taps read subCategories by position, so the adapter and the listener share one list. Each
     * tap sends the chosen sub-category as uacm and the whole user audit as uam to
     * TopicListActivityNew.
     */
    public void setupSubCategoryList() {
        adapter = new CategoryListAdapter(context, subCategories, database);
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    AuditCategory2 filteredSubCategory = subCategories.get(position);
                    startActivity(new Intent(AuditSubCategoryList.this, TopicListActivityNew.class).putExtra("uacm", filteredSubCategory).putExtra("uam", userAuditMaster));
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_category_list_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        database = AuditDatabase.getInstance(this);
        ButterKnife.bind(this);
        btnSumbitAudit.setVisibility(View.GONE);
        rlScore.setVisibility(View.GONE);
        RouteRecord routeRecord = getIntent().getParcelableExtra("audit");
        userAuditMaster = getIntent().getParcelableExtra("userAuditMaster");
        subCategory = getIntent().getParcelableExtra("uacm");
        // userAuditMaster has to be in the intent, because it is used right away. Its getItemCount
        // value is used as the dealer's server id. If no dealer is found, the name and address
        // labels stay empty but the date is still shown.
        dealer = UserMasterDb.getUserByServerId(database, userAuditMaster.getItemCount());
        txtDate.setText(DateUtils.toDisplayDate(userAuditMaster.getPayment()));
        if (dealer != null) {
            txtDealerName.setText(dealer.getName() + "(" + dealer.getCode() + ")");
            txtAddress.setText(dealer.getFax());
        }
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        new SubCategoryLoadTask().execute();
    }

    /**
     * onResume also runs right after onCreate, while the load task is still pending and adapter is
     * null, hence the check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike the audit list, this load shows no progress dialog. subCategories is written on the
     * background thread, and the list is bound on the main thread only when at least one
     * sub-category came back; otherwise no adapter is set.
     */
    public class SubCategoryLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // subCategory comes from the uacm extra, and its category id together with the audit's
            // order id selects the child categories.
            subCategories = AuditCategoryMapDB2.getSubUserAuditCategories(database, userAuditMaster.getOrderId(), subCategory.getCategoryId());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (subCategories != null && subCategories.size() != 0) {
                setupSubCategoryList();
            }
        }
    }
}
