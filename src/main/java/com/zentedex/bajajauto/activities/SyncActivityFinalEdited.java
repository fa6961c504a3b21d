/*
 * Downloads the audit master data from the server into the local database in two chained stages
 * and shows each stage's progress on its own status row. Each step posts a JSON request carrying
 * the session's user id and buid through apiClient. A ResponseCallback field checks the reply's
 * status and starts an AsyncTask that upserts the parsed records off the main thread. That task's
 * onPostExecute sends the next request, so the steps run strictly one after another. Watermarked
 * tables get a created pass and, when local rows already existed, a second updated pass. The first
 * stage runs from categories to topic-field maps on imgCatSync; the second runs users, roles,
 * states and cities on imgTopicSync.
 */
package com.zentedex.bajajauto.activities;

import com.devspark.appmsg.AppMsg;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.HashUtils;
import com.zentedex.bajajauto.utlis.JsonResponseParser;
import com.zentedex.bajajauto.utlis.Utils;

import app.db.AuditDatabase;
import app.db.dao.AuditCategoryMapDB;
import app.db.dao.AuditMasterDB;
import app.db.dao.CategoryMasterDB;
import app.db.dao.CityMasterDB;
import app.db.dao.FieldMasterDao;
import app.db.dao.QuestionFieldMapDao;
import app.db.dao.QuestionMasterDao;
import app.db.dao.QuestionTopicMapDao;
import app.db.dao.RoleMasterDao;
import app.db.dao.StateMasterDao;
import app.db.dao.TopicFieldMapDao;
import app.db.dao.TopicMasterDB;
import app.db.dao.UserMasterDb;

import app.item.AccountProfile;
import app.item.AuditCategory;
import app.item.AuditCategoryMap;
import app.item.BasicRecord;
import app.item.CompactRecord;
import app.item.ContactSummary;
import app.item.Employee;
import app.item.HugeRecord;
import app.item.LongRecord;
import app.item.RouteRecord;
import app.item.ShortRecord;
import app.item.SmallRecord;
import app.item.PhoneRecord;

import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;

import app.prefs.SessionManager;
import app.prefs.SyncPrefs;
import app.prefs.UserData;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the two status icons and the Continue button share
 * one onClick. Sync results outlive the activity only through SyncPrefs and the database, not
 * through these fields.
 */
