/*
 * Uploads audits stored in the local database to a sync web service, one request per audit, and
 * records the id the server returns for each. Tapping the continue button while a network is
 * available starts ExportSyncTask. It reads audits through UserAuditDao.getPendingAudits and wraps
 * each one, via buildAuditJson, with the user id and buid from the stored session. It then hands
 * the payload to JsonPostRequester. Replies reach syncListener, which stores the server audit id
 * against the local one. Pressing back returns to the splash screen.
 */
package com.zentedex.bajajauto.activities;

import com.devspark.appmsg.AppMsg;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.Constants;
import com.zentedex.bajajauto.utlis.Utils;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen-level holder of the database handle, the session and the audit list that the background
 * task and the reply callback share.
 */
public class Export extends AppCompatActivity implements View.OnClickListener {

    Context context;
    @BindView(R.id.txtTopic)
    TextView txtTopic;
    @BindView(R.id.lblCatSync)
    TextView lblCatSync;
    @BindView(R.id.imgCatSync)
    TextView imgCatSync;
    @BindView(R.id.lbltopicSync)
    TextView lbltopicSync;
    @BindView(R.id.imgTopicSync)
    TextView imgTopicSync;
    @BindView(R.id.txtCategory)
    TextView txtCategory;
    @BindView(R.id.btnContinue)
    Button btnContinue;
    /**
     * Shared database handle from AuditDatabase.getInstance, used by every DAO call here and by
     * syncListener.
     */
    AuditDatabase dbManager;
    /**
     * Written by ExportSyncTask.doInBackground and read in its onPostExecute. It is a field, not a
     * local, so both steps see the same list.
     */
    ArrayList<OrderSummary> audits;
    /**
     * Null when the session could not be read. ExportSyncTask then fails on its first use and
     * sends nothing.
     */
    UserData userSession;

    /**
     * The layout must be set before ButterKnife.bind, and binding must come before setupListeners,
     * because the listeners are attached to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_sync_export_final);
        context=this;
        dbManager=AuditDatabase.getInstance(this);
        ButterKnife.bind(this);

        setupListeners();
    }

    /**
     * Reads the comma-separated image file names stored in the record's landline value. Empty or
     * null gives an empty list, never null. "a.jpg,b.jpg" gives [a.jpg, b.jpg], and "a.jpg" gives
     * [a.jpg]. String.split drops trailing empty parts, so "a.jpg," also gives [a.jpg], while
     * ",a.jpg" keeps a leading empty name. The comma branch returns a fixed-size list from
     * Arrays.asList, so callers must not add to it.
     */
    public List<String> splitImageNames(Report answer)
    {
        List<String> imgName=new ArrayList<>();
        String imgNames=answer.getLandline();
        if (TextUtils.isEmpty(imgNames))
        {

        }
        else
        {
            if (imgNames.contains(","))
            {
                imgName= Arrays.asList(imgNames.split(","));
            }
            else
            {
                imgName.add(imgNames);
            }
        }
        return  imgName;
    }

