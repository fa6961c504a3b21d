/*
 * Reviews one earlier audit by sub-category. Both the row list ("record") and the dealer header
 * data ("category": name, code, date and address lines) come from the launching Intent. Tapping a
 * row opens PreviousAuditTopicList for that sub-category. For the submit button's id, onClick asks
 * UserAuditQuestionTopicMapDB for a count for the audit's order id. A non-zero count shows a
 * warning; zero sets the complete flag and, after confirmation, closes the screen. onCreate hides
 * the submit button.
 */
package com.zentedex.bajajauto.online.activites;

import org.apache.commons.lang3.text.WordUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseAuditActivity;
import app.db.AuditDatabase;
import app.db.dao.UserAuditDao;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.item.OrderSummary;
import app.audit.question.CategorySummaryAdapter;
import app.payload.AuditReport;
import app.payload.ItemInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.RecyclerItemClickListener;

import java.util.ArrayList;

public class PreviousAuditSubCategoryList extends BaseAuditActivity implements View.OnClickListener {
    Context context;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    CategorySummaryAdapter adapter;
    @BindView(R.id.lblDealerName)
    TextView txtDealerName;
    @BindView(R.id.lblAddress)
    TextView txtAddress;
    @BindView(R.id.lblDate)
    TextView txtDate;
    @BindView(R.id.txtTotalScore)
    TextView txtTotalScore;
    @BindView(R.id.txtAdherence)
    TextView txtAdherence;

    @BindView(R.id.btnSubmitAudit)
    Button btnSumbitAudit;
    OrderSummary audit;
    /**
     * Replaced in onCreate by the Intent's list. Row taps index into it, so it must stay the same
     * list the adapter shows.
     */
    ArrayList<ItemInfo> subCategories = new ArrayList<>();
    AuditDatabase database;
    /**
     * Source of the dealer header. It may be absent, which the try block in onCreate handles.
     */
    AuditReport category;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_category_list_new;
    }

    public void setupList() {
        adapter = new CategorySummaryAdapter(context, subCategories, database);
        if (null != adapter) {
            recyclerView.setAdapter(adapter);
            // Taps are detected by RecyclerItemClickListener on the RecyclerView itself. The
            // reported position is used directly as an index into subCategories.
            recyclerView.addOnItemTouchListener(
                    new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, final int position) {
                            final ItemInfo subcat = subCategories.get(position);
                            // The tapped item is sent only as "subCategory".
                            // PreviousAuditTopicList therefore gets no "parentCategory" and takes
                            // the audit and category ids from this item.
                            startActivity(new Intent(PreviousAuditSubCategoryList.this,
                                    PreviousAuditTopicList.class).putExtra("subCategory", subcat));
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {
                        }
                    })
            );
        }

    }

    private void showSubmitSuccess() {


        // Writes "Y" as the complete flag for this order id. A zero return skips the dialog, so
        // the screen stays open.
        long retVal = UserAuditDao.updateCompleteFlag(database, audit.getOrderId(), "Y");
        if (retVal != 0) {
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Audit Submited Successfully")
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Confirming closes this screen as well as the dialog.
                            finish();
                        }
                    })
                    .show();
        }
    }

    public void showIncompleteAlert() {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Please Answer All Questions")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Only dismisses the dialog, so the audit stays open for answering.
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmitAudit) {
            // Any non-zero count blocks submission. For example, cnt 3 shows the warning, while
            // cnt 0 marks the audit complete.
            int cnt = UserAuditQuestionTopicMapDB.getSubmitAuditCount(audit.getOrderId(), database);
            if (cnt != 0)
                showIncompleteAlert();
            else
                showSubmitSuccess();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        database = AuditDatabase.getInstance(this);

        ButterKnife.bind(this);

        // getExtras() must be non-null here, and "record" must hold ItemInfo parcelables.
        subCategories = this.getIntent().getExtras().getParcelableArrayList("record");

        btnSumbitAudit.setVisibility(View.GONE);
        // Any failure while reading or formatting the header, including a missing "category", sets
        // the name and date to NA. The address keeps whatever text it already had.
        try {
            category = this.getIntent().getParcelableExtra("category");
            txtDealerName.setText(category.getDealerName() + "(" + category.getDealerCode() + ")");
            txtDate.setText(DateUtils.toDisplayDate(category.getAuditDate()));
            // Each line is put in title case and the two are joined by a comma. For example, "MAIN
            // ROAD" and "sector 5" become "Main Road,Sector 5".
            txtAddress.setText(WordUtils.capitalizeFully(category.getAddressLine1()) + "," + WordUtils.capitalizeFully(category.getAddressLine2()));
        } catch (Exception ex) {
            txtDealerName.setText("NA");
            txtDate.setText("NA");
        }
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);


        // Runs after the layout manager is set, so the adapter can lay out its rows straight away.
        setupList();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
