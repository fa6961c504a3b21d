/*
 * Shows the root categories of one audit, read from the local database, under a header with the
 * dealer, audit date, total score and adherence. The auditor can open a category or submit the
 * audit. Every lookup is keyed by the order id of the userAuditMaster extra, which must be
 * present. LoadCategoriesTask loads the categories off the main thread, and its onPostExecute
 * builds the adapter, whose taps open AuditSubCategoryList or TopicListActivityNew. Submitting
 * checks for unanswered questions, marks the audit complete and returns to AuditListActivity, and
 * onResume re-reads the scores when a child screen closes.
 */
package com.zentedex.bajajauto.activities;

import org.apache.commons.lang3.text.WordUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.RecyclerItemClickListener;

import app.activity.BaseAuditActivity;
import app.adapter.CategoryListAdapter;
import app.db.AuditDatabase;
import app.db.dao.AuditCategoryMapDB2;
import app.db.dao.UserAuditDao;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.db.dao.UserMasterDb;
import app.item.AuditCategory2;
import app.item.Employee;
import app.item.OrderSummary;
import app.item.Report;
import app.item.RouteRecord;

import java.util.ArrayList;

public class AuditCategoryList extends BaseAuditActivity implements View.OnClickListener {
    @BindView(R.id.btnSubmitAudit)
    Button btnSumbitAudit;
    /**
     * Written by LoadCategoriesTask on its worker thread and read on the main thread afterwards.
     * The click listener indexes it by adapter position, so it must stay the same list the adapter
     * was built with.
     */
    ArrayList<AuditCategory2> categories;
    CategoryListAdapter adapter;
    Context context;
    AuditDatabase dbHelper;
    Employee dealer;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    @BindView(R.id.lblAddress)
    TextView txtAddress;
    @BindView(R.id.txtAdherence)
    TextView txtAdherence;
    @BindView(R.id.lblDate)
    TextView txtDate;
    @BindView(R.id.lblDealerName)
    TextView txtDealerName;
    @BindView(R.id.txtTotalScore)
    TextView txtTotalScore;
    /**
     * Taken from the audit extra and only passed on, to AuditSubCategoryList and to
     * AuditListActivity after submit.
     */
    RouteRecord auditMaster;
    /**
     * Its order id keys every database query here. getItemCount() is passed as the dealer's server
     * id, getPayment() gives the date shown and getTracking() controls the submit button.
     */
    OrderSummary userAuditMaster;

