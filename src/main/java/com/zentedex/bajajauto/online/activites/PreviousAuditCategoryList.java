/*
 * Shows the categories of one previous audit. onCreate reads the "audit" extra to fill the date,
 * total score and adherence, then sets up the RecyclerView and calls loadCategories.
 * loadCategories posts the audit's id, and responseListener parses the reply into AuditReport
 * entries. The first entry fills the dealer, date and address header, and the whole list backs the
 * adapter. Tapping a category opens either the sub-category list or the topic list. The submit
 * button is hidden. Its handler checks the local database for unanswered questions before marking
 * the audit complete.
 */
package com.zentedex.bajajauto.online.activites;

import org.apache.commons.lang3.text.WordUtils;
import android.content.Context;
import android.content.Intent;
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
import com.zentedex.bajajauto.utlis.JsonResponseParser;
import com.zentedex.bajajauto.utlis.RecyclerItemClickListener;
import com.zentedex.bajajauto.utlis.Utils;

import app.activity.BaseAuditActivity;
import app.audit.question.CategoryListAdapter;
import app.payload.AuditReport;
import app.payload.ItemInfo;
import app.db.AuditDatabase;
import app.db.dao.UserAuditDao;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.item.ContactDetails;
import app.item.OrderSummary;
import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;
import app.prefs.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviousAuditCategoryList extends BaseAuditActivity implements View.OnClickListener {

    @BindView(R.id.lblDealerName)
    TextView txtDealerName;

    @BindView(R.id.lblAddress)
    TextView txtAddress;

    @BindView(R.id.lblDate)
    TextView txtDate;

    @BindView(R.id.txtTotalScore)
    TextView txtTotalScore;

    @BindView(R.id.btnSubmitAudit)
    Button btnSumbitAudit;

    @BindView(R.id.txtAdherence)
    TextView txtAdherence;

    /**
     * Looked up manually in onCreate rather than through ButterKnife.
     */
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    AuditDatabase dbHelper;
    /**
     * Supplied by the "audit" extra. getWebsite is shown as the date, getPostcode as the total
     * score, getStreet as the adherence, and getName is sent as user_audit_id.
     */
    ContactDetails audit;
    OrderSummary user;
    Context context;

    /**
     * Receives the category reply. It fills the header from the first report and attaches the
     * adapter together with a click handler that indexes the same list.
     */
    ResponseCallback responseListener = new ResponseCallback() {

        @Override
        public void onSuccess(Object response, JSONObject jsonRequest) throws JSONException {

            if(response != null) {
                System.out.println(response.toString());

                String strResponse = response.toString();
                JSONObject reader = new JSONObject(strResponse);

                final ArrayList<AuditReport> previousAudit = JsonResponseParser.parseAuditReports(reader);
                // Hidden after parsing, so a JSONException thrown by parseAuditReports leaves the
                // progress dialog showing.
                Utils.hideProgressDialog();
                if(previousAudit != null && previousAudit.size() != 0) {
                    // The header is taken from the first report only, formatted as name(code) with
                    // no space before the bracket.
                    txtDealerName.setText(previousAudit.get(0).getDealerName()+"("+previousAudit.get(0).getDealerCode()+")");
                    txtDate.setText(DateUtils.toDisplayDate(previousAudit.get(0).getAuditDate()));
                    // capitalizeFully lowercases each word and then capitalizes its first letter:
                    // "NORTH STREET , CITY" becomes "North Street , City".
                    txtAddress.setText(WordUtils.capitalizeFully(previousAudit.get(0).getAddress() + " , " +previousAudit.get(0).getLocation()));

                    CategoryListAdapter adapter = new CategoryListAdapter(context, previousAudit, dbHelper);
                    recyclerView.setAdapter(adapter);

                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The position indexes previousAudit directly, which is the same list
                            // and order the adapter shows.
                            final AuditReport parentCategory = previousAudit.get(position);
                            // A first sub-category whose id is empty or the literal text "null"
                            // counts as having no sub-categories.
                            ArrayList<ItemInfo> subCategories = parentCategory.getSubCategories();
                            // categories with sub-categories open the sub-category list, others go straight to topics
                            if(subCategories != null && subCategories.size() != 0 && !TextUtils.isEmpty(subCategories.get(0).getSubCategoryId())
                                    && !subCategories.get(0).getSubCategoryId().equalsIgnoreCase("null")) {
                                startActivity(new Intent(PreviousAuditCategoryList.this,
                                        PreviousAuditSubCategoryList.class).putParcelableArrayListExtra("record", subCategories)
                                        .putExtra("date", previousAudit.get(0).getAuditDate()).putExtra("category",parentCategory));
                            } else {
                                startActivity(new Intent(PreviousAuditCategoryList.this,
                                    PreviousAuditTopicList.class).putExtra("parentCategory", parentCategory));
                            }
                        }

                        @Override public void onItemLongClick(View view, int position) {
                        }
                    }));


                }
            } else {
                // A null reply only closes the progress dialog; the list stays empty.
                Utils.hideProgressDialog();
            }
        }

        // Errors close the progress dialog without telling the user anything.
        @Override
        public void onError(Object response) {
            Utils.hideProgressDialog();

        }

    };

    /**
     * Marks the audit complete in the local database with flag "Y". The success dialog appears
     * only when at least one row was updated, and confirming it closes this screen.
     */
    private void showSubmittedDialog() {
        int count = UserAuditDao.updateCompleteFlag(dbHelper, user.getOrderId(), "Y");
        if(count != 0) {
            new SweetAlertDialog(context,SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Audit Submited Successfully")
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            PreviousAuditCategoryList.this.finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_category_list_new;
    }

    /**
     * Sends the user id, the BU id and audit.getName() as user_audit_id. audit must be non-null,
     * and the reply goes to responseListener.
     */
    public void loadCategories(ContactDetails audit) {
        Utils.showProgressDialog(context);
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("user_id", SessionManager.getUserData(context).getUserId());
            jsonRequest.put("buid", SessionManager.getUserData(context).getBuid());
            jsonRequest.put("user_audit_id", audit.getName());
            new JsonPostRequester(context, jsonRequest, "https://audit-portal.example/dss/webservice/getCategoryAudit", responseListener);

        } catch (JSONException e) {
            e.printStackTrace();
            // put failed, so no request was sent; the dialog is hidden here because no callback
            // will arrive.
            Utils.hideProgressDialog();

        }
    }

    public void showAnswerAllQuestionsDialog() {
        new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Please Answer All Questions")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmitAudit:
                // A non-zero count means some questions are still unanswered, so submission is
                // refused and the user is prompted instead.
                if(UserAuditQuestionTopicMapDB.getSubmitAuditCount(user.getOrderId(), dbHelper) != 0) {
                    showAnswerAllQuestionsDialog();
                } else {
                    showSubmittedDialog();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dbHelper = AuditDatabase.getInstance(this);
        ButterKnife.bind(this);

        audit = getIntent().getParcelableExtra("audit");

        // Hidden on every open, so this screen shows categories without offering submission.
        btnSumbitAudit.setVisibility(View.GONE);
        if(audit != null) {
            txtDate.setText(DateUtils.toDisplayDate(audit.getWebsite()));
            txtTotalScore.setText(audit.getPostcode());
            // A "%" is appended unless the value equals "0": "85" shows as "85%" and "0" shows as
            // "0". getStreet must be non-null here.
            txtAdherence.setText(!audit.getStreet().equalsIgnoreCase("0") ? (audit.getStreet() + "%") : audit.getStreet());
        }

        recyclerView = findViewById(R.id.my_recycler_view);
        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        
        // Called last, so the RecyclerView and layout manager exist before the reply attaches the
        // adapter.
        loadCategories(audit);
    }

    /**
     * This and the following lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
