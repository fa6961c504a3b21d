/*
 * Uploads every pending audit from the local audit database to a sync web service and tells the
 * user how the run went. A tap on btnContinue starts SyncAuditsTask when a network is available.
 * The task reads the session user and the pending audits off the UI thread, turns each audit into
 * a nested JSON payload through buildAuditJson, and hands it to a JsonPostRequester together with
 * syncListener. syncListener counts responses in syncedCount until the count matches the size of
 * audits, then picks the success or failure dialog from syncFailed. syncedCount and syncFailed are
 * reset in onPreExecute and audits is replaced in doInBackground, so each run starts from fresh
 * state.
 */
package com.zentedex.bajajauto.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.HashUtils;
import com.zentedex.bajajauto.utlis.StorageHelper;
import com.zentedex.bajajauto.utlis.Utils;

import app.activity.BaseAuditActivity;
import app.db.AuditDatabase;
import app.db.dao.AuditCategoryMapDB2;
import app.db.dao.UserAuditDao;
import app.db.dao.UserAuditFieldDao;
import app.db.dao.UserAuditQuestionMasterDb;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.db.dao.UserAuditTopicFieldMapDb;
import app.db.dao.UserAuditTopicMapDb;
import app.item.AuditAnswerRecord;
import app.item.AuditCategory2;
import app.item.AuditQuestionRecord;
import app.item.CheckoutForm;
import app.item.Measurement;
import app.item.OrderSummary;
import app.item.Report;
import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;
import app.prefs.SessionManager;
import app.prefs.UserData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick dispatches on the view id, and btnContinue is the only
 * id it handles.
 */
public class ExportNew extends BaseAuditActivity implements View.OnClickListener{

    /**
     * Filled by ExportNew_ViewBinding when ButterKnife.bind runs in onCreate, so both fields are
     * null before that call.
     */
    @BindView(R.id.txtCategory) TextView txtCategory;
    @BindView(R.id.btnContinue) Button btnContinue;