public class SyncActivityFinalEdited extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read from SyncPrefs.getIsUpdate in onCreate. When true, the full chain starts automatically
     * on open and unsynced rows show a refresh icon instead of an error icon. The stored flag is
     * cleared only when the user confirms the success dialog.
     */
    boolean needsFirstSync = false;
    /**
     * Filled at the end of loadSyncStatus, and set to null if SessionManager.getUserData throws.
     * Every request builder and onCreate's OTP check read from it, so loadSyncStatus must run
     * before any of them.
     */
    UserData session;
    /**
     * Set to this activity in onCreate. showSyncSuccessDialog casts it back to Activity to check
     * isFinishing, so it must stay an Activity.
     */
    Context context;
    /**
     * One requester shared by every sync step. Each send call names its own endpoint and callback,
     * and the order of steps comes only from the callbacks chaining, not from the client.
     */
    JsonPostRequester apiClient;

    /**
     * Status row for the second stage (users, roles, states, cities). The TextView holds its icon
     * as the right-hand compound drawable and is also the view that the spinner animation rotates.
     */
    @BindView(R.id.imgTopicSync)
    TextView imgTopicSync;
    @BindView(R.id.txtTopic)
    TextView txtTopic;
    @BindView(R.id.txtCategory)
    TextView txtCategory;
    /**
     * Status row for the first stage, from categories through topic-field maps. Every failure in
     * that stage is reported on this row, whichever table was being fetched.
     */
    @BindView(R.id.imgCatSync)
    TextView imgCatSync;
    /**
     * Shows the single sync time stored in SyncPrefs. lbltopicSync reads the same value, so after
     * a reload both labels show whichever stage finished last.
     */
    @BindView(R.id.lblCatSync)
    TextView lblCatSync;
    @BindView(R.id.lbltopicSync)
    TextView lbltopicSync;
    /**
     * Disabled while a chain is running, so a second tap cannot start an overlapping chain. Every
     * failure path re-enables it, and so do the end of the first stage and the success dialog.
     */
    @BindView(R.id.btnContinue)
    Button btnContinue;
    /**
     * Handle from AuditDatabase.getInstance, passed to every static DAO call. It is used from the
     * background tasks and also from onPostExecute on the main thread.
     */
    AuditDatabase database;

    /**
     * Kept as a field so the success reply to the password change can dismiss it. The dialog is
     * non-cancelable, and that reply's OK button is the only place in this class that closes it.
     */
    Dialog passwordDialog;

    /**
     * Handles the first reply of the chain, sent by startCategorySync. On SUCCESS,
     * CategoryMasterSyncTask stores the records and decides whether an updated pass follows. Any
     * other status, a parse failure or a transport error ends the chain: Continue is re-enabled,
     * the spinner on imgCatSync stops and an error icon replaces it.
     */
    ResponseCallback categoryCreatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    // The reply arrives as an Object and is parsed again from its text. A body
                    // that is not a JSON object throws JSONException and goes to the first catch.
                    JSONObject jresponse = new JSONObject(jstr);
                    // getString throws when status is absent, so such a reply is reported as a
                    // JSON exception rather than as an unexpected response.
                    String statusString = jresponse.getString("status");
                    int serverCount = 0;
                    if (jstr.equalsIgnoreCase("SUCCESS")) {
                        serverCount = jresponse.getInt("count");
                    }
                    // The string switch is exact and case-sensitive, so "success" in lower case
                    // goes to default. This listener's failure case tests FAILED and shows the
                    // server's reason field. The later listeners test FAILURE and show the status
                    // text itself.
                    switch (statusString) {
                        case "SUCCESS": {
                            // We parse the JSON and make a new category Master
                            new CategoryMasterSyncTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILED": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            // If reason is missing, getString throws and this path ends in the
                            // JSON catch instead. The button and icon have already been reset by
                            // then, so the only difference is the message shown.
                            AppMsg.makeText(SyncActivityFinalEdited.this, jresponse.getString("reason"), AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    // clearAnimation stops the rotation started by startSyncSpinner, and
                    // showErrorIcon then swaps the refresh glyph for the exclamation one. Both
                    // calls are needed: the icon alone would keep spinning.
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    btnContinue.setEnabled(true);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    btnContinue.setEnabled(true);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };
    /**
     * Handles the updated_date pass for categories, reached only when the created pass had been
     * sent with a created_date. On success, SaveCategoryThenTopicTask stores the records and
     * always moves on to topics, because there is no further pass to choose.
     */
    ResponseCallback categoryUpdatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    // getInt throws when count is missing or not numeric, so a reply lacking it
                    // fails here even if status is SUCCESS. The same holds in every listener
                    // below.
                    int serverCount = jresponse.getInt("count");
                    switch (statusString) {
                        case "SUCCESS": {
                            // We parse the JSON and update the category Master
                            new SaveCategoryThenTopicTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        // From this listener on, only FAILURE counts as a failure. Any other
                        // non-SUCCESS status, FAILED included, goes to default with a generic
                        // message.
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the created pass for topics. Failures still mark imgCatSync, because topics belong
     * to the first stage.
     */
    ResponseCallback topicCreatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");
                    switch (statusString) {
                        case "SUCCESS": {
                            // TopicMasterSyncTask receives the original request so its
                            // onPostExecute can decide between the updated pass and the question
                            // step.
                            new TopicMasterSyncTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the updated pass for topics. SaveTopicThenQuestionTask stores the records and then
     * always asks for questions.
     */
    ResponseCallback topicUpdatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");
                    switch (statusString) {
                        case "SUCCESS": {
                            // Reached only after the created pass for topics ran with a
                            // created_date.
                            new SaveTopicThenQuestionTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the created pass for questions. QuestionMasterSyncTask stores them and chooses
     * between the updated pass and the audit step, using the same created_date test as the other
     * created-pass tasks.
     */
    ResponseCallback questionCreatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            // Parsing and database writes happen in doInBackground, so this
                            // callback returns without doing database work.
                            new QuestionMasterSyncTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the updated pass for questions. SaveQuestionThenAuditTask stores the records and
     * continues with audits without checking the request.
     */
    ResponseCallback questionUpdatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");
                    switch (statusString) {
                        case "SUCCESS": {
                            // The request and count are passed for symmetry with the created pass;
                            // this task uses only the response.
                            new SaveQuestionThenAuditTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg
                            .STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the created pass for audits. AuditMasterSyncTask matches records on their audit id
     * and then picks the updated pass or the audit-category map.
     */
    ResponseCallback auditCreatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            new AuditMasterSyncTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the updated pass for audits. SaveAuditThenCategoryMapTask stores them and moves on
     * to the audit-category map.
     */
    ResponseCallback auditUpdatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            new SaveAuditThenCategoryMapTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the audit-category map reply. The request for this map carries no date, and
     * SaveThenFetchQuestionTopicTask upserts what comes back before asking for the question-topic
     * map.
     */
    ResponseCallback auditCategoryMapListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            new SaveThenFetchQuestionTopicTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the question-topic map reply. SaveThenFetchFieldTask upserts those rows and then
     * starts the field passes.
     */
    ResponseCallback questionTopicMapListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            // The task is named for its next step (fetching fields), not for the
                            // rows it saves.
                            new SaveThenFetchFieldTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the created pass for fields. FieldMasterSyncTask stores them; on its way to the
     * question-field map it empties that table first.
     */
    ResponseCallback fieldCreatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            new FieldMasterSyncTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the updated pass for fields. SaveThenFetchQuestionFieldTask stores them and performs
     * the same clear-then-fetch of the question-field map.
     */
    ResponseCallback fieldUpdatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            new SaveThenFetchQuestionFieldTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the question-field map reply. SaveThenFetchTopicFieldTask writes these rows into the
     * table that was emptied just before this request.
     */
    ResponseCallback questionFieldMapListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            new SaveThenFetchTopicFieldTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the last reply of the first stage. SaveTopicFieldThenUserTask stores the topic-field
     * rows, marks the first stage as synced and starts the second stage.
     */
    ResponseCallback topicFieldMapListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            new SaveTopicFieldThenUserTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the first reply of the second stage. From here on, failures are shown on
     * imgTopicSync. A second-stage failure therefore leaves the check mark already placed on
     * imgCatSync.
     */
    ResponseCallback userCreatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            // UserMasterSyncTask keeps the request so it can tell whether
                            // created_date was sent and an updated pass is due.
                            new UserMasterSyncTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgTopicSync);
                            showErrorIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgTopicSync);
                            showErrorIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgTopicSync);
            showErrorIcon(imgTopicSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the updated pass for users. SaveBeforeRoleTask stores them and goes on to roles.
     */
    ResponseCallback userUpdatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            new SaveBeforeRoleTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgTopicSync);
                            showErrorIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgTopicSync);
                            showErrorIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgTopicSync);
            showErrorIcon(imgTopicSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the role reply. SaveBeforeStateTask stores the roles and then asks for states.
     * Roles, states and cities have no date passes, so each runs in a single request.
     */
    ResponseCallback roleListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            new SaveBeforeStateTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgTopicSync);
                            showErrorIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgTopicSync);
                            showErrorIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgTopicSync);
            showErrorIcon(imgTopicSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the state reply. SaveBeforeCityTask stores the states and asks for cities.
     */
    ResponseCallback stateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            new SaveBeforeCityTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgTopicSync);
                            showErrorIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgTopicSync);
                            showErrorIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgTopicSync);
            showErrorIcon(imgTopicSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the final reply of the whole chain. CityFinalSyncTask stores the cities, marks the
     * second stage as synced and shows the success dialog.
     */
    ResponseCallback cityListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                try {
                    String jstr = response.toString();
                    JSONObject jresponse = new JSONObject(jstr);
                    String statusString = jresponse.getString("status");
                    int serverCount = jresponse.getInt("count");

                    switch (statusString) {
                        case "SUCCESS": {
                            // No failure path after this point re-enables Continue;
                            // showSyncSuccessDialog does it when the chain completes.
                            new CityFinalSyncTask(jresponse, request, serverCount).execute();
                            break;
                        }
                        case "FAILURE": {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgTopicSync);
                            showErrorIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, statusString, AppMsg.STYLE_ALERT).show();
                            break;
                        }
                        default: {
                            btnContinue.setEnabled(true);
                            clearSyncAnimation(imgTopicSync);
                            showErrorIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinalEdited.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    clearSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object response) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgTopicSync);
            showErrorIcon(imgTopicSync);
            if (response != null) {
                AppMsg.makeText(SyncActivityFinalEdited.this, response.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * The order of calls matters. Views are bound before loadSyncStatus touches them,
     * loadSyncStatus fills session before its OTP is read, and the automatic sync starts only
     * after both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking to portrait keeps a device rotation from recreating the activity while requests
        // are in flight.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_master_sync_final_new);
        context = this;
        database = AuditDatabase.getInstance(this);
        // Must come before loadSyncStatus, which sets icons and click listeners on the bound
        // views; before binding those fields are null.
        ButterKnife.bind(this);
        apiClient = new JsonPostRequester();
        needsFirstSync = SyncPrefs.getIsUpdate(context);
        loadSyncStatus();
        // A positive OTP in the session opens the password-change dialog. The dialog appears
        // alongside the automatic sync, not instead of it.
        if (session.getOtp() > 0) {
            showChangePasswordDialog();
        }
        if (needsFirstSync) {
            // Without a network the automatic sync is skipped and only a message is shown. The
            // user must then tap Continue once online.
            if (Utils.isNetworkAvailable(context)) {
                btnContinue.setEnabled(false);
                startCategorySync();
            } else {
                AppMsg.makeText(SyncActivityFinalEdited.this, "Please connect to internet", AppMsg.STYLE_ALERT).show();
            }
        }
    }

    /**
     * Runs after onCreate and each time the screen returns to the foreground, replacing the icons
     * loadSyncStatus chose. It has no refresh-icon branch and does not stop a running rotation, so
     * on first open a spinning row may show the error glyph while its request is in flight.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(SyncPrefs.getSyncTime(context))) {
            lblCatSync.setText("Last Synced : " + SyncPrefs.getSyncTime(context));
            lbltopicSync.setText("Last Synced  : " + SyncPrefs.getSyncTime(context));
        }
        if (SyncPrefs.getAudit(context)) {
            showSyncedIcon(imgCatSync);
        } else {
            showErrorIcon(imgCatSync);
        }
        if (SyncPrefs.getDealer(context)) {
            showSyncedIcon(imgTopicSync);
        } else {
            showErrorIcon(imgTopicSync);
        }
    }

    /**
     * super.onBackPressed finishes this activity, and the splash screen is then started as the
     * next entry.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        openSplashScreen();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing splash instance in the
     * task. FLAG_ACTIVITY_NEW_TASK lets the start go through even though this activity is
     * finishing.
     */
    public void openSplashScreen() {
        Intent intent = new Intent(SyncActivityFinalEdited.this, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Entry point of the whole chain, called from onCreate or from Continue. It starts the spinner
     * on imgCatSync and sends the category request. When local categories exist, it adds
     * created_date, the latest server created date stored locally, as the watermark for the
     * created pass.
     */
    public void startCategorySync() {
        startSyncSpinner(imgCatSync);
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            // We need to check what was the last date on which categories were incorporated
            int categoryCount = CategoryMasterDB.countAllCategoryMasters(database);
            // Example: with 0 local categories no created_date is sent, and CategoryMasterSyncTask
            // skips straight to topics. With 12 local categories created_date is sent, and the
            // updated_date pass follows before topics. The count is taken before the reply is
            // saved, so the first download never gets an updated pass.
            if (categoryCount > 0) {
                request.put("created_date", CategoryMasterDB.getLatestServerCreatedDate(database));
            }
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/categoryMaster", categoryCreatedListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            e.printStackTrace();
        }
    }

    /**
     * Paints both rows from SyncPrefs: a check mark when the stage has synced, else a refresh icon
     * when a first sync is pending, else an error icon. It also wires the click listeners and
     * loads the session. It must run after needsFirstSync is read and after ButterKnife binding.
     */
    public void loadSyncStatus() {
        if (!TextUtils.isEmpty(SyncPrefs.getSyncTime(context))) {
            lblCatSync.setText("Last Synced : " + SyncPrefs.getSyncTime(context));
            lbltopicSync.setText("Last Synced  : " + SyncPrefs.getSyncTime(context));
        }
        if (SyncPrefs.getAudit(context)) {
            showSyncedIcon(imgCatSync);
        } else if (needsFirstSync) {
            showRefreshIcon(imgCatSync);
        } else {
            showErrorIcon(imgCatSync);
        }
        if (SyncPrefs.getDealer(context)) {
            showSyncedIcon(imgTopicSync);
        } else if (needsFirstSync) {
            showRefreshIcon(imgTopicSync);
        } else {
            showErrorIcon(imgTopicSync);
        }
        // All three views go to onClick, but only Continue starts a sync.
        imgCatSync.setOnClickListener(this);
        imgTopicSync.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        // session is loaded last here, yet onCreate reads it right after this method returns, so
        // this block must stay inside loadSyncStatus or run before its callers.
        try {
            session = SessionManager.getUserData(context);
        } catch (Exception e) {
            session = null;
        }
    }

    /**
     * Only stops the rotation. The refresh glyph stays until one of the show...Icon methods
     * replaces it.
     */
    public void clearSyncAnimation(TextView textView) {
        textView.clearAnimation();
    }

    /**
     * Tapping either status icon only re-enables Continue. Continue, when online, disables itself
     * and restarts the chain from categories; the two stages cannot be run separately.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnContinue) {
            btnContinue.setEnabled(true);
        } else if (Utils.isNetworkAvailable(context)) {
            btnContinue.setEnabled(false);
            startCategorySync();
        } else {
            AppMsg.makeText(SyncActivityFinalEdited.this, "Please connect to internet", AppMsg.STYLE_ALERT).show();
        }
    }

    /**
     * Clears the compound drawables, then puts a 32 dp white check-circle in the right slot (the
     * third argument of setCompoundDrawables). Left, top and bottom stay empty, so any drawables
     * set in the layout are removed.
     */
    public void showSyncedIcon(TextView view) {
        view.setCompoundDrawables(null, null, null, null);
        IconicsDrawable iconDrawable = new IconicsDrawable(this);
        iconDrawable.icon(FontAwesome.Icon.faw_check_circle);
        iconDrawable.color(getResources().getColor(R.color.white));
        iconDrawable.sizeDp(32);
        view.setCompoundDrawables(null, null, iconDrawable, null);
    }

    /**
     * Same layout as showSyncedIcon but with the exclamation-circle glyph. Used on every failure
     * path, and for unsynced rows when no first sync is pending.
     */
    public void showErrorIcon(TextView view) {
        view.setCompoundDrawables(null, null, null, null);
        IconicsDrawable iconDrawable = new IconicsDrawable(this);
        iconDrawable.icon(FontAwesome.Icon.faw_exclamation_circle);
        iconDrawable.color(getResources().getColor(R.color.white));
        iconDrawable.sizeDp(32);
        view.setCompoundDrawables(null, null, iconDrawable, null);
    }

    /**
     * Static refresh glyph without animation, marking a row that is waiting for its first sync.
     */
    public void showRefreshIcon(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
        IconicsDrawable iconDrawable = new IconicsDrawable(this);
        iconDrawable.icon(FontAwesome.Icon.faw_refresh);
        iconDrawable.color(getResources().getColor(R.color.white));
        iconDrawable.sizeDp(32);
        textView.setCompoundDrawables(null, null, iconDrawable, null);
    }

    /**
     * Shows the same refresh glyph as showRefreshIcon and also starts the
     * rotate_around_center_point animation. The rotation runs until clearSyncAnimation is called
     * on the same view; calling this again just restarts it.
     */
    public void startSyncSpinner(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
        IconicsDrawable iconDrawable = new IconicsDrawable(this);
        iconDrawable.icon(FontAwesome.Icon.faw_refresh);
        iconDrawable.color(getResources().getColor(R.color.white));
        iconDrawable.sizeDp(32);
        textView.setCompoundDrawables(null, null, iconDrawable, null);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);
        textView.startAnimation(rotateAnimation);

    }

    /**
     * Pattern.quote turns pwd into a literal, and matches() requires the whole second string to
     * match, so the result is true only when both strings are exactly equal. Example: "a.b"
     * against "axb" gives false, because the dot is not a wildcard here.
     */
    public boolean matchesPattern(String pwd, String pwdMatch) {
        Pattern passwordPattern = Pattern.compile(Pattern.quote(pwd));
        if (passwordPattern.matcher(pwdMatch).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves the created-pass category reply off the main thread, then picks the next step from the
     * request that produced the reply.
     */
    private class CategoryMasterSyncTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;
        JSONObject request;

        public CategoryMasterSyncTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
            this.request = req;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A null or empty list writes nothing, but onPostExecute still runs and the chain
            // carries on.
            ArrayList<AuditCategory> serverList = JsonResponseParser.parseCategories(response);
            int dbCount = CategoryMasterDB.countAllCategoryMasters(database);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    AuditCategory curCategory = serverList.get(i);
                    // Upsert keyed on getId: a nonzero count means the row exists and is updated;
                    // otherwise it is inserted. A record repeated within one reply is inserted by
                    // its first copy and updated by the second.
                    if (CategoryMasterDB.countCategoryMastersById(curCategory.getId(), database) != 0) {
                        CategoryMasterDB.updateCategoryMaster(curCategory, database);
                    } else {
                        CategoryMasterDB.insertCategoryMaster(curCategory, database);
                    }
                }
                return null;

            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // created_date was added only when local categories existed before the request. Its
            // presence therefore marks an incremental sync and triggers the updated_date pass; a
            // first download goes straight to topics.
            if (request.has("created_date")) {
                fetchCategoryMasterUpdated();
            } else {
                fetchTopicMaster();
            }
        }
    }

    /**
     * Created pass for topics, using the newest created date among local topics as the watermark.
     * Reached from both branches of the category step.
     */
    private void fetchTopicMaster() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            int topicCount = TopicMasterDB.countTopics(database);
            if (topicCount > 0) {
                request.put("created_date", TopicMasterDB.getMaxCreatedDate(database));
            }
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/topicMaster", topicCreatedListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Second pass for topics, asking by updated_date. It is reached only after a created pass sent
     * with created_date, so local topics already existed; the count check still guards the key.
     */
    private void fetchTopicMasterUpdated() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            int topicCount = TopicMasterDB.countTopics(database);
            if (topicCount > 0) {
                request.put("updated_date", TopicMasterDB.getMaxUpdatedDate(database));
            }
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/topicMaster", topicUpdatedListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Second pass for categories, sending the latest server updated date held locally. Its reply
     * goes to categoryUpdatedListener rather than the created-pass listener.
     */
    private void fetchCategoryMasterUpdated() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            // We need to check what was the last date on which categories were incorporated
            int categoryCount = CategoryMasterDB.countAllCategoryMasters(database);
            if (categoryCount > 0) {
                request.put("updated_date", CategoryMasterDB.getLatestServerUpdatedDate(database));
            }
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/categoryMaster", categoryUpdatedListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Stores the created-pass topic reply, then either requests the topic updated pass or moves on
     * to questions.
     */
    private class TopicMasterSyncTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;
        JSONObject request;

        public TopicMasterSyncTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
            this.request = req;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<AccountProfile> serverList = JsonResponseParser.parseTopics(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    AccountProfile curTopic = serverList.get(i);
                    // Topics are matched on the value of getAvatar(); a nonzero count updates the
                    // existing row, otherwise it is inserted.
                    if (TopicMasterDB.countTopicsByServerId(curTopic.getAvatar(), database) != 0) {
                        // Update
                        TopicMasterDB.updateTopic(curTopic, database);
                    } else {
                        TopicMasterDB.insertTopic(curTopic, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Same rule as for categories: created_date in the request means local topics existed,
            // so the updated pass runs before questions.
            if (request.has("created_date")) {
                fetchTopicMasterUpdated();
            } else {
                fetchQuestionMaster();
            }

        }
    }

    /**
     * Created pass for questions. created_date is the newest local creation date and is sent only
     * when at least one question is stored.
     */
    private void fetchQuestionMaster() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            int latestmax = QuestionMasterDao.countAll(database);
            if (latestmax > 0) {
                request.put("created_date", QuestionMasterDao.getMaxCreatedDate(database));
            }
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/questionMaster", questionCreatedListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Created pass for audits. Like categories, audits take their watermark from
     * getLatestServerCreatedDate; topics, questions, fields and users use getMaxCreatedDate.
     */
    private void fetchAuditMaster() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            int latestmax = AuditMasterDB.countAllAuditMasters(database);
            if (latestmax > 0) {
                request.put("created_date", AuditMasterDB.getLatestServerCreatedDate(database));
            }
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/auditMaster", auditCreatedListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Updated pass for questions, sending the newest local updated date. Its catch only logs the
     * error, without touching the button or icons.
     */
    private void fetchQuestionMasterUpdated() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            int questionCount = QuestionMasterDao.countAll(database);
            if (questionCount > 0) {
                request.put("updated_date", QuestionMasterDao.getMaxUpdatedDate(database));
            }
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/questionMaster", questionUpdatedListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the created-pass question reply, keyed on getServerId, then chooses between the
     * question updated pass and audits.
     */
    private class QuestionMasterSyncTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;
        JSONObject request;

        public QuestionMasterSyncTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
            this.request = req;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<HugeRecord> serverList = JsonResponseParser.parseQuestions(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    HugeRecord curQuestion = serverList.get(i);
                    if (QuestionMasterDao.countByQuestionServerId(curQuestion.getServerId(), database) != 0) {
                        // Update
                        QuestionMasterDao.updateQuestionMaster(curQuestion, database);
                    } else {
                        QuestionMasterDao.insertQuestionMaster(curQuestion, database);

                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Worked case: if 30 questions were stored before the request, created_date was sent
            // and the updated pass follows; if none were, the chain jumps to audits.
            if (request.has("created_date")) {
                fetchQuestionMasterUpdated();
            } else {
                fetchAuditMaster();
            }
        }
    }

    /**
     * Stores the created-pass audit reply, then chooses between the audit updated pass and the
     * audit-category map.
     */
    private class AuditMasterSyncTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;
        JSONObject request;

        public AuditMasterSyncTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
            this.request = req;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<RouteRecord> serverList = JsonResponseParser.parseAuditWorkflows(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    RouteRecord curAudit = serverList.get(i);
                    // Audits are matched on getAuditId; an existing row is updated, a new one
                    // inserted.
                    if (AuditMasterDB.countAuditMastersByAuditId(curAudit.getAuditId(), database) != 0) {
                        // Update
                        AuditMasterDB.updateAuditMaster(curAudit, database);
                    } else {
                        AuditMasterDB.insertAuditMaster(curAudit, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (request.has("created_date")) {
                fetchAuditMasterUpdated();
            } else {
                fetchAuditCategoryMap();
            }

        }
    }

    /**
     * Updated pass for audits, using the latest server updated date stored locally. Its reply is
     * handled by auditUpdatedListener.
     */
    private void fetchAuditMasterUpdated() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            int latestmax = AuditMasterDB.countAllAuditMasters(database);
            if (latestmax > 0) {
                request.put("updated_date", AuditMasterDB.getLatestServerUpdatedDate(database));
            }
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/auditMaster", auditUpdatedListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Requests the audit-category map with no date filter. Replies are upserted, so existing rows
     * are updated, new ones inserted, and rows missing from the reply stay in the table.
     */
    private void fetchAuditCategoryMap() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/auditCategoryMap", auditCategoryMapListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }


    /**
     * Upserts the updated-pass category reply exactly as CategoryMasterSyncTask does, but ignores
     * the request and always continues with topics.
     */
    private class SaveCategoryThenTopicTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public SaveCategoryThenTopicTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<AuditCategory> serverList = JsonResponseParser.parseCategories(response);
            int dbCount = CategoryMasterDB.countAllCategoryMasters(database);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    AuditCategory curCategory = serverList.get(i);
                    if (CategoryMasterDB.countCategoryMastersById(curCategory.getId(), database) != 0) {
                        CategoryMasterDB.updateCategoryMaster(curCategory, database);
                    } else {
                        CategoryMasterDB.insertCategoryMaster(curCategory, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Topics are next in both category branches, so this is the shared join point of the
            // two passes.
            fetchTopicMaster();
        }
    }

    /**
     * Upserts the question-field mappings, keyed on getServerId, then empties the topic-field map
     * and requests it again.
     */
    private class SaveThenFetchTopicFieldTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public SaveThenFetchTopicFieldTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<SmallRecord> serverList = JsonResponseParser.parseQuestionFieldMappings(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    SmallRecord curMapping = serverList.get(i);
                    if (QuestionFieldMapDao.countByQfmServerId(curMapping.getServerId(), database) != 0) {
                        QuestionFieldMapDao.updateQuestionFieldMap(curMapping, database);
                    } else {
                        QuestionFieldMapDao.insertQuestionFieldMap(curMapping, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The topic-field table is emptied on the main thread before its request. The reply
            // written by SaveTopicFieldThenUserTask thus becomes the table's whole content; if
            // that request fails, the table stays empty until the next sync.
            TopicFieldMapDao.deleteAll(database);
            fetchTopicFieldMap();
        }
    }

    /**
     * Stores the created-pass user reply, then chooses between the user updated pass and roles.
     */
    private class UserMasterSyncTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;
        JSONObject request;

        public UserMasterSyncTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
            this.request = req;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<Employee> serverList = JsonResponseParser.parseEmployees(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    Employee curUser = serverList.get(i);
                    // Users are matched on the value of getTitle(); a nonzero count updates the
                    // row, otherwise it is inserted.
                    if (UserMasterDb.countByServerId(curUser.getTitle(), database) != 0) {
                        UserMasterDb.updateUser(curUser, database);
                    } else {
                        UserMasterDb.insertUser(curUser, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // created_date was sent only when local users existed, so its presence triggers the
            // updated_date pass before roles.
            if (request.has("created_date")) {
                fetchUserMasterUpdated();
            } else {
                fetchRoleMaster();
            }


        }
    }

    /**
     * Stores the topic-field mappings, closes the first stage and opens the second.
     */
    private class SaveTopicFieldThenUserTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public SaveTopicFieldThenUserTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<PhoneRecord> serverList = JsonResponseParser.parseTopicFieldMappings(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    PhoneRecord curMapping = serverList.get(i);
                    // Topic-field rows are matched on getModel(). The table was just emptied, so
                    // in practice only repeats within this reply take the update branch.
                    if (TopicFieldMapDao.countByServerId(curMapping.getModel(), database) != 0) {
                        TopicFieldMapDao.update(curMapping, database);
                    } else {
                        TopicFieldMapDao.insert(curMapping, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Continue is re-enabled here, before the second stage's requests begin, and the first
            // row switches from the spinner to the check mark.
            btnContinue.setEnabled(true);
            clearSyncAnimation(imgCatSync);
            showSyncedIcon(imgCatSync);
            // saveAudit marks the first stage as synced; loadSyncStatus and onResume read this
            // flag to pick the first row's icon.
            SyncPrefs.saveAudit(context, true);
            // The stored time is later shown by both labels; only lblCatSync is refreshed now, and
            // lbltopicSync changes when the second stage ends.
            SyncPrefs.saveSyncTime(context, DateUtils.getCurrentDateTime());
            lblCatSync.setText("Last Synced : " + SyncPrefs.getSyncTime(context));
            fetchUserMaster();
        }
    }

    /**
     * Upserts the updated-pass field reply, then rebuilds the question-field map from scratch.
     */
    private class SaveThenFetchQuestionFieldTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public SaveThenFetchQuestionFieldTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<LongRecord> serverList = JsonResponseParser.parseCustomFields(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    LongRecord curField = serverList.get(i);
                    if (FieldMasterDao.countByServerId(curField.getServerId(), database) != 0) {
                        FieldMasterDao.updateFieldMaster(curField, database);
                    } else {
                        FieldMasterDao.insertFieldMaster(curField, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clearing before the fetch makes the reply a full replacement of the question-field
            // mappings, as in the created-pass branch of FieldMasterSyncTask.
            QuestionFieldMapDao.deleteAllQuestionFieldMaps(database);
            fetchQuestionFieldMap();
        }
    }

    /**
     * Upserts the updated-pass question reply with the same getServerId match as
     * QuestionMasterSyncTask, then always continues with audits.
     */
    private class SaveQuestionThenAuditTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public SaveQuestionThenAuditTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<HugeRecord> serverList = JsonResponseParser.parseQuestions(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    HugeRecord curQuestion = serverList.get(i);
                    if (QuestionMasterDao.countByQuestionServerId(curQuestion.getServerId(), database) != 0) {
                        QuestionMasterDao.updateQuestionMaster(curQuestion, database);
                    } else {
                        QuestionMasterDao.insertQuestionMaster(curQuestion, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            fetchAuditMaster();
        }
    }

    /**
     * Upserts the updated-pass user reply with the same getTitle match as UserMasterSyncTask, then
     * always continues with roles.
     */
    private class SaveBeforeRoleTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public SaveBeforeRoleTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<Employee> serverList = JsonResponseParser.parseEmployees(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    Employee curUser = serverList.get(i);
                    if (UserMasterDb.countByServerId(curUser.getTitle(), database) != 0) {
                        UserMasterDb.updateUser(curUser, database);
                    } else {
                        UserMasterDb.insertUser(curUser, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            fetchRoleMaster();
        }
    }

    /**
     * Stores the city reply and ends the whole chain, closing the second stage on imgTopicSync.
     */
    private class CityFinalSyncTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public CityFinalSyncTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<ShortRecord> serverList = JsonResponseParser.parseCities(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    ShortRecord curCity = serverList.get(i);
                    // Cities are matched on getId; existing rows are updated, new ones inserted.
                    if (CityMasterDB.countCityMastersById(curCity.getId(), database) != 0) {
                        CityMasterDB.updateCityMaster(curCity, database);
                    } else {
                        CityMasterDB.insertCityMaster(curCity, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The rotation must be stopped before the check mark goes in, or the icon would keep
            // spinning.
            clearSyncAnimation(imgTopicSync);
            showSyncedIcon(imgTopicSync);
            // saveDealer marks the second stage as synced; the second row's icon is chosen from
            // this flag on later launches.
            SyncPrefs.saveDealer(context, true);
            SyncPrefs.saveSyncTime(context, DateUtils.getCurrentDateTime());
            lbltopicSync.setText("Last Synced : " + SyncPrefs.getSyncTime(context));
            // The dialog re-enables Continue and, on OK, clears the first-sync flag.
            showSyncSuccessDialog();
        }
    }

    /**
     * Stores the state reply, keyed on getStateId, then asks for cities.
     */
    private class SaveBeforeCityTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public SaveBeforeCityTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<ContactSummary> serverList = JsonResponseParser.parseStates(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    ContactSummary curState = serverList.get(i);
                    if (StateMasterDao.countByServerId(curState.getStateId(), database) != 0) {
                        StateMasterDao.update(curState, database);
                    } else {
                        StateMasterDao.insert(curState, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            fetchCityMaster();
        }
    }

    /**
     * Upserts the updated-pass topic reply with the same getAvatar match as TopicMasterSyncTask,
     * then always continues with questions.
     */
    private class SaveTopicThenQuestionTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public SaveTopicThenQuestionTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<AccountProfile> serverList = JsonResponseParser.parseTopics(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    AccountProfile curTopic = serverList.get(i);
                    if (TopicMasterDB.countTopicsByServerId(curTopic.getAvatar(), database) != 0) {
                        // Update
                        TopicMasterDB.updateTopic(curTopic, database);
                    } else {
                        TopicMasterDB.insertTopic(curTopic, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            fetchQuestionMaster();
        }
    }

    /**
     * Upserts the audit-category mappings and then requests the question-topic map. Nothing is
     * deleted first, unlike the question-field and topic-field maps.
     */
    private class SaveThenFetchQuestionTopicTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public SaveThenFetchQuestionTopicTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<AuditCategoryMap> serverList = JsonResponseParser.parseAuditCategoryMappings(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    AuditCategoryMap curMapping = serverList.get(i);
                    // Mappings are matched on getAuditMapserverId; an existing row is updated, a
                    // new one inserted.
                    if (AuditCategoryMapDB.countAuditCategoryMapsByMapServerId(curMapping.getAuditMapserverId(), database) != 0) {
                        // Update
                        AuditCategoryMapDB.updateAuditCategoryMap(curMapping, database);
                    } else {
                        AuditCategoryMapDB.insertAuditCategoryMap(curMapping, database);
                    }
                }
            }
            // A single return serves both the empty and non-empty cases; onPostExecute runs either
            // way.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            fetchQuestionTopicMap();
        }
    }

    /**
     * Stores the created-pass field reply. The next step is either the field updated pass or a
     * clear-and-fetch of the question-field map.
     */
    private class FieldMasterSyncTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;
        JSONObject request;

        public FieldMasterSyncTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
            this.request = req;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<LongRecord> serverList = JsonResponseParser.parseCustomFields(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    LongRecord curField = serverList.get(i);
                    // Fields are matched on getServerId, the same key the updated-pass task uses.
                    if (FieldMasterDao.countByServerId(curField.getServerId(), database) != 0) {
                        FieldMasterDao.updateFieldMaster(curField, database);
                    } else {
                        FieldMasterDao.insertFieldMaster(curField, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With created_date present, the clear of the question-field map is left to
            // SaveThenFetchQuestionFieldTask after the updated pass. Either way the table is
            // emptied exactly once before it is fetched.
            if (request.has("created_date")) {
                fetchFieldMasterUpdated();
            } else {
                QuestionFieldMapDao.deleteAllQuestionFieldMaps(database);
                fetchQuestionFieldMap();
            }

        }
    }

    /**
     * Upserts the question-topic mappings, keyed on getServerId, then starts the field created
     * pass.
     */
    private class SaveThenFetchFieldTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public SaveThenFetchFieldTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The parser is parseTopicQuestions and the rows go to QuestionTopicMapDao; any key
            // change must match between the two.
            ArrayList<CompactRecord> serverList = JsonResponseParser.parseTopicQuestions(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    CompactRecord curMapping = serverList.get(i);
                    if (QuestionTopicMapDao.countByServerId(curMapping.getServerId(), database) != 0) {
                        QuestionTopicMapDao.update(curMapping, database);
                    } else {
                        QuestionTopicMapDao.insert(curMapping, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            fetchFieldMaster();

        }
    }

    /**
     * Stores the role reply, keyed on getServerId, then asks for states.
     */
    private class SaveBeforeStateTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public SaveBeforeStateTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<BasicRecord> serverList = JsonResponseParser.parseRoles(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    BasicRecord curRole = serverList.get(i);
                    if (RoleMasterDao.countByServerId(curRole.getServerId(), database) != 0) {
                        RoleMasterDao.update(curRole, database);
                    } else {
                        RoleMasterDao.insert(curRole, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            fetchStateMaster();
        }
    }

    /**
     * Upserts the updated-pass audit reply with the same getAuditId match as AuditMasterSyncTask,
     * then always continues with the audit-category map.
     */
    private class SaveAuditThenCategoryMapTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public SaveAuditThenCategoryMapTask(JSONObject apiResponse, JSONObject req, int count) {
            this.response = apiResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<RouteRecord> serverList = JsonResponseParser.parseAuditWorkflows(response);
            if (serverList != null && serverList.size() != 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    RouteRecord curAudit = serverList.get(i);
                    if (AuditMasterDB.countAuditMastersByAuditId(curAudit.getAuditId(), database) != 0) {
                        // Update
                        AuditMasterDB.updateAuditMaster(curAudit, database);
                    } else {
                        AuditMasterDB.insertAuditMaster(curAudit, database);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            fetchAuditCategoryMap();
        }
    }

    /**
     * Requests the question-topic map with no date, so each sync asks for it unfiltered; the reply
     * is upserted by SaveThenFetchField…Task's predecessor, SaveThenFetchFieldTask.
     */
    private void fetchQuestionTopicMap() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/questionTopicMap", questionTopicMapListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Created pass for fields. created_date, the newest local creation date, is sent only when at
     * least one field is stored.
     */
    private void fetchFieldMaster() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            int fields = FieldMasterDao.countAll(database);
            if (fields > 0) {
                request.put("created_date", FieldMasterDao.getMaxCreatedDate(database));
            }
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/fieldMaster", fieldCreatedListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Updated pass for fields, sending the newest local updated date. Reached only after a created
     * pass that carried created_date.
     */
    private void fetchFieldMasterUpdated() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            int fields = FieldMasterDao.countAll(database);
            if (fields > 0) {
                request.put("updated_date", FieldMasterDao.getMaxUpdatedDate(database));
            }
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/fieldMaster", fieldUpdatedListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Requests the question-field map, which the previous step has just emptied. Its catch only
     * logs.
     */
    private void fetchQuestionFieldMap() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/questionFieldMap", questionFieldMapListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the topic-field map, which SaveThenFetchTopicFieldTask emptied just before. Its
     * catch only logs.
     */
    private void fetchTopicFieldMap() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/topicFieldMap", topicFieldMapListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the spinner on imgTopicSync. This matters after the user updated pass, which starts
     * no spinner of its own.
     */
    private void fetchRoleMaster() {
        startSyncSpinner(imgTopicSync);
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/roleMaster", roleListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Keeps the second row spinning through the state request; calling startSyncSpinner again
     * restarts the same animation.
     */
    private void fetchStateMaster() {
        startSyncSpinner(imgTopicSync);
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/stateMaster", stateListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Last request of the chain. Its reply is handled by cityListener and then CityFinalSyncTask.
     */
    private void fetchCityMaster() {
        startSyncSpinner(imgTopicSync);
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/cityMaster", cityListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Opens the second stage by starting the spinner on imgTopicSync. created_date is added only
     * when local users exist, which later decides whether the user updated pass runs.
     */
    private void fetchUserMaster() {
        startSyncSpinner(imgTopicSync);
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            int userCount = UserMasterDb.getUserCount(database);
            if (userCount > 0) {
                request.put("created_date", UserMasterDb.getMaxCreatedDate(database));
            }
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/userMaster", userCreatedListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Updated pass for users, sending the newest local updated date. It starts no spinner; the one
     * from fetchUserMaster is still running.
     */
    private void fetchUserMasterUpdated() {
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            int userCount = UserMasterDb.getUserCount(database);
            if (userCount > 0) {
                request.put("updated_date", UserMasterDb.getMaxUpdatedDate(database));
            }
            apiClient.send(context, request, "https://audit-sync.example/dss/webservice/userMaster", userUpdatedListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Called only at the end of the second stage. It re-enables Continue first, so the button
     * works even when the dialog is skipped.
     */
    private void showSyncSuccessDialog() {
        btnContinue.setEnabled(true);
        // context is this activity, and the dialog is not shown if the activity is already
        // finishing, for example after Back during the chain.
        if (!((Activity) context).isFinishing()) {
            SweetAlertDialog successDialog = new SweetAlertDialog(SyncActivityFinalEdited.this, SweetAlertDialog.SUCCESS_TYPE);
            // setLayout on the dialog window makes it full width, with its height sized to the
            // content.
            successDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            successDialog.setTitleText("Data Synced Successfully")
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // Clearing IsUpdate only on OK means that if the dialog is dismissed
                            // another way, the next launch runs the automatic sync again.
                            SyncPrefs.saveIsUpdate(context, false);
                            // Opens the audit list on top of this screen; this activity is not
                            // finished here.
                            startActivity(new Intent(SyncActivityFinalEdited.this, AuditListActivity.class));
                        }
                    })
                    .show();
        }


    }

    /**
     * Handles the reply to the password change sent from showChangePasswordDialog. On SUCCESS it
     * resets the stored password state and shows the server's msg; any other status shows a fixed
     * error alert.
     */
    ResponseCallback changePasswordListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject request) {
            if (response != null) {
                String jstr = response.toString();
                try {
                    JSONObject jr = new JSONObject(jstr);
                    SweetAlertDialog sweetAlertDialog;
                    // Unlike the sync listeners, this comparison ignores case, so "success" counts
                    // as success too.
                    if(jr.getString("status").equalsIgnoreCase("SUCCESS")) {
                        // setPasswordState(context, 0) is what keeps the password prompt from
                        // coming back on later launches, as long as the session's OTP reads from
                        // that state.
                        SessionManager.setPasswordState(context,0);
                        sweetAlertDialog = new SweetAlertDialog(SyncActivityFinalEdited.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(jr.getString("msg"))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Dismisses the non-cancelable password dialog before
                                        // closing this alert; a null check covers the case where
                                        // the dialog was never created.
                                        if (passwordDialog != null) {
                                            passwordDialog.dismiss();
                                        }
                                        sDialog.dismissWithAnimation();
                                    }
                                });

                    }else{
                        // On failure the password dialog stays open, so the user can try again
                        // with the same fields.
                        sweetAlertDialog= new SweetAlertDialog(SyncActivityFinalEdited.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Sorry , Unable to change password , Try Again")
                                .setCancelText("OK")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {


                                    }
                                });
                    }
                    // Reached by both branches; a JSONException while reading status or msg skips
                    // it, and nothing is shown.
                    sweetAlertDialog.show();


                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }

        @Override
        public void onError(Object response) {

        }
    };

    /**
     * Builds a non-cancelable dialog with two password fields. Submit validates the input and
     * posts the new password together with the session's OTP to the change-password endpoint.
     */
    private void showChangePasswordDialog() {
        passwordDialog = new Dialog(context);
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps cannot close it; only the success reply's OK dismisses it.
        passwordDialog.setCancelable(false);
        passwordDialog.setContentView(R.layout.dailog_forgot_password);
        // Matches the success dialog: full width, with height from the content.
        passwordDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText inputPassword = passwordDialog.findViewById(R.id.input_password);
        final EditText inputConfirmPassword = passwordDialog.findViewById(R.id.input_confirm_password);
        Button okButton = passwordDialog.findViewById(R.id.btnSubmit);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before the fields are read, so an offline tap only shows
                // a message.
                if (Utils.isNetworkAvailable(context)) {
                    String password = inputPassword.getText().toString();
                    String confirmPassword = inputConfirmPassword.getText().toString();
                    // Checks run in order: empty password, empty confirmation, then exact match
                    // through matchesPattern. Only the first failing check is reported.
                    if (TextUtils.isEmpty(password)) {
                        AppMsg.makeText(SyncActivityFinalEdited.this, "Password cannot be empty", AppMsg.STYLE_ALERT).show();
                    } else if (TextUtils.isEmpty(confirmPassword)) {
                        AppMsg.makeText(SyncActivityFinalEdited.this, "Confirm Password cannot be empty", AppMsg.STYLE_ALERT).show();
                    } else if (matchesPattern(password, confirmPassword)) {
                        JSONObject changePassword = new JSONObject();
                        try {
                            // The user id and OTP are read again from SessionManager rather than
                            // from the session field.
                            changePassword.put("user_id", SessionManager.getUserData(context).getUserId());
                            // The password is sent as the MD5 hex digest of its SHA-256 hex
                            // string, never as typed.
                            changePassword.put("password", HashUtils.md5Hex(HashUtils.sha256Hex(password)));
                            changePassword.put("otp", SessionManager.getUserData(context).getOtp());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        // A separate JsonPostRequester is built with the payload, the endpoint and
                        // changePasswordListener, so this request does not go through apiClient.
                        new JsonPostRequester(context, changePassword, "https://audit-sync.example/dss/webservice/changePassword", changePasswordListener);
                    } else {
                        // Any mismatch, including a difference only in letter case, lands here.
                        AppMsg.makeText(SyncActivityFinalEdited.this, "Password and Confirm password not matching", AppMsg.STYLE_ALERT).show();
                    }
                } else {
                    AppMsg.makeText(SyncActivityFinalEdited.this, "Internet Connection not available !!", AppMsg.STYLE_ALERT).show();
                }
            }
        });
        passwordDialog.show();
    }
}