    /**
     * CLEAR_TOP finishes any activities above an existing splash instance in the task. NEW_TASK
     * lets the start run in a new task when needed.
     */
    public void goToSplash()
    {
        Intent i=new Intent(this, SplashScreenActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * onClick acts only on btnContinue. Clicks on the two sync icons reach it but match no case.
     */
    public void setupListeners()
    {
        imgCatSync.setOnClickListener(this);
        imgTopicSync.setOnClickListener(this);
        btnContinue.setOnClickListener(this);

        // A failed session read is kept as null rather than thrown, so the screen still opens.
        try {
            userSession = SessionManager.getUserData(context);
        } catch (Exception ex) {
            userSession = null;
        }
    }





    /**
     * Builds the upload payload for one audit: header fields plus six arrays, one per child table,
     * all read by the order id. The arrays are attached only at the end. An exception anywhere
     * (a child-table read, a photo that can't be read) returns null, so no partial audit is sent.
     */
    public JSONObject buildAuditJson(OrderSummary order) {
        // Each server key is filled from the OrderSummary getter on the same line, and the getter
        // names do not match the keys (for example, auditID comes from getCustomerName). The line
        // pairing is the only link between them, so edit a key and its getter together.
        JSONObject orderObj = new JSONObject();
        try {
            orderObj.put("id", order.getOrderId());
            orderObj.put("auditID", order.getCustomerName());
            orderObj.put("auditee_server_id", order.getItemCount());
            orderObj.put("auditor_server_id", order.getDiscount());
            orderObj.put("buid", order.getTax());
            orderObj.put("auditor_device", order.getCoupon());
            orderObj.put("ip_address", order.getSubtotal());
            orderObj.put("user_agent", order.getTotal());
            orderObj.put("imei", order.getCurrency());
            orderObj.put("auditedStartDate", order.getPayment());
            orderObj.put("auditedEndDate", order.getCarrier());
            orderObj.put("auditCompleteFlag", order.getTracking());
            orderObj.put("serverCreated_by", order.getReturnCode());
            orderObj.put("serverUpdated_by", order.getChannel());
            orderObj.put("serverCreated_date", order.getPriority());
            orderObj.put("serverUpdated_date", order.getWarehouse());
            orderObj.put("created_date", order.getRegion());
            orderObj.put("updated_date", order.getStatus());

            // --- Fetch and add user audit categories to the orderObj ---
            ArrayList<AuditCategory2> catArr = AuditCategoryMapDB2.getRootUserAuditCategories(dbManager, order.getOrderId());
            // One JSON object per category row for this audit, in the order the DAO returns them.
            JSONArray catJsonArr = new JSONArray();
            for (int i = 0; i < catArr.size(); i++) {
                AuditCategory2 category = catArr.get(i);
                JSONObject obj1 = new JSONObject();
                obj1.put("id", category.getId());
                obj1.put("user_audit_id", category.getUserAuditId());
                obj1.put("auditee__server_id", category.getAuditeeServerId());
                obj1.put("category_server_id", category.getCategoryServerId());
                obj1.put("category_name", category.getCategoryName());
                obj1.put("status", category.getStatus());
                obj1.put("parent_category_id", category.getParentCategoryId());

                // The row's own stamps go on the row; the audit's header values above stay.
                obj1.put("serverCreated_by", category.getServerCreatedBy());
                obj1.put("serverUpdated_by", category.getServerUpdatedBy());
                obj1.put("serverCreated_date", category.getServerCreatedDate());
                obj1.put("serverUpdated_date", category.getServerUpdatedDate());
                obj1.put("created_date", category.getCreatedDate());
                obj1.put("updated_date", category.getUpdatedDate());

                catJsonArr.put(obj1);
            }

            // --- Fetch and add topics to orderObj ---
            ArrayList<Measurement> topics = UserAuditTopicMapDb.getUserAuditTopics(dbManager, order.getOrderId());
            // Topic rows come back as Measurement objects. As with the header, each key's value
            // comes from the getter beside it: id from getName, weightage from getLimit, orderBy
            // from getColor.
            JSONArray topicsArr = new JSONArray();
            for (Measurement topic : topics) {
                JSONObject obj1 = new JSONObject();
                obj1.put("id", topic.getName());
                obj1.put("user_audit_id", topic.getCode());
                obj1.put("auditee__server_id", topic.getKey());
                obj1.put("topicServerID", topic.getValue());
                obj1.put("topicName", topic.getUnit());
                obj1.put("category_server_id", topic.getFormat());
                obj1.put("status", topic.getSize());
                obj1.put("weightage", topic.getLimit());
                obj1.put("orderBy", topic.getColor());

                obj1.put("serverCreated_by", topic.getWidth());
                obj1.put("serverUpdated_by", topic.getOffset());
                obj1.put("serverCreated_date", topic.getHeight());
                obj1.put("serverUpdated_date", topic.getDepth());
                obj1.put("created_date", topic.getStep());
                obj1.put("updated_date", topic.getRatio());

                topicsArr.put(obj1);
            }

            // --- Fetch and add fields to orderObj ---
            ArrayList<AuditAnswerRecord> fields = UserAuditFieldDao.getFieldsByAudit(dbManager, order.getOrderId());
            // Answer-field rows. Every key is filled from a matching getter except
            // serverUpdated_date, which is always the empty string.
            JSONArray fieldsArr = new JSONArray();
            for (AuditAnswerRecord field : fields) {
                JSONObject obj1 = new JSONObject();
                obj1.put("id", field.getId());
                obj1.put("user_audit_id", field.getUserAuditId());
                obj1.put("qserverid", field.getQServerId());
                obj1.put("topicServerID", field.getTopicServerId());
                obj1.put("field_server_id", field.getFieldServerId());
                obj1.put("field_value", field.getFieldValue());
                obj1.put("is_mand", field.getIsMand());

                obj1.put("serverCreated_by", field.getServerCreatedBy());
                obj1.put("serverUpdated_by", field.getServerUpdatedBy());
                obj1.put("serverCreated_date", field.getServerCreatedDate());
                // A field row has no server update date, so this key is sent as an empty string.
                obj1.put("serverUpdated_date", "");
                obj1.put("created_date", field.getCreatedDate());
                obj1.put("updated_date", field.getUpdatedDate());

                fieldsArr.put(obj1);
            }

            // --- Fetch and add questions (fields) to orderObj ---
            ArrayList<AuditQuestionRecord> questions = UserAuditTopicFieldMapDb.getUserAuditTopicFields(dbManager, order.getOrderId());
            // Topic-field rows carry only their identifying and value keys, with none of the
            // created/updated stamps the other arrays send.
            JSONArray questionsArr = new JSONArray();
            for (AuditQuestionRecord question : questions) {
                JSONObject obj1 = new JSONObject();
                obj1.put("id", question.getId());
                obj1.put("user_audit_id", question.getUserAuditId());
                obj1.put("auditee__server_id", question.getAuditeeServerId());
                obj1.put("field_server_id", question.getFieldServerId());
                obj1.put("field_value", question.getFieldValue());
                obj1.put("topicServerID", question.getTopicServerId());
                obj1.put("is_mand", question.getIsMand());

                questionsArr.put(obj1);
            }

            // --- Fetch and add answers and images to orderObj ---
            ArrayList<Report> answers = UserAuditQuestionTopicMapDB.getAllQuestions(dbManager, order.getOrderId());
            // One object per question answer, read from Report getters. Each object also gets an
            // imgData array built from the names returned by splitImageNames.
            JSONArray answersArr = new JSONArray();
            for (Report answer : answers) {
                JSONObject obj1 = new JSONObject();
                obj1.put("id", answer.getTitle());
                obj1.put("user_audit_id", answer.getCategory());
                obj1.put("qserverid", answer.getAddress());
                obj1.put("topicServerID", answer.getPhone());
                obj1.put("answer", answer.getEmail());
                obj1.put("buid", answer.getRegion());
                obj1.put("weightage", answer.getPostcode());
                obj1.put("audited_score", answer.getState());
                obj1.put("target_date", answer.getCompany());
                obj1.put("is_verified", answer.getFullName());
                obj1.put("verified_score", answer.getMobile());
                obj1.put("target_date", answer.getCompany());
                obj1.put("remark", answer.getGroup());

                obj1.put("serverCreated_by", answer.getDepartment());
                obj1.put("serverUpdated_by", answer.getWebsite());
                obj1.put("serverCreated_date", answer.getJobTitle());
                obj1.put("serverUpdated_date", answer.getNickname());
                obj1.put("created_date", answer.getAltEmail());
                obj1.put("updated_date", answer.getBirthday());

                // --- Handle images for this record ---
                List<String> imageNames = splitImageNames(answer);
                JSONArray imagesArr = new JSONArray();
                if (imageNames != null && imageNames.size() != 0) {
                    for (int i = 0; i < imageNames.size(); i++) {
                        JSONObject imgObj = new JSONObject();
                        imgObj.put("imageName", imageNames.get(i));
                        // Each name is resolved under Constants.externalStorageDir plus
                        // /DSS/Images/. For example, a.jpg becomes <dir>/DSS/Images/a.jpg, and
                        // that file's bytes are sent Base64-encoded in "image".
                        File imgFile = new File(Constants.externalStorageDir + "/DSS/Images/" + imageNames.get(i));
                        imgObj.put("image", Utils.fileToBase64(imgFile));
                        imagesArr.put(imgObj);
                    }
                }
                obj1.put("imgData", imagesArr);

                answersArr.put(obj1);
            }
            // Question-master rows come back as CheckoutForm objects, with each key filled from
            // the getter beside it (id from getFullName, qtype from getGiftWrap, and so on).
            ArrayList<CheckoutForm> questionMasters = UserAuditQuestionMasterDb.getAllUserAuditQuestions(dbManager, order.getOrderId());
            JSONArray questionMastersArr = new JSONArray();
            for (CheckoutForm forms : questionMasters) {
                JSONObject obj1 = new JSONObject();
                obj1.put("id", forms.getFullName());
                obj1.put("user_audit_id", forms.getPhone());
                obj1.put("device_type", forms.getStreet());
                obj1.put("ip_address", forms.getApartment());
                obj1.put("user_agent", forms.getUserAgent());
                obj1.put("imei", forms.getPostalCode());
                obj1.put("audited_score", forms.getCountry());
                obj1.put("verified_score", forms.getState());
                obj1.put("is_verified", forms.getCompany());
                obj1.put("qserverid", forms.getDeliveryNote());
                obj1.put("qtype", forms.getGiftWrap());
                obj1.put("weightage", forms.getCouponCode());
                obj1.put("orderBy", forms.getShippingMethod());
                obj1.put("q_desc", forms.getPaymentMethod());
                obj1.put("category_server_id", forms.getCardNumber());
                obj1.put("topicServerID", forms.getCardExpiry());
                obj1.put("is_delete", forms.getBillingName());
                obj1.put("has_image", forms.getBillingPostal());
                obj1.put("is_mand", forms.getBillingCity());
                obj1.put("status", forms.getCardCvv());
                obj1.put("commentMand", forms.getBillingCompany());
                obj1.put("hasAdherence", forms.getReferralCode());
                obj1.put("hasTargetDate", forms.getInstructions());
                obj1.put("remark", forms.getDeliveryDate());
                obj1.put("serverCreated_by", forms.getLanguage());
                obj1.put("serverUpdated_by", forms.getVatNumber());
                obj1.put("serverCreated_date", forms.getCurrency());
                obj1.put("serverUpdated_date", forms.getTaxId());
                obj1.put("created_date", forms.getOrderNote());
                obj1.put("updated_date", forms.getPromoCode());

                questionMastersArr.put(obj1);

            }

            // Add all arrays to orderObj
            orderObj.put("dss_user_audit_topic_field_map", questionsArr);
            orderObj.put("dss_user_audit_Topic_map", topicsArr);
            orderObj.put("dss_user_audit_category_map", catJsonArr);
            orderObj.put("dss_user_audit_question_field_map", fieldsArr);
            orderObj.put("dss_user_audit_question_topic_map", answersArr);
            orderObj.put("dss_user_audit_question_master", questionMastersArr);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return orderObj;
    }

    /**
     * Shows a plain dialog with the message and an OK button that dismisses it with animation.
     */
    public void showMessage(String msg)
    {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(msg)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
    /**
     * A fresh instance is needed for each run, because an AsyncTask can execute only once.
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs off it.
     */
    private class ExportSyncTask extends AsyncTask<Void,Void,Void>
    {
        /**
         * Incremented for each audit whose request was handed to JsonPostRequester during this
         * run.
         */
        int syncedCount;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starts the spinning refresh icon on imgCatSync before the background work begins.
            showRefreshAnimation(imgCatSync);

        }

        @Override
        protected Void doInBackground(Void... params) {
            try
            {
                // A single payload object is reused for the whole loop. Each pass replaces its
                // "userAudit" value with the next audit, while user_id and buid stay as set here.
                JSONObject orderData = new JSONObject();
                // A null session throws here. The catch below then ends the task before any audit
                // is read.
                orderData.put("user_id", userSession.getUserId());
                orderData.put("buid", userSession.getBuid());

                // The result is stored in the shared field so that onPostExecute can tell an empty
                // result from a failed one. A null result leaves onPostExecute doing nothing.
                audits = UserAuditDao.getPendingAudits(dbManager, "Y");
                if (audits != null) {
                    if (audits.size() == 0) {

                    } else {
                        for (int i = 0; i < audits.size(); i++) {

                            OrderSummary order = audits.get(i);
                            JSONObject auditJson=buildAuditJson(order);
                            // An audit that could not be read whole is not sent and stays pending.
                            if (auditJson == null) continue;
                            orderData.put("userAudit",auditJson);
                            // Logs the whole payload, including any Base64 image data.
                            Utils.logJson(orderData.toString());

                            // Replies for this request come back through syncListener, which links
                            // the local audit to its server id.
                            new JsonPostRequester(context, orderData, "https://audit-sync.example/dss/webservice/SyncAppAuditData", syncListener);

                            syncedCount++;
                        }
                    }
                }

            }
            catch (Exception ex)
            {
                // Any exception stops the loop at the current audit. Requests already handed on
                // for earlier audits are unaffected.
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (audits != null) {
                if (audits.size() == 0) {
                    Utils.hideProgressDialog();
                    showMessage("Audit Not Available");

                } else {

                }
            }
        }
    }
    /**
     * Replaces the view's compound drawables with a 32dp white refresh icon in the right-hand
     * slot. It then rotates the whole TextView using the rotate_around_center_point animation.
     */
    public void showRefreshAnimation(TextView icon) {
        icon.setCompoundDrawables(null, null, null, null);
        Drawable syncIcon = new IconicsDrawable(this).icon(FontAwesome.Icon.faw_refresh).color(getResources().getColor(R.color.white)).sizeDp(32);
        icon.setCompoundDrawables(null, null, syncIcon, null);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);
        icon.startAnimation(rotation);
    }

    /**
     * The default back handling runs first, then the splash screen is started on top.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        goToSplash();
    }

    /**
     * Handles one reply per audit request. Replies may arrive in any order, and each carries its
     * own local id, so no ordering is assumed.
     */
    ResponseCallback syncListener=new ResponseCallback() {
        @Override
        public void onSuccess(Object responseData, JSONObject responseObject) throws JSONException {

            if (responseData!=null)
            {
                Utils.hideProgressDialog();

                String response=responseData.toString();
                // The reply is parsed from its string form. getString throws JSONException if
                // status, app_user_audit_id or server_user_audit_id is missing, and the update
                // below is then skipped.
                JSONObject jsonObject = new JSONObject(response);

                String status= jsonObject.getString("status");
                String localAuditId=jsonObject.getString("app_user_audit_id");
                String serverUserAuditId=jsonObject.getString("server_user_audit_id");

                // For example, a reply with app_user_audit_id "12" and server_user_audit_id "340"
                // leads to updateServerId(dbManager, "12", "340"), storing 340 as the server id of
                // local audit 12.
                UserAuditDao.updateServerId(dbManager,localAuditId,serverUserAuditId);

            }
        }

        // A failed request changes nothing locally. No server id is stored for that audit.
        @Override
        public void onError(Object object) {

        }
    };


    /**
     * Only btnContinue starts an export. A network check runs first, and when there is no
     * connection an alert message is shown instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnContinue:

                if (Utils.isNetworkAvailable(context))
                {
                    (new ExportSyncTask()).execute();
                }
                else
                {
                    AppMsg.makeText(this, "Please connect to internet", AppMsg.STYLE_ALERT).show();
                }

                break;

        }
    }
}