    /**
     * The dialog appears only when updateCompleteFlag returns non-zero for this order id and the
     * activity is not finishing. Otherwise the button press shows nothing. Navigation happens only
     * after the user confirms.
     */
    private void showSubmitSuccess() {
        if (UserAuditDao.updateCompleteFlag(this.dbHelper, this.userAuditMaster.getOrderId(), "Y") != 0 && !((Activity) this.context).isFinishing()) {
            new SweetAlertDialog(this.context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Audit Submited Successfully").setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    Intent intent = new Intent(AuditCategoryList.this, AuditListActivity.class);
                    // If an AuditListActivity is already in the stack, the activities above it are
                    // cleared.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("auditMaster", AuditCategoryList.this.auditMaster);
                    AuditCategoryList.this.startActivity(intent);
                }
            }).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_category_list_new;
    }

    /**
     * A tapped row is looked up in categories, not in the adapter, using the same position.
     */
    public void setupCategoryList() {
        this.adapter = new CategoryListAdapter(this.context, this.categories, this.dbHelper);
        if (this.adapter != null) {
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.context, this.recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    AuditCategory2 auditCategory = AuditCategoryList.this.categories.get(position);
                    // Only categories with status "ACTIVE" open, and other taps are ignored. A category
                    // with child categories opens AuditSubCategoryList. Otherwise it opens
                    // TopicListActivityNew. The two screens take different extra keys.
                    if (!auditCategory.getStatus().equalsIgnoreCase("ACTIVE")) {
                        return;
                    }
                    // Passes the tapped category's id, this order id and the category's status. A
                    // count of 2 opens AuditSubCategoryList, and 0 opens TopicListActivityNew.
                    int count = AuditCategoryMapDB2.countChildCategories(auditCategory.getCategoryId(), AuditCategoryList.this.userAuditMaster.getOrderId(), auditCategory.getStatus(), AuditCategoryList.this.dbHelper);
                    if (count != 0) {
                        AuditCategoryList.this.startActivity(new Intent(AuditCategoryList.this, AuditSubCategoryList.class).putExtra("audit", AuditCategoryList.this.auditMaster).putExtra("userAuditMaster", AuditCategoryList.this.userAuditMaster).putExtra("uacm", auditCategory).putExtra("user", AuditCategoryList.this.dealer));
                    } else {
                        AuditCategoryList.this.startActivity(new Intent(AuditCategoryList.this, TopicListActivityNew.class).putExtra("uacm", auditCategory).putExtra("uam", AuditCategoryList.this.userAuditMaster).putExtra("user", AuditCategoryList.this.dealer));
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
        }
    }

    /**
     * Skipped while the activity is finishing. Its button only closes the dialog.
     */
    public void showUnansweredWarning() {
        if (!((Activity) this.context).isFinishing()) {
            new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText("Please answer all the questions").setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }).show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmitAudit) {
            // Any non-zero count, such as 3 open questions, shows the warning. Only 0 goes on to
            // mark the audit complete.
            int unansweredCount = UserAuditQuestionTopicMapDB.getSubmitAuditCount(this.userAuditMaster.getOrderId(), this.dbHelper);
            if (unansweredCount != 0) {
                showUnansweredWarning();
            } else {
                showSubmitSuccess();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.dbHelper = AuditDatabase.getInstance(this);
        ButterKnife.bind(this);
        // Both extras are read as Parcelables. userAuditMaster is dereferenced straight away
        // below, so a missing extra stops onCreate with an exception.
        this.auditMaster = getIntent().getParcelableExtra("audit");
        this.userAuditMaster = getIntent().getParcelableExtra("userAuditMaster");
        this.dealer = UserMasterDb.getUserByServerId(this.dbHelper, this.userAuditMaster.getItemCount());
        // getState() is shown as the total score and getEmail() as the adherence.
        Report auditScore = UserMasterDb.getAuditScore(this.dbHelper, this.userAuditMaster.getOrderId());
        this.txtTotalScore.setText(auditScore.getState());
        String adherence = auditScore.getEmail();
        if (adherence != null && !adherence.equalsIgnoreCase("0")) {
            this.txtAdherence.setText(adherence + "%");
        }
        this.txtAdherence.setText(adherence);
        // The date shown comes from getPayment(), converted by DateUtils.toDisplayDate.
        this.txtDate.setText(DateUtils.toDisplayDate(this.userAuditMaster.getPayment()));
        if (this.dealer != null) {
            // capitalizeFully lowercases each word and then capitalizes its first letter, so the
            // name "SHREE MOTORS" with code D12 shows as "Shree Motors(D12)". If no dealer matches
            // the server id, the name and address keep the text from the layout.
            this.txtDealerName.setText(WordUtils.capitalizeFully(this.dealer.getName()) + "(" + this.dealer.getCode() + ")");
            this.txtAddress.setText(this.dealer.getFax());
        }
        // When tracking is "Y", the submit button is hidden.
        if (!TextUtils.isEmpty(this.userAuditMaster.getTracking()) && this.userAuditMaster.getTracking().equalsIgnoreCase("Y")) {
            this.btnSumbitAudit.setVisibility(View.GONE);
        }
        // The listener is set even when the button is hidden, and a hidden button receives no
        // taps.
        this.btnSumbitAudit.setOnClickListener(this);
        this.recyclerView = findViewById(R.id.my_recycler_view);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // If the task finds no categories, the list stays empty, since setupCategoryList runs only
        // for a non-empty result.
        new LoadCategoriesTask().execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * onResume also runs right after onCreate, so on first show these lines overwrite the score
     * and adherence set there. Later calls refresh them and redraw the rows when a child screen
     * closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Report auditScore = UserMasterDb.getAuditScore(this.dbHelper, this.userAuditMaster.getOrderId());
        this.txtTotalScore.setText(auditScore.getState());
        this.txtAdherence.setText(auditScore.getEmail());
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * doInBackground only reads the database into categories. onPostExecute, on the main thread,
     * decides whether to build the list.
     */
    public class LoadCategoriesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            AuditCategoryList.this.categories = AuditCategoryMapDB2.getRootUserAuditCategories(AuditCategoryList.this.dbHelper, AuditCategoryList.this.userAuditMaster.getOrderId());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (AuditCategoryList.this.categories != null && AuditCategoryList.this.categories.size() != 0) {
                AuditCategoryList.this.setupCategoryList();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