    /**
     * Handle from AuditDatabase.getInstance, set in onCreate; every DAO read and write in the
     * task, buildAuditJson and syncListener goes through it.
     */
    AuditDatabase db;
    /**
     * Always this activity once onCreate runs; the dialogs, the network check, the storage path
     * lookup and the requesters all receive it.
     */
    Context context;
    UserData userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first, because initViews reads the session through it.
        context = this;
        db = AuditDatabase.getInstance(this);
        // Runs before initViews, which sets a listener on btnContinue and so needs it bound; a
        // view missing from the layout makes this call throw.
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Layout for this screen; it must contain txtCategory and btnContinue, since
     * ExportNew_ViewBinding requires both.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_export_new_final;
    }

    /**
     * If the session can't be read, userSession is left null. The sync task's first put then
     * throws, so no request is built and the run is reported as failed.
     */
    public void initViews(){
        btnContinue.setOnClickListener(this);
        try {
            userSession = SessionManager.getUserData(context);
        }catch (Exception e){
            userSession = null;
        }

    }

    /**
     * Pending audits of the current run, replaced in doInBackground. null marks a failed run and
     * an empty list means nothing to send. syncListener compares syncedCount with its size to spot
     * the last response.
     */
    ArrayList<OrderSummary> audits;

    /**
     * Counts callbacks that reached onSuccess with a non-null body in the current run, whether or
     * not they parsed; onError calls and null bodies never add to it. Reset in onPreExecute.
     */
    int syncedCount = 0;

    /**
     * Set when any response of the run fails, so the last response alone does not choose the
     * dialog. It is reset before each sync run.
     */
    boolean syncFailed = false;

    /**
     * A new SyncAuditsTask is made on every tap because an AsyncTask instance can be executed only
     * once. With no network, no task starts and only a dialog is shown.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnContinue:
                if (Utils.isNetworkAvailable(context)) {
                    new SyncAuditsTask().execute();
                } else {
                    showErrorDialog("Please connect to internet");
                }
                break;

        }
    }

    /**
     * Turns the row's comma-separated landline value into file names. For "a.jpg,b.jpg" the result
     * is ["a.jpg", "b.jpg"]; a value with no comma gives a one-item list, and a null or empty
     * value gives an empty list. split drops trailing empty pieces but keeps inner ones, so
     * "a.jpg,,b.jpg" yields an empty middle name. The comma branch returns a fixed-size list from
     * Arrays.asList, so callers must not add to it.
     */
    public List<String> getImageNames(Report item) {
        List<String> imagesList = new ArrayList<>();
        if(!TextUtils.isEmpty(item.getLandline())){
            if(item.getLandline().contains(",")){
                imagesList = Arrays.asList(item.getLandline().split(","));
            }else{
                imagesList.add(item.getLandline());
            }
        }
        return imagesList;
    }

    /**
     * Builds one payload per pending audit off the UI thread and hands each one to a
     * JsonPostRequester. The progress dialog opened here is closed either by onPostExecute, when
     * there is nothing to send or the run failed, or by syncListener.
     */
    private class SyncAuditsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the UI thread before any request is made, so the counters are cleared and the
         * progress dialog is showing before a response of this run can arrive.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            syncedCount = 0;
            syncFailed = false;
            Utils.showProgressDialog(context, "Synchronizing Data ....Please Wait");
        }

        /**
         * Runs off the UI thread so the database reads and photo file reads do not block the
         * screen; anything that touches a dialog has to be posted back with runOnUiThread.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Request envelope holding the session user's id and buid; each audit's payload is
                // added to it under userAudit before its request is made.
                JSONObject dataObject = new JSONObject();

                dataObject.put("user_id", userSession.getUserId());
                dataObject.put("buid", userSession.getBuid());

                audits = UserAuditDao.getPendingAudits(db,"Y");

                // A null or empty result sends nothing. onPostExecute reports both cases.
                if(audits != null && audits.size() != 0 ) {

                    for (int i = 0; i < audits.size(); i++) {
                        // buildAuditJson returns null instead of throwing, so one bad audit is
                        // skipped and the loop goes on with the rest.
                        JSONObject data = buildAuditJson(audits.get(i));
                        if (data == null) {
                            // Not sent and stays pending; reported as a failed upload.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // onError shows dialogs, so it must run on the UI thread; it
                                    // gets null, so nothing is logged.
                                    syncListener.onError(null);
                                }
                            });
                            continue;
                        }
                        dataObject.put("userAudit", data);
                        // One requester per audit, each reporting to syncListener, which finds the
                        // audit by the app_user_audit_id in the response rather than by loop
                        // position.
                        new JsonPostRequester(context, dataObject, "https://sync.example/dss/webservice/SyncAppAuditData", syncListener);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // onPostExecute reports the run as failed.
                audits = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog here depends only on audits. A run where every audit failed in
            // buildAuditJson still has a non-empty list, so syncListener's onError reports it
            // instead.
            super.onPostExecute(result);

            // A failed run (no session, a failed read) and the empty list are handled here. When
            // audits exist, the progress dialog stays up until syncListener closes it.
            if(audits == null){
                Utils.hideProgressDialog();
                showSyncFailedDialog();
            }else if(audits.size() == 0){
                Utils.hideProgressDialog();
                showWarningDialog("Audit Not Available");
            }
        }
    }

    /**
     * Serialises one audit with all its child rows into the upload format. Any exception (a row
     * read, a photo that can't be read) returns null, so a partly filled audit is never sent.
     */
    public JSONObject buildAuditJson(OrderSummary order) {
        // Each key below is the field name sent to the server. The getters that fill them do not
        // match by name, so the key on a line, not the getter, decides where a value lands.
        JSONObject jobj = new JSONObject();
        try {

            jobj.put("id", order.getOrderId());
            jobj.put("auditID", order.getCustomerName());
            jobj.put("auditee_server_id",order.getItemCount());
            jobj.put("auditor_server_id", order.getDiscount());
            jobj.put("buid", order.getTax());
            jobj.put("auditor_device", order.getCoupon());
            jobj.put("ip_address", order.getSubtotal());
            jobj.put("user_agent", order.getTotal());
            jobj.put("imei", order.getCurrency());
            jobj.put("latitude", order.getNotes());
            jobj.put("longitude", order.getGiftMessage());
            jobj.put("auditedStartDate", order.getPayment());
            jobj.put("auditedEndDate", order.getCarrier());
            jobj.put("auditCompleteFlag", order.getTracking());
            jobj.put("serverCreated_by", order.getReturnCode());
            jobj.put("serverUpdated_by", order.getChannel());
            jobj.put("serverCreated_date", order.getPriority());
            jobj.put("serverUpdated_date", order.getWarehouse());
            jobj.put("created_date", order.getRegion());
            jobj.put("updated_date", order.getStatus());

            // The checksum depends on these six values and their order; reordering or swapping any
            // of them changes the value sent.
            String auditString = order.getOrderId() + order.getDiscount() + order.getItemCount() + order.getPayment() + order.getCarrier() + order.getCurrency();
            String shaHex = HashUtils.sha256Hex(auditString);
            // checksum is the MD5 hex of the SHA-256 hex string, not of auditString itself, so
            // reproducing it takes both steps in this order.
            String md5Hex = HashUtils.md5Hex(shaHex);
            jobj.put("checksum", md5Hex);

            //****************** Categories Section ***************//

            ArrayList<AuditCategory2> cats = AuditCategoryMapDB2.getUserAuditCategories(db, order.getOrderId());
            JSONArray catsArr = new JSONArray();
            // A DAO that returns null instead of a list makes size() throw, so the whole audit
            // comes back null; an empty list just gives an empty array. The same holds for the
            // five lists below.
            for (int i = 0; i < cats.size(); i++) {

                AuditCategory2 cat = cats.get(i);
                JSONObject catobj = new JSONObject();
                catobj.put("id", cat.getId());
                catobj.put("user_audit_id", cat.getUserAuditId());
                catobj.put("auditee__server_id", cat.getAuditeeServerId());
                catobj.put("category_server_id", cat.getCategoryServerId());
                catobj.put("category_name", cat.getCategoryName());
                catobj.put("status", cat.getStatus());
                catobj.put("parent_category_id", cat.getParentCategoryId());
                // The row's own stamps go on the row; the audit's header values above stay.
                catobj.put("serverCreated_by", cat.getServerCreatedBy());
                catobj.put("serverUpdated_by", cat.getServerUpdatedBy());
                catobj.put("serverCreated_date", cat.getServerCreatedDate());
                catobj.put("serverUpdated_date", cat.getServerUpdatedDate());
                catobj.put("created_date", cat.getCreatedDate());
                catobj.put("updated_date", cat.getUpdatedDate());
                catsArr.put(catobj);
            }

            ////////////// dss_user_audit_topic_map

            ArrayList<Measurement> topics = UserAuditTopicMapDb.getUserAuditTopics(db, order.getOrderId());
            JSONArray topicsArr = new JSONArray();
            for (Measurement topic : topics) {

                JSONObject topicObj = new JSONObject();
                topicObj.put("id", topic.getName());
                topicObj.put("user_audit_id", topic.getCode());
                topicObj.put("auditee__server_id", topic.getKey());
                topicObj.put("topicServerID", topic.getValue());
                topicObj.put("topicName", topic.getUnit());
                topicObj.put("category_server_id", topic.getFormat());
                topicObj.put("status", topic.getSize());
                topicObj.put("weightage", topic.getLimit());
                topicObj.put("orderBy", topic.getColor());

                topicObj.put("serverCreated_by", topic.getWidth());
                topicObj.put("serverUpdated_by", topic.getOffset());
                topicObj.put("serverCreated_date",topic.getHeight());
                topicObj.put("serverUpdated_date", topic.getDepth());
                topicObj.put("created_date", topic.getStep());
                topicObj.put("updated_date", topic.getRatio());

                topicsArr.put(topicObj);
            }

            //dss_user_audit_question_field_map
            ArrayList<AuditAnswerRecord> fields = UserAuditFieldDao.getFieldsByAudit(db, order.getOrderId());
            JSONArray fieldsArr = new JSONArray();
            for (AuditAnswerRecord field : fields) {

                JSONObject topicObj = new JSONObject();
                topicObj.put("id", field.getId());
                topicObj.put("user_audit_id", field.getUserAuditId());
                topicObj.put("qserverid", field.getQuestionServerId());
                topicObj.put("topicServerID", field.getTopicServerId());
                topicObj.put("field_server_id", field.getFieldServerId());
                topicObj.put("field_value", field.getFieldValue());
                topicObj.put("is_mand", field.getIsMandatory());

                // A field row has no server update date, so serverUpdated_date is sent as "".
                topicObj.put("serverCreated_by", field.getServerCreatedBy());
                topicObj.put("serverUpdated_by", field.getServerUpdatedBy());
                topicObj.put("serverCreated_date",field.getServerCreatedDate());
                topicObj.put("serverUpdated_date", "");
                topicObj.put("created_date", field.getCreatedDate());
                topicObj.put("updated_date", field.getUpdatedDate());

                fieldsArr.put(topicObj);
            }

            //dss_user_audit_topic_field_map
            ArrayList<AuditQuestionRecord> questions = UserAuditTopicFieldMapDb.getUserAuditTopicFields(db, order.getOrderId());
            JSONArray questionsArr = new JSONArray();
            for (AuditQuestionRecord question : questions) {

                // Topic-field rows send only these seven keys; unlike every other child array,
                // they carry no created or updated stamps.
                JSONObject topicObj = new JSONObject();
                topicObj.put("id", question.getId());
                topicObj.put("user_audit_id", question.getUserAuditId());
                topicObj.put("auditee__server_id", question.getAuditeeServerId());
                topicObj.put("field_server_id", question.getFieldServerId());
                topicObj.put("field_value", question.getFieldValue());
                topicObj.put("topicServerID", question.getTopicServerId());
                topicObj.put("is_mand", question.getIsMandatory());

                questionsArr.put(topicObj);
            }

            //dss_user_audit_question_topic_map
            ArrayList<Report> allQuestions = UserAuditQuestionTopicMapDB.getAllQuestions(db, order.getOrderId());
            JSONArray allQuestionsArr = new JSONArray();
            for (Report topic : allQuestions) {

                JSONObject topicObj = new JSONObject();
                topicObj.put("id", topic.getTitle());
                topicObj.put("user_audit_id", topic.getCategory());
                topicObj.put("qserverid", topic.getAddress());
                topicObj.put("topicServerID", topic.getPhone());
                topicObj.put("answer", topic.getEmail());
                topicObj.put("buid", topic.getRegion());
                topicObj.put("weightage", topic.getPostcode());
                topicObj.put("audited_score", topic.getState());
                topicObj.put("target_date", topic.getCompany());
                topicObj.put("is_verified", topic.getFullName());
                topicObj.put("verified_score", topic.getMobile());
                topicObj.put("target_date", topic.getCompany());
                topicObj.put("remark", topic.getGroup());

                topicObj.put("serverCreated_by",topic.getDepartment());
                topicObj.put("serverUpdated_by", topic.getWebsite());
                topicObj.put("serverCreated_date", topic.getJobTitle());
                topicObj.put("serverUpdated_date", topic.getNickname());
                topicObj.put("created_date", topic.getAltEmail());
                topicObj.put("updated_date", topic.getBirthday());

                // The image names come from this row's getLandline value via getImageNames.
                List<String> images = getImageNames(topic);

                // A question row without images still gets an imgData key, holding an empty array.
                JSONArray imageList = new JSONArray();
                if(images == null || images.size() == 0) {

                }else{
                    for(int i=0; i<images.size(); i++){
                        JSONObject jsonImage = new JSONObject();
                        jsonImage.put("imageName", images.get(i));

                        StorageHelper sStore = new StorageHelper();
                        String sPath = sStore.getStoragePath(context);
                        // For the name "a.jpg" the file read is the storage path plus "/a.jpg".
                        // The string Utils.fileToBase64 makes from it goes under image, so the
                        // request grows with every photo attached.
                        String imageData = Utils.fileToBase64(new File(sPath + "/" + images.get(i)));
                        jsonImage.put("image", imageData);
                        imageList.put(jsonImage);
                    }
                }

                topicObj.put("imgData", imageList);
                allQuestionsArr.put(topicObj);

            }

            //dss_user_audit_question_master
            ArrayList<CheckoutForm> qmaster = UserAuditQuestionMasterDb.getAllUserAuditQuestions(db, order.getOrderId());
            JSONArray qmasterArr = new JSONArray();
            for (CheckoutForm topic : qmaster) {

                JSONObject topicObj = new JSONObject();
                topicObj.put("id", topic.getFullName());
                topicObj.put("user_audit_id", topic.getPhone());
                topicObj.put("device_type", topic.getStreet());
                topicObj.put("ip_address", topic.getApartment());
                topicObj.put("user_agent", topic.getUserAgent());
                topicObj.put("imei", topic.getPostalCode());
                topicObj.put("audited_score", topic.getCountry());
                topicObj.put("verified_score", topic.getVerifiedScore());
                topicObj.put("is_verified", topic.getCompany());

                topicObj.put("qserverid", topic.getQuestionServerId());
                topicObj.put("qtype", topic.getQuestionType());
                topicObj.put("weightage", topic.getWeightage());
                topicObj.put("orderBy", topic.getShippingMethod());
                topicObj.put("q_desc", topic.getPaymentMethod());
                topicObj.put("category_server_id", topic.getCardNumber());
                topicObj.put("topicServerID", topic.getCardExpiry());
                topicObj.put("is_delete", topic.getBillingName());
                topicObj.put("is_applicable", topic.getBillingStreet());
                topicObj.put("has_image", topic.getBillingPostal());
                topicObj.put("image_mand_in_case_yes", topic.getBillingCountry2());
                topicObj.put("image_mand_in_case_no", topic.getBillingState());
                topicObj.put("is_mand", topic.getBillingCity());
                topicObj.put("comment_mand", topic.getBillingCompany());
                topicObj.put("has_comment", topic.getNewsletter());
                topicObj.put("comment_mand_in_case_yes", topic.getVoucher());
                topicObj.put("comment_mand_in_case_no", topic.getLoyaltyId());
                topicObj.put("status", topic.getCardCvv());
                // comment_mand above and commentMand here both take getBillingCompany, so the two
                // keys always carry the same value.
                topicObj.put("commentMand", topic.getBillingCompany());
                topicObj.put("hasAdherence", topic.getReferralCode());
                topicObj.put("hasTargetDate", topic.getInstructions());
                topicObj.put("remark", topic.getDeliveryDate());

                topicObj.put("serverCreated_by",topic.getLanguage());
                topicObj.put("serverUpdated_by", topic.getVatNumber());
                topicObj.put("serverCreated_date", topic.getCurrency());
                topicObj.put("serverUpdated_date", topic.getTaxId());
                topicObj.put("created_date", topic.getOrderNote());
                topicObj.put("updated_date", topic.getPromoCode());

                qmasterArr.put(topicObj);
            }

            // Child arrays go under their table names. JSON keys are case-sensitive, so the
            // capital T in dss_user_audit_Topic_map is part of the name sent.
            jobj.put("dss_user_audit_topic_field_map", questionsArr);
            jobj.put("dss_user_audit_Topic_map", topicsArr);
            jobj.put("dss_user_audit_category_map", catsArr);
            jobj.put("dss_user_audit_question_field_map", fieldsArr);
            jobj.put("dss_user_audit_question_topic_map", allQuestionsArr);
            jobj.put("dss_user_audit_question_master", qmasterArr);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return jobj;
    }

    /**
     * Receives one callback per audit sent. A SUCCESS status, in any letter case, passes both ids
     * to UserAuditDao.updateServerId; any other status sets syncFailed. Example: with three audits
     * where the second answers FAILURE, the third response brings syncedCount to 3, and because
     * syncFailed is set the failure dialog is shown.
     */
    ResponseCallback syncListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object obj, JSONObject requestBody) {

            if (obj != null) {
                try {
                    // Counted before parsing, so a malformed body still adds to the total while
                    // the catch below reports the failure.
                    syncedCount++;

                    String response = obj.toString();
                    JSONObject dataObj = new JSONObject(response);
                    // getString throws when status is absent, which sends the response to the
                    // catch; the two ids and reason fall back to empty strings when absent.
                    String status = dataObj.getString("status");
                    String app_user_audit_id = "";
                    if (dataObj.has("app_user_audit_id")) {
                        app_user_audit_id = dataObj.getString("app_user_audit_id");
                    }
                    String server_user_audit_id = "";
                    if (dataObj.has("server_user_audit_id")) {
                        server_user_audit_id = dataObj.getString("server_user_audit_id");
                    }
                    String reason = "";
                    if (dataObj.has("reason")) {
                        reason = dataObj.getString("reason");
                    }

                    if (status.equalsIgnoreCase("SUCCESS")) {
                        // Passes the app and server ids from the response to updateServerId; an id
                        // missing from the response goes in as an empty string.
                        UserAuditDao.updateServerId(db, app_user_audit_id, server_user_audit_id);
                    } else {
                        syncFailed = true;
                    }

                    // When the last response arrives, the success dialog is shown only if no
                    // response of the run failed.
                    if (syncedCount == audits.size()) {
                        if (!syncFailed) {
                            Utils.hideProgressDialog();
                            showSyncSuccessDialog();
                        } else {
                            Utils.hideProgressDialog();
                            showSyncFailedDialog();
                        }

                    }


                } catch (Exception e) {
                    // A parse or database error sets syncFailed and shows the failure dialog at
                    // once, without waiting for the remaining responses.
                    e.printStackTrace();
                    syncFailed = true;
                    Utils.hideProgressDialog();
                    showSyncFailedDialog();
                }
            } else {
                // A null response is not counted; like an error it closes the progress dialog.
                Utils.hideProgressDialog();
                showSyncFailedDialog();
            }
        }

        @Override
        public void onError(Object obj) {
            // Not counted in syncedCount; closes the progress dialog and shows the failure dialog
            // straight away, logging the error object when one is given.
            Utils.hideProgressDialog();
            if (obj != null) {
                Log.e("Error", obj.toString());
            }
            showSyncFailedDialog();
        }
    };

    /**
     * Skipped while the activity is finishing, so a late response does not show a dialog on a
     * window that is going away. OK opens AuditListActivity with NEW_TASK and CLEAR_TASK, which
     * empties the task's back stack so Back cannot return to this screen.
     */
    private void showSyncSuccessDialog() {
        if (!isFinishing()) {
            SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
            // Widened to the full screen width with height fitting its content; the failure dialog
            // is sized the same way.
            pDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pDialog.setTitleText("Audit Synced Successfully")
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            Intent newIntent = new Intent(ExportNew.this, AuditListActivity.class);
                            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ExportNew.this.startActivity(newIntent);
                        }
                    })
                    .show();
        }

    }

    /**
     * Dismissing leaves the user on this screen, so another tap on btnContinue starts a fresh run.
     */
    private void showSyncFailedDialog() {
        if (!isFinishing()) {
            SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
            pDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pDialog.setTitleText("Sync Failed ! Try Again")
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * NORMAL_TYPE dialog used for the no-audits case; it keeps the default width and closes with
     * an animation.
     */
    public void showWarningDialog(String msg) {
        if (!isFinishing()) {
            SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
            pDialog.setTitleText(msg)
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    /**
     * WARNING_TYPE dialog; onClick uses it for the no-network case, before any task starts.
     */
    public void showErrorDialog(String msg) {
        if (!isFinishing()) {
            SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            pDialog.setTitleText(msg)
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    /**
     * Nothing here cancels requests already handed to JsonPostRequester; the isFinishing checks in
     * the dialog methods stop late responses from showing dialogs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
