/*
 * Downloads the audit master data from the sync server in one fixed chain of requests and stores
 * it in the local AuditDatabase, with progress text and status icons for two groups. Pressing
 * btnContinue sends the category request. Each ResponseCallback field parses its reply and, on
 * SUCCESS, starts an inner AsyncTask that upserts the parsed rows in the background; that task's
 * onPostExecute runs on the UI thread and sends the next request. The first group, shown on
 * imgCatSync, runs categories, topics, questions, audits, category maps, question-topic maps,
 * fields, question-field maps and topic-field maps, in that order; the second group, shown on
 * imgTopicSync, runs users, states and cities. At the end of each group SyncPrefs flags and a
 * shared sync time are saved, and later starts read them to draw the icons and labels. When the
 * session carries an OTP, a change-password dialog is shown before any sync.
 */
package com.zentedex.bajajauto.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.zentedex.bajajauto.R;

import com.devspark.appmsg.AppMsg;

import com.mikepenz.iconics.IconicsDrawable;

import app.db.AuditDatabase;
import app.db.dao.AuditCategoryMapDB;
import app.db.dao.AuditMasterDB;
import app.db.dao.CategoryMasterDB;
import app.db.dao.CityMasterDB;
import app.db.dao.FieldMasterDao;
import app.db.dao.QuestionFieldMapDao;
import app.db.dao.QuestionMasterDao;
import app.db.dao.QuestionTopicMapDao;
import app.db.dao.StateMasterDao;
import app.db.dao.TopicFieldMapDao;
import app.db.dao.TopicMasterDB;
import app.db.dao.UserMasterDb;
import app.item.AuditCategory;
import app.item.AuditCategoryMap;
import app.item.AccountProfile;
import app.item.CompactRecord;
import app.item.ContactSummary;
import app.item.Employee;
import app.item.HugeRecord;
import app.item.LongRecord;
import app.item.PhoneRecord;
import app.item.RouteRecord;
import app.item.ShortRecord;
import app.item.SmallRecord;
import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;
import app.prefs.SessionManager;
import app.prefs.SyncPrefs;
import app.prefs.UserData;

import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.HashUtils;
import com.zentedex.bajajauto.utlis.JsonResponseParser;
import com.zentedex.bajajauto.utlis.Utils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that initSyncViews can register the activity itself on the
 * button and on both status views. All state lives in instance fields. The callbacks, the request
 * builders and the non-static inner tasks share it by reaching through the outer instance.
 */
public class SyncActivityFinalNew extends AppCompatActivity implements View.OnClickListener {

    /**
     * Singleton from AuditDatabase.getInstance, set in onCreate. The request builders read it on
     * the UI thread for row counts and latest dates, and every sync task reads and writes it from
     * its background thread.
     */
    AuditDatabase database;
    /**
     * Set to this in onCreate and used as the Context for requests, preferences and alerts, so
     * nothing that reads it may run before onCreate.
     */
    Context context;
    /**
     * Logged-in user loaded from SessionManager in initSyncViews. Every sync request body takes
     * user_id and buid from it, and onCreate reads its OTP, so initSyncViews must run before
     * either of these.
     */
    UserData userSession;
    /**
     * Progress label for the first group; each task in it overwrites the text with a label such as
     * Topic(3/40) while it stores rows.
     */
    @BindView(R.id.txtAuditTable)
    TextView txtAuditTable;
    /**
     * Progress label for the second group; the user, state and city tasks write texts such as City
     * (7/120) here.
     */
    @BindView(R.id.txtDealerTable)
    TextView txtDealerTable;
    @BindView(R.id.txtTopic)
    TextView txtTopic;
    @BindView(R.id.txtCategory)
    TextView txtCategory;
    /**
     * Status view of the first group. Its right compound drawable is swapped between a spinning
     * refresh icon, an error icon and a check icon by startSyncAnimation, showErrorIcon and
     * showSuccessIcon.
     */
    @BindView(R.id.imgCatSync)
    TextView imgCatSync;
    /**
     * Shows the stored sync time; it is set on start, on every resume and when the topic-field
     * maps have been stored.
     */
    @BindView(R.id.lblCatSync)
    TextView lblCatSync;
    /**
     * Second-group counterpart of lblCatSync, set when cities have been stored; it reads the same
     * stored time.
     */
    @BindView(R.id.lbltopicSync)
    TextView lbltopicSync;
    /**
     * Status view of the second group. syncUserMasters, syncStates and syncCities start its
     * spinner, and CitySyncTask replaces it with the check icon.
     */
    @BindView(R.id.imgTopicSync)
    TextView imgTopicSync;
    /**
     * The only view whose click starts a sync; see onClick.
     */
    @BindView(R.id.btnContinue)
    Button btnContinue;
    /**
     * Held in a field rather than as a local so that changePasswordListener can dismiss it once
     * the user confirms the success alert.
     */
    Dialog passwordDialog;
    /**
     * Single requester created in onCreate and reused by every sync request. The change-password
     * submit builds its own requester instead.
     */
    JsonPostRequester apiClient;
    /**
     * Handles the change-password reply. It reparses object.toString() as JSON and reads status.
     * On SUCCESS, in any letter case, it clears the stored password state and shows the server's
     * msg text; any other status shows a fixed error alert.
     */
    ResponseCallback changePasswordListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {

            // A null reply is ignored, so no alert appears and the password dialog stays open.
            if (object != null) {
                String response = object.toString();
                Dialog dialog;
                try {
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");

                    if (status.equalsIgnoreCase("SUCCESS")) {

                        // The state is reset before the alert is even shown, so it is cleared even
                        // if the user never taps OK.
                        SessionManager.setPasswordState(context, 0);

                        // Confirming closes the password dialog as well as this alert. The null
                        // check covers a reply that arrives when no password dialog was built.
                        dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(jObj.getString("msg"))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        if (passwordDialog != null) {
                                            passwordDialog.dismiss();
                                        }
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });


                    } else {

                        // Only a title and a cancel button are set here, and the password dialog
                        // is not touched, so the user stays on the form and can submit again.
                        dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Sorry , Unable to change password , Try Again")
                                .setCancelText("OK")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                    }
                                });
                    }
                    // One show call for whichever alert the branch built. dialog is assigned on
                    // both paths, so it is never null at this point.
                    dialog.show();

                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks status or, on success, msg, ends
                    // here with only a stack trace and no alert.
                    e.printStackTrace();

                }
            }
        }

        @Override
        public void onError(Object object) {

        }
    };

    /**
     * Handles the reply to the first request of the chain, the category create pass. SUCCESS hands
     * the parsed object to CategoryCreateSyncTask. Unlike the later handlers, this one checks for
     * FAILED rather than FAILURE and shows the server's reason field. Every non-success path here
     * stops the spinner and sets the error icon on imgCatSync.
     */
    ResponseCallback categoryCreateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {

            String message = "";

            // A null reply is ignored, and nothing further is requested.
            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    // The reply is rebuilt from its string form, and the task later walks this
                    // parsed jObj, not the raw object.
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;
                    if (response.equalsIgnoreCase("SUCCESS")) {
                        recordCount = jObj.getInt("count");
                    }
                    // The switch compares status exactly and is case-sensitive, so a lower-case
                    // success falls to the default branch and ends the chain with the error icon.
                    switch (status) {
                        case "SUCCESS":

                            // The task gets the parsed reply plus the second onSuccess argument.
                            // Whether that argument has a created_date key decides, in
                            // onPostExecute, whether the category update pass runs.
                            new CategoryCreateSyncTask(jObj, jsonObject, recordCount).execute();

                            break;
                        case "FAILED":

                            stopSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);

                            // getString throws when reason is missing. That JSONException is
                            // caught below, so the user sees a JSON error instead of the reason.
                            message = jObj.getString("reason");
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            stopSyncAnimation(imgCatSync);
                            showErrorIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    // Any parse failure, including a missing status key, stops the spinner and
                    // marks the first group as failed before the message is shown.
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    // Catches failures other than JSON parsing, such as an exception thrown while
                    // creating or starting the task.
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }


            }

        }

        @Override
        public void onError(Object object) {
            // Transport failure: the first group is marked failed, and the message is the error
            // object's text, or a fixed text when the error object is null.
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (object != null) {
                AppMsg.makeText(SyncActivityFinalNew.this, object.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalNew.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };
    /**
     * Handles the reply to the category updated_date request, sent only when the create pass saw
     * created_date. count is read before the switch, so a reply without a numeric count goes to
     * the JSON catch whatever its status. FAILURE shows the status word itself.
     */
    ResponseCallback categoryUpdateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {

            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;

                    // getInt throws JSONException when count is absent or not convertible to an
                    // int, so the switch below is skipped.
                    recordCount = jObj.getInt("count");

                    switch (status) {
                        case "SUCCESS":

                            // CategoryUpdateSyncTask always continues with topics afterwards.
                            new CategoryUpdateSyncTask(jObj, jsonObject, recordCount).execute();

                            break;
                        // FAILURE and unknown statuses only show a message. Nothing further is
                        // requested, so the chain stops at categories.
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    // Parse failures are reported on the first group's status view.
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }


            }

        }

        @Override
        public void onError(Object object) {
            // Same transport handling as the category create reply: error icon on imgCatSync, then
            // the error text or a fixed message.
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (object != null) {
                AppMsg.makeText(SyncActivityFinalNew.this, object.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalNew.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };
    /**
     * Handles the reply to the topic create request. On SUCCESS TopicCreateSyncTask stores the
     * topics. Parse errors are shown on imgCatSync because topics belong to the first group, and a
     * missing count diverts the reply to the JSON catch before the status is looked at.
     */
    ResponseCallback topicCreateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {
            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;

                    recordCount = jObj.getInt("count");


                    switch (status) {
                        case "SUCCESS":

                            new TopicCreateSyncTask(jObj, jsonObject, recordCount).execute();

                            break;
                        // A FAILURE reply shows the word FAILURE and ends the chain here.
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }

            }

        }

        // A transport failure marks the first group failed but shows no message, unlike the
        // category handlers.
        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
        }
    };
    /**
     * Handles the reply to the topic updated_date request. It leads to TopicUpdateSyncTask, which
     * continues with questions whatever it stored.
     */
    ResponseCallback topicUpdateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {
            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;

                    recordCount = jObj.getInt("count");


                    switch (status) {
                        case "SUCCESS":

                            new TopicUpdateSyncTask(jObj, jsonObject, recordCount).execute();

                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }

            }

        }

        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            // Shows the error object's text when there is one, otherwise a fixed server-error
            // text.
            if (object != null) {
                AppMsg.makeText(SyncActivityFinalNew.this, object.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalNew.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };
    /**
     * Handles the reply to the question create request. On SUCCESS QuestionCreateSyncTask stores
     * the questions. Its JSON and runtime failures mark imgCatSync as failed, and a missing count
     * goes to the JSON catch.
     */
    ResponseCallback questionCreateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {
            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;

                    recordCount = jObj.getInt("count");


                    switch (status) {
                        case "SUCCESS":
                            // The second onSuccess argument goes along so the task can tell
                            // whether to run the question update pass.
                            new QuestionCreateSyncTask(jObj, jsonObject, recordCount).execute();
                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }


            }

        }

        // A transport failure sets only the error icon; no message is shown.
        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
        }
    };
    /**
     * Handles the reply to the question updated_date request. On SUCCESS QuestionUpdateSyncTask
     * stores the changes and then moves on to audits.
     */
    ResponseCallback questionUpdateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {
            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;
                    recordCount = jObj.getInt("count");


                    switch (status) {
                        case "SUCCESS":
                            new QuestionUpdateSyncTask(jObj, jsonObject, recordCount).execute();
                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }


            }

        }

        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (object != null) {
                AppMsg.makeText(SyncActivityFinalNew.this, object.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalNew.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };
    /**
     * Handles the reply to the audit create request. On SUCCESS AuditCreateSyncTask upserts audits
     * by audit id and decides whether the update pass follows.
     */
    ResponseCallback auditCreateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {

            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;

                    recordCount = jObj.getInt("count");


                    switch (status) {
                        case "SUCCESS":
                            // As with the other create passes, the second onSuccess argument is
                            // passed on for the created_date check in onPostExecute.
                            new AuditCreateSyncTask(jObj, jsonObject, recordCount).execute();
                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }

            }

        }

        // A transport failure sets only the error icon, with no message.
        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
        }
    };
    /**
     * Handles the reply to the audit updated_date request. On SUCCESS AuditUpdateSyncTask
     * continues with the audit-category maps.
     */
    ResponseCallback auditUpdateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {
            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;

                    recordCount = jObj.getInt("count");

                    switch (status) {
                        case "SUCCESS":
                            new AuditUpdateSyncTask(jObj, jsonObject, recordCount).execute();
                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }

            }

        }

        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (object != null) {
                AppMsg.makeText(SyncActivityFinalNew.this, object.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalNew.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };
    /**
     * Handles the reply to the audit-category map request. This request is always a full fetch
     * with no date, so a SUCCESS reply carries the whole set for CategoryMapSyncTask to upsert.
     */
    ResponseCallback categoryMapListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {

            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;
                    recordCount = jObj.getInt("count");

                    switch (status) {
                        case "SUCCESS":
                            new CategoryMapSyncTask(jObj, jsonObject, recordCount).execute();
                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }

            }

        }

        // A transport failure only sets the error icon; the chain ends at the category maps.
        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
        }
    };
    /**
     * Handles the reply to the question-topic map request, also a full fetch. On SUCCESS
     * QuestionTopicMapSyncTask stores the maps and then starts the field requests.
     */
    ResponseCallback questionTopicMapListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {

            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;

                    recordCount = jObj.getInt("count");

                    switch (status) {
                        case "SUCCESS":
                            new QuestionTopicMapSyncTask(jObj, jsonObject, recordCount).execute();
                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }


            }

        }

        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
        }
    };
    /**
     * Handles the reply to the field create request. On SUCCESS FieldCreateSyncTask stores the
     * fields, then either runs the field update pass or clears and refetches the question-field
     * maps.
     */
    ResponseCallback fieldCreateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {

            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;
                    recordCount = jObj.getInt("count");

                    switch (status) {
                        case "SUCCESS":
                            new FieldCreateSyncTask(jObj, jsonObject, recordCount).execute();
                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }


            }

        }

        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
        }
    };
    /**
     * Handles the reply to the field updated_date request. On SUCCESS FieldUpdateSyncTask stores
     * the changes and then rebuilds the question-field maps.
     */
    ResponseCallback fieldUpdateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {

            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;

                    recordCount = jObj.getInt("count");

                    switch (status) {
                        case "SUCCESS":
                            new FieldUpdateSyncTask(jObj, jsonObject, recordCount).execute();
                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }


            }

        }

        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (object != null) {
                AppMsg.makeText(SyncActivityFinalNew.this, object.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalNew.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };
    /**
     * Handles the reply to the question-field map request. The local table was emptied just before
     * this request, so on SUCCESS the reply becomes the whole table.
     */
    ResponseCallback questionFieldMapListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {

            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;
                    recordCount = jObj.getInt("count");

                    switch (status) {
                        case "SUCCESS":
                            new QuestionFieldMapSyncTask(jObj, jsonObject, recordCount).execute();
                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }


            }

        }

        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
        }
    };
    /**
     * Handles the last reply of the first group. On SUCCESS TopicFieldMapSyncTask stores the maps,
     * marks the first group as synced and starts the user request.
     */
    ResponseCallback topicFieldMapListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {

            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;
                    recordCount = jObj.getInt("count");

                    switch (status) {
                        case "SUCCESS":
                            new TopicFieldMapSyncTask(jObj, jsonObject, recordCount).execute();
                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }

            }

        }

        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
        }
    };

    /**
     * Handles the first reply of the second group. Its parse and transport errors are shown on
     * imgTopicSync, whose spinner syncUserMasters started.
     */
    ResponseCallback userCreateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {

            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;
                    recordCount = jObj.getInt("count");

                    switch (status) {
                        case "SUCCESS":
                            // UserCreateSyncTask gets the second onSuccess argument so it can
                            // choose between the user update pass and states.
                            new UserCreateSyncTask(jObj, jsonObject, recordCount).execute();
                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }

            }

        }

        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgTopicSync);
            showErrorIcon(imgTopicSync);
            if (object != null) {
                AppMsg.makeText(SyncActivityFinalNew.this, object.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalNew.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };
    /**
     * Handles the reply to the user updated_date request. On SUCCESS UserUpdateSyncTask stores the
     * changes and then requests states.
     */
    ResponseCallback userUpdateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {
            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;

                    recordCount = jObj.getInt("count");

                    switch (status) {
                        case "SUCCESS":

                            new UserUpdateSyncTask(jObj, jsonObject, recordCount).execute();

                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgCatSync);
                    showErrorIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }

            }

        }

        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            if (object != null) {
                AppMsg.makeText(SyncActivityFinalNew.this, object.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalNew.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Handles the reply to the state request, a full fetch with no date. On SUCCESS StateSyncTask
     * upserts the states and then requests cities.
     */
    ResponseCallback stateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {

            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;
                    recordCount = jObj.getInt("count");

                    switch (status) {
                        case "SUCCESS":
                            new StateSyncTask(jObj, jsonObject, recordCount).execute();
                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }

            }

        }

        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgTopicSync);
            showErrorIcon(imgTopicSync);
            if (object != null) {
                AppMsg.makeText(SyncActivityFinalNew.this, object.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalNew.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };
    /**
     * Handles the last reply of the whole chain. On SUCCESS CitySyncTask stores the cities, marks
     * the second group as synced and shows the completion alert.
     */
    ResponseCallback cityListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, JSONObject jsonObject) {

            String message = "";

            if (object != null) {

                String response = object.toString();

                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    int recordCount = 0;
                    recordCount = jObj.getInt("count");

                    switch (status) {
                        case "SUCCESS":
                            new CitySyncTask(jObj, jsonObject, recordCount).execute();
                            break;
                        case "FAILURE":
                            message = status;
                            AppMsg.makeText(SyncActivityFinalNew.this, message, AppMsg.STYLE_ALERT).show();
                            break;
                        default:

                            AppMsg.makeText(SyncActivityFinalNew.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }

                } catch (JSONException e) {
                    stopSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinalNew.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    stopSyncAnimation(imgTopicSync);
                    showErrorIcon(imgTopicSync);
                    AppMsg.makeText(SyncActivityFinalNew.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }

            }

        }

        @Override
        public void onError(Object object) {
            stopSyncAnimation(imgTopicSync);
            showErrorIcon(imgTopicSync);
            if (object != null) {
                AppMsg.makeText(SyncActivityFinalNew.this, object.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityFinalNew.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    /**
     * Requests every audit-category map. No date is sent, so each run asks for the full set, and
     * the task upserts each map by its map server id.
     */
    private void syncAuditCategoryMaps() {
        JSONObject userData = new JSONObject();
        try {
            userData.put("user_id", userSession.getUserId());
            userData.put("buid", userSession.getBuid());
            apiClient.send(context, userData, "https://sync-server.example/dss/webservice/auditCategoryMap", categoryMapListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Incremental fetch for audits. When the table has rows, the newest stored server created_date
     * is sent. On an empty table only user_id and buid go out; for example, a first install with 0
     * audit rows requests them all.
     */
    private void syncAuditMasters() {
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            int auditCount = AuditMasterDB.countAllAuditMasters(database);
            // The count check keeps the date key out of the body on an empty table, where there is
            // no latest date to send.
            if (auditCount > 0) {
                userSessiontData.put("created_date", AuditMasterDB.getLatestServerCreatedDate(database));
            }
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/auditMaster", auditCreateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same endpoint as syncAuditMasters but sends the newest local updated_date, and
     * auditUpdateListener handles the reply. So rows changed on the server are fetched after the
     * new ones.
     */
    private void syncAuditMasterUpdates() {
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            int auditCount = AuditMasterDB.countAllAuditMasters(database);
            if (auditCount > 0) {
                userSessiontData.put("updated_date", AuditMasterDB.getLatestServerUpdatedDate(database));
            }
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/auditMaster", auditUpdateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Category counterpart of the update pass: it sends the newest stored updated_date when
     * categories exist and routes the reply to categoryUpdateListener.
     */
    private void syncCategoryMasterUpdates() {
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            int categoryCount = CategoryMasterDB.countAllCategoryMasters(database);
            if (categoryCount > 0) {
                userSessiontData.put("updated_date", CategoryMasterDB.getLatestServerUpdatedDate(database));
            }
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/categoryMaster", categoryUpdateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the imgTopicSync spinner again; it was already started by syncUserMasters and
     * syncStates, and starting a new animation replaces the running one. Cities are always fetched
     * in full.
     */
    private void syncCities() {
        startSyncAnimation(imgTopicSync);
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/cityMaster", cityListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Incremental field fetch that sends the latest stored created_date when the field table has
     * rows. The reply goes to fieldCreateListener.
     */
    private void syncFieldMasters() {
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            int fieldMasterCount = FieldMasterDao.countAll(database);
            if (fieldMasterCount > 0) {
                userSessiontData.put("created_date", FieldMasterDao.getMaxCreatedDate(database));
            }
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/fieldMaster", fieldCreateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Field update pass: the latest stored updated_date goes to the same endpoint, and the reply
     * goes to fieldUpdateListener.
     */
    private void syncFieldMasterUpdates() {
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            int fieldMasterCount = FieldMasterDao.countAll(database);
            if (fieldMasterCount > 0) {
                userSessiontData.put("updated_date", FieldMasterDao.getMaxUpdatedDate(database));
            }
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/fieldMaster", fieldUpdateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full fetch with no date. Both callers empty the question-field map table just before calling
     * this, so the reply rebuilds the table from scratch.
     */
    private void syncQuestionFieldMaps() {
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/questionFieldMap", questionFieldMapListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Incremental question fetch that sends the latest stored created_date when any question
     * exists. This request opens the question part of the chain after topics.
     */
    private void syncQuestionMasters() {
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            int questionCount = QuestionMasterDao.countAll(database);
            if (questionCount > 0) {
                userSessiontData.put("created_date", QuestionMasterDao.getMaxCreatedDate(database));
            }
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/questionMaster", questionCreateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full fetch of the question-topic maps with no date, sent after the audit-category maps have
     * been stored.
     */
    private void syncQuestionTopicMaps() {
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/questionTopicMap", questionTopicMapListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Question update pass: it sends the newest local updated_date when questions exist, and
     * questionUpdateListener handles the reply.
     */
    private void syncQuestionMasterUpdates() {
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            int questionMasterCount = QuestionMasterDao.countAll(database);
            if (questionMasterCount > 0) {
                userSessiontData.put("updated_date", QuestionMasterDao.getMaxUpdatedDate(database));
            }
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/questionMaster", questionUpdateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the second-group spinner again and fetches all states with no date.
     */
    private void syncStates() {
        startSyncAnimation(imgTopicSync);
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/stateMaster", stateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full fetch of the topic-field maps. QuestionFieldMapSyncTask empties that table just before
     * calling this, so the reply replaces the local set.
     */
    private void syncTopicFieldMaps() {
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/topicFieldMap", topicFieldMapListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Incremental topic fetch that sends the latest stored created_date when the topic table has
     * rows. It is called after the category passes.
     */
    private void syncTopicMasters() {
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            int topicCount = TopicMasterDB.countTopics(database);
            if (topicCount > 0) {
                userSessiontData.put("created_date", TopicMasterDB.getMaxCreatedDate(database));
            }
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/topicMaster", topicCreateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Topic update pass: it sends the newest stored updated_date, and topicUpdateListener handles
     * the reply.
     */
    private void syncTopicMasterUpdates() {
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            int topicCount = TopicMasterDB.countTopics(database);
            if (topicCount > 0) {
                userSessiontData.put("updated_date", TopicMasterDB.getMaxUpdatedDate(database));
            }
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/topicMaster", topicUpdateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the second group. It starts the imgTopicSync spinner, then requests users created
     * after the latest stored created_date, or all users on an empty table.
     */
    private void syncUserMasters() {
        startSyncAnimation(imgTopicSync);
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            int userCount = UserMasterDb.getUserCount(database);
            if (userCount > 0) {
                userSessiontData.put("created_date", UserMasterDb.getMaxCreatedDate(database));
            }
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/userMaster", userCreateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * User update pass: it sends the newest stored updated_date when users exist, and
     * userUpdateListener handles the reply.
     */
    private void syncUserMasterUpdates() {
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            int userCount = UserMasterDb.getUserCount(database);
            if (userCount > 0) {
                userSessiontData.put("updated_date", UserMasterDb.getMaxUpdatedDate(database));
            }
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/userMaster", userUpdateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the change-password form as a non-cancellable dialog without a title bar, so back
     * presses and outside taps cannot close it; only confirming the success alert dismisses it.
     */
    private void showChangePasswordDialog() {
        passwordDialog = new Dialog(context);
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        passwordDialog.setCancelable(false);
        passwordDialog.setContentView(R.layout.dailog_forgot_password);
        // Stretches the dialog window to the full screen width while its height wraps the form.
        passwordDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText newPasswordInput = passwordDialog.findViewById(R.id.input_password);
        final EditText confirmInput = passwordDialog.findViewById(R.id.input_confirm_password);
        Button btnSubmit = passwordDialog.findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first, so an offline tap shows only the connection
                // message and validates nothing.
                if (Utils.isNetworkAvailable(context)) {
                    String newPassword = newPasswordInput.getText().toString();
                    String confirmPassword = confirmInput.getText().toString();

                    // The checks run in order, and the first one that fails shows its message:
                    // empty password, then empty confirmation, then an exact match of the two.
                    if (TextUtils.isEmpty(newPassword)) {


                        AppMsg.makeText(SyncActivityFinalNew.this, "Password cannot be empty", AppMsg.STYLE_ALERT).show();

                    } else if (TextUtils.isEmpty(confirmPassword)) {


                        AppMsg.makeText(SyncActivityFinalNew.this, "Confirm Password cannot be empty", AppMsg.STYLE_ALERT).show();


                    } else if (matchesPattern(newPassword, confirmPassword)) {

                        // Reached only when both fields are equal. For example, Pass1 and Pass1
                        // get here, while Pass1 and pass1 fall to the mismatch message because the
                        // comparison is case-sensitive.
                        JSONObject params = new JSONObject();
                        try {
                            // user_id and otp come from a fresh SessionManager.getUserData call,
                            // not from the userSession field.
                            params.put("user_id", SessionManager.getUserData(context).getUserId());
                            // The password is hashed twice: first to SHA-256 hex, then that hex
                            // text is hashed to MD5 hex. The server receives only the final MD5
                            // hex string.
                            params.put("password", HashUtils.md5Hex(HashUtils.sha256Hex(newPassword)));
                            params.put("otp", SessionManager.getUserData(context).getOtp());

                        } catch (JSONException e) {
                            e.printStackTrace();

                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        // The request is built even if a put above threw, and then it carries only
                        // the keys added before the failure. changePasswordListener handles the
                        // reply.
                        new JsonPostRequester(context, params, "https://sync-server.example/dss/webservice/changePassword", changePasswordListener);
                    } else {
                        AppMsg.makeText(SyncActivityFinalNew.this, "Password and Confirm password not matching", AppMsg.STYLE_ALERT).show();
                    }

                } else {
                    AppMsg.makeText(SyncActivityFinalNew.this, "Internet Connection not available !!", AppMsg.STYLE_ALERT).show();
                }
            }
        });

        passwordDialog.show();

    }

    /**
     * Sets the status view's right compound drawable to a white 32dp refresh icon and rotates the
     * whole view with rotate_around_center_point.
     */
    public void startSyncAnimation(TextView txt) {

        // Removing the drawables first keeps the previous error or check icon from showing while
        // the refresh icon is set up.
        txt.setCompoundDrawables(null, null, null, null);
        IconicsDrawable synIcon = new IconicsDrawable(this);
        synIcon.icon(FontAwesome.Icon.faw_refresh);
        synIcon.color(getResources().getColor(R.color.white));
        synIcon.sizeDp(32);
        txt.setCompoundDrawables(null, null, synIcon, null);

        // The animation rotates the TextView itself, so the icon spins with it. stopSyncAnimation
        // only clears the animation, and the refresh icon stays until showSuccessIcon or
        // showErrorIcon replaces it.
        Animation aniRotate = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);
        txt.startAnimation(aniRotate);
    }

    /**
     * Start of the chain, called from onClick. It spins imgCatSync and asks for categories newer
     * than the latest stored created_date. Unlike the other builders, a failure while building the
     * body also stops the spinner and sets the error icon.
     */
    public void syncCategoryMasters() {
        startSyncAnimation(imgCatSync);
        JSONObject userSessiontData = new JSONObject();
        try {
            userSessiontData.put("user_id", userSession.getUserId());
            userSessiontData.put("buid", userSession.getBuid());
            int categoryCount = CategoryMasterDB.countAllCategoryMasters(database);
            if (categoryCount > 0) {
                userSessiontData.put("created_date", CategoryMasterDB.getLatestServerCreatedDate(database));
            }
            apiClient.send(context, userSessiontData, "https://sync-server.example/dss/webservice/categoryMaster", categoryCreateListener);
        } catch (JSONException e) {
            stopSyncAnimation(imgCatSync);
            showErrorIcon(imgCatSync);
            e.printStackTrace();
        }
    }

    /**
     * Stops the rotation only. The drawable is left in place for the caller to replace.
     */
    public void stopSyncAnimation(TextView txt) {
        txt.clearAnimation();
    }

    /**
     * super finishes this activity, and then the splash screen is started with CLEAR_TOP and
     * NEW_TASK. Back therefore always leads to the splash screen, and if an instance of it is
     * already in the task, the activities above it are cleared.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigateToSplash();
    }

    @Override
    public void onClick(View view) {


        // imgCatSync and imgTopicSync also send their clicks here, but they have no case, so
        // tapping them does nothing.
        switch (view.getId()) {

            case R.id.btnContinue:
                // Connectivity is checked only before the first request. Later steps rely on each
                // reply's onError.
                if (Utils.isNetworkAvailable(context)) {
                    syncCategoryMasters();

                } else {
                    AppMsg.makeText(SyncActivityFinalNew.this, "Please connect to internet", AppMsg.STYLE_ALERT).show();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds the views that it looks up in that
        // layout.
        setContentView(R.layout.activity_master_sync_final_new);
        context = this;

        // Taken before any sync can start, because every request builder and task reads this
        // field.
        database = AuditDatabase.getInstance(this);
        // Must come after setContentView and before initSyncViews, which sets text and listeners
        // on the bound views.
        ButterKnife.bind(this);

        // Created before initSyncViews. Requests are only sent later, when btnContinue is clicked.
        apiClient = new JsonPostRequester();
        initSyncViews();


        // Uses the userSession that initSyncViews has just loaded. A positive OTP opens the
        // change-password dialog before any sync.
        if (userSession.getOtp() > 0) {
            showChangePasswordDialog();
        }
    }

    /**
     * Repeats the status refresh from initSyncViews so the labels and icons reflect SyncPrefs
     * after another screen, such as AuditListActivity, returns here. On the first start both run.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Both labels read the same stored time, and that time is written at the end of either
        // group, so each label shows the latest finish of any group.
        if (!TextUtils.isEmpty(SyncPrefs.getSyncTime(context))) {
            lblCatSync.setText("Last Synced : " + SyncPrefs.getSyncTime(context));
            lbltopicSync.setText("Last Synced  : " + SyncPrefs.getSyncTime(context));

        }
        // The audit flag drives the first group's icon and the dealer flag the second's. A flag
        // that was never saved shows the error icon.
        if (SyncPrefs.getAudit(context)) {
            showSuccessIcon(imgCatSync);
        } else {
            showErrorIcon(imgCatSync);
        }
        if (SyncPrefs.getDealer(context)) {
            showSuccessIcon(imgTopicSync);
        } else {
            showErrorIcon(imgTopicSync);
        }

    }

    /**
     * NEW_TASK together with CLEAR_TOP brings up the splash screen and removes activities above an
     * existing instance of it in the task.
     */
    public void navigateToSplash() {
        Intent intent = new Intent(SyncActivityFinalNew.this, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Draws the saved sync state, registers the click listeners and loads the session user. The
     * status is drawn the same way as in onResume.
     */
    public void initSyncViews() {
        if (!TextUtils.isEmpty(SyncPrefs.getSyncTime(context))) {
            lblCatSync.setText("Last Synced : " + SyncPrefs.getSyncTime(context));
            lbltopicSync.setText("Last Synced  : " + SyncPrefs.getSyncTime(context));

        }
        if (SyncPrefs.getAudit(context)) {
            showSuccessIcon(imgCatSync);
        } else {
            showErrorIcon(imgCatSync);
        }
        if (SyncPrefs.getDealer(context)) {
            showSuccessIcon(imgTopicSync);
        } else {
            showErrorIcon(imgTopicSync);
        }

        // The activity itself handles all three clicks, but onClick acts only on btnContinue.
        imgCatSync.setOnClickListener(this);
        imgTopicSync.setOnClickListener(this);
        btnContinue.setOnClickListener(this);

        try {
            // The session is loaded last. If loading it throws, userSession is set to null.
            userSession = SessionManager.getUserData(context);
        } catch (Exception e) {
            userSession = null;
        }
    }

    // Exact comparison of the confirmation against the entered password, taken literally
    public boolean matchesPattern(String password, String confirmPassword) {
        // Pattern.quote makes every character literal and matches() demands the whole string. For
        // example, password a.b gives a pattern that matches confirmation a.b but not axb or a.bc.
        Pattern passwordPattern = Pattern.compile(Pattern.quote(password));
        Matcher matcher = passwordPattern.matcher(confirmPassword);
        return matcher.matches();
    }

    /**
     * Same steps as startSyncAnimation but with an exclamation-circle icon and no animation. It is
     * called after stopSyncAnimation on failure paths and on start when a group's flag is false.
     */
    public void showErrorIcon(TextView txt) {
        txt.setCompoundDrawables(null, null, null, null);
        IconicsDrawable synIcon = new IconicsDrawable(this);
        synIcon.icon(FontAwesome.Icon.faw_exclamation_circle);
        synIcon.color(getResources().getColor(R.color.white));
        synIcon.sizeDp(32);
        txt.setCompoundDrawables(null, null, synIcon, null);
    }

    /**
     * Check-circle variant that marks a group as synced. It is used when a group finishes and on
     * start when a group's SyncPrefs flag is set.
     */
    public void showSuccessIcon(TextView txt) {
        txt.setCompoundDrawables(null, null, null, null);
        IconicsDrawable synIcon = new IconicsDrawable(this);
        synIcon.icon(FontAwesome.Icon.faw_check_circle);
        synIcon.color(getResources().getColor(R.color.white));
        synIcon.sizeDp(32);
        txt.setCompoundDrawables(null, null, synIcon, null);
    }

    /**
     * Last task of the first group. It upserts the topic-field maps in the background, then
     * records the group as synced and starts the second group.
     */
    private class TopicFieldMapSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj;

        public TopicFieldMapSyncTask(JSONObject jObj, JSONObject userData, int count) {
            this.jObj = jObj;

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Parsing and all database writes run off the UI thread. A null or empty list skips
            // the loop, and the group is still marked synced in onPostExecute.
            ArrayList<PhoneRecord> topicFieldMaps = JsonResponseParser.parseTopicFieldMappings(jObj);
            if (topicFieldMaps != null && topicFieldMaps.size() != 0) {
                for (int i = 0; i < topicFieldMaps.size(); i++) {
                    // i is copied into a final local because the Runnable reads it later on the UI
                    // thread, after the loop may have moved on. The list itself is effectively
                    // final, so it is captured directly.
                    final int finalI = i;
                    // Views may only be changed on the UI thread, so the progress text is posted
                    // there. For example, the 5th of 12 maps shows TopicFieldMap(5/12).
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAuditTable.setText("TopicFieldMap(" + (finalI + 1) + "/" + topicFieldMaps.size() + ")");
                        }
                    });
                    PhoneRecord topicFieldMap = topicFieldMaps.get(i);
                    // Upsert keyed on getModel(): a stored count above zero updates the row, and
                    // zero inserts it. The table was emptied before this request, so normally
                    // every map takes the insert branch.
                    int storedCount = TopicFieldMapDao.countByServerId(topicFieldMap.getModel(), database);
                    if (storedCount != 0) {
                        TopicFieldMapDao.update(topicFieldMap, database);
                    } else {
                        TopicFieldMapDao.insert(topicFieldMap, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after all rows are stored, so the icon turns to a check only
            // once the first group's data is in the database.
            stopSyncAnimation(imgCatSync);
            showSuccessIcon(imgCatSync);
            // The audit flag and the new sync time are what initSyncViews and onResume read later
            // to show the check icon and the time.
            SyncPrefs.saveAudit(context, true);
            SyncPrefs.saveSyncTime(context, DateUtils.getCurrentDateTime());
            lblCatSync.setText("Last Synced : " + SyncPrefs.getSyncTime(context));


            // Starts the user, state and city requests. The first group already counts as synced
            // even if the second one fails.
            syncUserMasters();
        }
    }

    /**
     * Upserts the audits from a create reply. It keeps the second onSuccess argument for the
     * branch in onPostExecute.
     */
    private class AuditCreateSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj, jsonObject;

        public AuditCreateSyncTask(JSONObject jObj, JSONObject jsonObject, int count) {
            this.jObj = jObj;
            this.jsonObject = jsonObject;
        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<RouteRecord> auditWorkflows = JsonResponseParser.parseAuditWorkflows(jObj);
            if (auditWorkflows != null && auditWorkflows.size() != 0) {
                for (int i = 0; i < auditWorkflows.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAuditTable.setText("Audit(" + (finalI + 1) + "/" + auditWorkflows.size() + ")");
                        }
                    });
                    RouteRecord auditWorkflow = auditWorkflows.get(i);
                    // Audits are matched on getAuditId(). A count of 0 inserts the audit and any
                    // other count updates it, so running the pass again does not add duplicates
                    // for the same id.
                    int storedCount = AuditMasterDB.countAuditMastersByAuditId(auditWorkflow.getAuditId(), database);
                    if (storedCount != 0) {
                        AuditMasterDB.updateAuditMaster(auditWorkflow, database);
                    } else {
                        AuditMasterDB.insertAuditMaster(auditWorkflow, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the second onSuccess argument has created_date, the update pass runs before the
            // category maps. Otherwise the chain goes straight to the maps.
            if (jsonObject.has("created_date")) {
                syncAuditMasterUpdates();
            } else {
                syncAuditCategoryMaps();
            }
        }
    }

    /**
     * Stores the audit-category maps and then asks for the question-topic maps.
     */
    private class CategoryMapSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj;

        public CategoryMapSyncTask(JSONObject jObj, JSONObject userData, int count) {
            this.jObj = jObj;

        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<AuditCategoryMap> auditCategoryMaps = JsonResponseParser.parseAuditCategoryMappings(jObj);
            if (auditCategoryMaps != null && auditCategoryMaps.size() != 0) {
                for (int i = 0; i < auditCategoryMaps.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAuditTable.setText("Category Map(" + (finalI + 1) + "/" + auditCategoryMaps.size() + ")");
                        }
                    });
                    AuditCategoryMap auditCategoryMap = auditCategoryMaps.get(i);
                    // Matched on getAuditMapserverId(), so an existing map is updated in place
                    // rather than added again.
                    int storedCount = AuditCategoryMapDB.countAuditCategoryMapsByMapServerId(auditCategoryMap.getAuditMapserverId(), database);
                    if (storedCount != 0) {
                        AuditCategoryMapDB.updateAuditCategoryMap(auditCategoryMap, database);
                    } else {
                        AuditCategoryMapDB.insertAuditCategoryMap(auditCategoryMap, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs only after every map has been stored, because onPostExecute follows
            // doInBackground.
            syncQuestionTopicMaps();
        }
    }

    /**
     * Stores the question-topic maps and then starts the field requests.
     */
    private class QuestionTopicMapSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj;

        public QuestionTopicMapSyncTask(JSONObject jObj, JSONObject userData, int count) {
            this.jObj = jObj;

        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<CompactRecord> questionTopicMaps = JsonResponseParser.parseTopicQuestions(jObj);
            if (questionTopicMaps != null && questionTopicMaps.size() != 0) {
                for (int i = 0; i < questionTopicMaps.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAuditTable.setText("Question Map(" + (finalI + 1) + "/" + questionTopicMaps.size() + ")");
                        }
                    });
                    CompactRecord compactRecord = questionTopicMaps.get(i);
                    // Upsert keyed on getServerId(): existing rows are updated, and missing ones
                    // are inserted.
                    int storedCount = QuestionTopicMapDao.countByServerId(compactRecord.getServerId(), database);
                    if (storedCount != 0) {
                        QuestionTopicMapDao.update(compactRecord, database);
                    } else {
                        QuestionTopicMapDao.insert(compactRecord, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Field fetching starts only after all question-topic maps are written.
            syncFieldMasters();
        }
    }

    /**
     * Applies the audit update reply with the same per-audit upsert as the create pass. Afterwards
     * it always continues with the category maps.
     */
    private class AuditUpdateSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj;

        public AuditUpdateSyncTask(JSONObject jObj, JSONObject userData, int count) {
            this.jObj = jObj;

        }

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<RouteRecord> auditWorkflows = JsonResponseParser.parseAuditWorkflows(jObj);
            if (auditWorkflows != null && auditWorkflows.size() != 0) {
                for (int i = 0; i < auditWorkflows.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAuditTable.setText("Audit(" + (finalI + 1) + "/" + auditWorkflows.size() + ")");
                        }
                    });
                    RouteRecord auditWorkflow = auditWorkflows.get(i);
                    // Rows not yet stored are inserted as well, so an update reply that carries a
                    // new audit still adds it.
                    int storedCount = AuditMasterDB.countAuditMastersByAuditId(auditWorkflow.getAuditId(), database);
                    if (storedCount != 0) {
                        AuditMasterDB.updateAuditMaster(auditWorkflow, database);
                    } else {
                        AuditMasterDB.insertAuditMaster(auditWorkflow, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // No branch is needed here; the update pass always leads to the category maps.
            syncAuditCategoryMaps();
        }
    }

    /**
     * Applies the field update reply by upserting each field on its server id. It then rebuilds
     * the question-field maps.
     */
    private class FieldUpdateSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj;

        public FieldUpdateSyncTask(JSONObject jObj, JSONObject userData, int count) {
            this.jObj = jObj;

        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<LongRecord> fields = JsonResponseParser.parseCustomFields(jObj);
            if (fields != null && fields.size() != 0) {
                for (int i = 0; i < fields.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAuditTable.setText("Field (" + (finalI + 1) + "/" + fields.size() + ")");
                        }
                    });
                    LongRecord field = fields.get(i);
                    // A stored count above zero updates the field, and zero inserts it.
                    int storedCount = FieldMasterDao.countByServerId(field.getServerId(), database);
                    if (storedCount != 0) {
                        FieldMasterDao.updateFieldMaster(field, database);
                    } else {
                        FieldMasterDao.insertFieldMaster(field, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Empties the question-field map table on the UI thread before requesting it again.
            // The full reply then becomes the whole table, so maps the server no longer sends are
            // not kept.
            QuestionFieldMapDao.deleteAllQuestionFieldMaps(database);
            syncQuestionFieldMaps();
        }
    }

    /**
     * Stores the categories from the first reply of the chain, upserting each one by id. It then
     * picks the category update pass or moves on to topics.
     */
    private class CategoryCreateSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj, jsonObject;

        public CategoryCreateSyncTask(JSONObject jObj, JSONObject jsonObject, int count) {
            this.jObj = jObj;
            this.jsonObject = jsonObject;
        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<AuditCategory> auditCategories = JsonResponseParser.parseCategories(jObj);
            CategoryMasterDB.countAllCategoryMasters(database);
            if (auditCategories != null && auditCategories.size() != 0) {
                for (int i = 0; i < auditCategories.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAuditTable.setText("Category(" + (finalI + 1) + "/" + auditCategories.size() + ")");
                        }
                    });
                    AuditCategory auditCategory = auditCategories.get(i);
                    // Categories are matched on getId(). A count of 0 inserts the category;
                    // otherwise the stored row is updated.
                    int storedCount = CategoryMasterDB.countCategoryMastersById(auditCategory.getId(), database);
                    if (storedCount != 0) {
                        CategoryMasterDB.updateCategoryMaster(auditCategory, database);
                    } else {
                        CategoryMasterDB.insertCategoryMaster(auditCategory, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the second onSuccess argument has created_date, the category update pass runs
            // next. Otherwise topics follow directly.
            if (jsonObject.has("created_date")) {
                syncCategoryMasterUpdates();
            } else {
                syncTopicMasters();
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Applies the category update reply with the same upsert by id, then always continues with
     * topics.
     */
    private class CategoryUpdateSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj;

        public CategoryUpdateSyncTask(JSONObject jObj, JSONObject userData, int count) {
            this.jObj = jObj;

        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<AuditCategory> auditCategories = JsonResponseParser.parseCategories(jObj);
            if (auditCategories != null && auditCategories.size() != 0) {
                for (int i = 0; i < auditCategories.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAuditTable.setText("Category(" + (finalI + 1) + "/" + auditCategories.size() + ")");
                        }
                    });
                    AuditCategory auditCategory = auditCategories.get(i);
                    int storedCount = CategoryMasterDB.countCategoryMastersById(auditCategory.getId(), database);
                    if (storedCount != 0) {
                        CategoryMasterDB.updateCategoryMaster(auditCategory, database);
                    } else {
                        CategoryMasterDB.insertCategoryMaster(auditCategory, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Topics come after categories whichever category pass ran last.
            syncTopicMasters();
        }
    }

    /**
     * Stores the question-field maps, then empties the topic-field map table and requests it
     * again.
     */
    private class QuestionFieldMapSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj;

        public QuestionFieldMapSyncTask(JSONObject jObj, JSONObject userData, int count) {
            this.jObj = jObj;

        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<SmallRecord> questionFieldMaps = JsonResponseParser.parseQuestionFieldMappings(jObj);
            if (questionFieldMaps != null && questionFieldMaps.size() != 0) {
                for (int i = 0; i < questionFieldMaps.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAuditTable.setText("QuestionFieldMap(" + (finalI + 1) + "/" + questionFieldMaps.size() + ")");
                        }
                    });
                    SmallRecord questionFieldMap = questionFieldMaps.get(i);
                    // Matched on getServerId() through countByQfmServerId. Because the table was
                    // emptied before the request, normally every map is inserted.
                    int storedCount = QuestionFieldMapDao.countByQfmServerId(questionFieldMap.getServerId(), database);
                    if (storedCount != 0) {
                        QuestionFieldMapDao.updateQuestionFieldMap(questionFieldMap, database);
                    } else {
                        QuestionFieldMapDao.insertQuestionFieldMap(questionFieldMap, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clearing the topic-field maps first means the next full reply replaces them rather
            // than being merged with old rows.
            TopicFieldMapDao.deleteAll(database);
            syncTopicFieldMaps();
        }
    }

    /**
     * First task of the second group. It upserts the users and writes its progress to
     * txtDealerTable instead of the first group's label.
     */
    private class UserCreateSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj, jsonObject;

        public UserCreateSyncTask(JSONObject jObj, JSONObject jsonObject, int count) {
            this.jObj = jObj;
            this.jsonObject = jsonObject;
        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<Employee> employees = JsonResponseParser.parseEmployees(jObj);
            if (employees != null && employees.size() != 0) {
                for (int i = 0; i < employees.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtDealerTable.setText("User (" + (finalI + 1) + "/" + employees.size() + ")");
                        }
                    });
                    Employee employee = employees.get(i);
                    // Users are matched on getTitle(). A count above zero updates the user, and
                    // zero inserts it.
                    int storedCount = UserMasterDb.countByServerId(employee.getTitle(), database);
                    if (storedCount != 0) {
                        UserMasterDb.updateUser(employee, database);
                    } else {
                        UserMasterDb.insertUser(employee, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the second onSuccess argument has created_date, the user update pass runs before
            // states. Otherwise states come next.
            if (jsonObject.has("created_date")) {
                syncUserMasterUpdates();
            } else {
                syncStates();
            }

        }
    }

    /**
     * Upserts the states from a full reply, then requests cities.
     */
    private class StateSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj;

        public StateSyncTask(JSONObject jObj, JSONObject userData, int count) {
            this.jObj = jObj;

        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<ContactSummary> states = JsonResponseParser.parseStates(jObj);
            if (states != null && states.size() != 0) {
                for (int i = 0; i < states.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtDealerTable.setText("State (" + (finalI + 1) + "/" + states.size() + ")");
                        }
                    });
                    ContactSummary state = states.get(i);
                    // States are matched on getStateId(), so running the sync again updates them
                    // instead of duplicating them.
                    int storedCount = StateMasterDao.countByServerId(state.getStateId(), database);
                    if (storedCount != 0) {
                        StateMasterDao.update(state, database);
                    } else {
                        StateMasterDao.insert(state, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Cities are requested only after every state row is written.
            syncCities();
        }
    }

    /**
     * Final task of the whole chain. It upserts the cities, marks the second group as synced and
     * shows the completion alert.
     */
    private class CitySyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj;

        public CitySyncTask(JSONObject jObj, JSONObject userData, int count) {
            this.jObj = jObj;

        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<ShortRecord> cities = JsonResponseParser.parseCities(jObj);
            if (cities != null && cities.size() != 0) {
                for (int i = 0; i < cities.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtDealerTable.setText("City (" + (finalI + 1) + "/" + cities.size() + ")");
                        }
                    });
                    ShortRecord city = cities.get(i);
                    // Cities are matched on getId(). A count of 0 inserts the city; otherwise it
                    // is updated.
                    int cityCount = CityMasterDB.countCityMastersById(city.getId(), database);
                    if (cityCount != 0) {
                        CityMasterDB.updateCityMaster(city, database);
                    } else {
                        CityMasterDB.insertCityMaster(city, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The spinner is stopped and the check icon set on the UI thread once all cities are
            // stored.
            stopSyncAnimation(imgTopicSync);
            showSuccessIcon(imgTopicSync);
            // The dealer flag and the shared sync time make initSyncViews and onResume show this
            // group as synced later.
            SyncPrefs.saveDealer(context, true);
            SyncPrefs.saveSyncTime(context, DateUtils.getCurrentDateTime());
            lbltopicSync.setText("Last Synced : " + SyncPrefs.getSyncTime(context));
            // The alert's OK button leads on to AuditListActivity.
            showSyncSuccessDialog();
        }
    }

    /**
     * Upserts the topics from a create reply. It keeps the second onSuccess argument to choose
     * between the topic update pass and questions.
     */
    private class TopicCreateSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj, jsonObject;

        public TopicCreateSyncTask(JSONObject jObj, JSONObject jsonObject, int count) {
            this.jObj = jObj;
            this.jsonObject = jsonObject;
        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<AccountProfile> topics = JsonResponseParser.parseTopics(jObj);
            if (topics != null && topics.size() != 0) {
                for (int i = 0; i < topics.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAuditTable.setText("Topic(" + (finalI + 1) + "/" + topics.size() + ")");

                        }
                    });
                    AccountProfile topic = topics.get(i);
                    // Topics are matched on getAvatar(). A count of 0 inserts the topic and any
                    // other count updates it.
                    int topicCount = TopicMasterDB.countTopicsByServerId(topic.getAvatar(), database);
                    if (topicCount != 0) {
                        TopicMasterDB.updateTopic(topic, database);
                    } else {
                        TopicMasterDB.insertTopic(topic, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the second onSuccess argument has created_date, the topic update pass runs next.
            // Otherwise questions come next.
            if (jsonObject.has("created_date")) {
                syncTopicMasterUpdates();
            } else {
                syncQuestionMasters();
            }
        }
    }

    /**
     * Applies the user update reply with the same upsert on getTitle(), then always requests
     * states.
     */
    private class UserUpdateSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj;

        public UserUpdateSyncTask(JSONObject jObj, JSONObject userData, int count) {
            this.jObj = jObj;

        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<Employee> users = JsonResponseParser.parseEmployees(jObj);
            if (users != null && users.size() != 0) {
                for (int i = 0; i < users.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtDealerTable.setText("User (" + (finalI + 1) + "/" + users.size() + ")");
                        }
                    });
                    Employee user = users.get(i);
                    int storedCount = UserMasterDb.countByServerId(user.getTitle(), database);
                    if (storedCount != 0) {
                        UserMasterDb.updateUser(user, database);
                    } else {
                        UserMasterDb.insertUser(user, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // States follow whichever user pass ran last.
            syncStates();
        }
    }

    /**
     * Applies the topic update reply with the same upsert on getAvatar(), then always continues
     * with questions.
     */
    private class TopicUpdateSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj;

        public TopicUpdateSyncTask(JSONObject jObj, JSONObject userData, int count) {
            this.jObj = jObj;
        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<AccountProfile> topics = JsonResponseParser.parseTopics(jObj);
            if (topics != null && topics.size() != 0) {
                for (int i = 0; i < topics.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAuditTable.setText("Topic(" + (finalI + 1) + "/" + topics.size() + ")");
                        }
                    });
                    AccountProfile topic = topics.get(i);
                    int topicCount = TopicMasterDB.countTopicsByServerId(topic.getAvatar(), database);
                    if (topicCount != 0) {
                        TopicMasterDB.updateTopic(topic, database);
                    } else {
                        TopicMasterDB.insertTopic(topic, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Questions follow whichever topic pass ran last.
            syncQuestionMasters();
        }
    }

    /**
     * Upserts the questions from a create reply. It then runs the question update pass or moves on
     * to audits.
     */
    private class QuestionCreateSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj, jsonObject;

        public QuestionCreateSyncTask(JSONObject jObj, JSONObject jsonObject, int count) {
            this.jObj = jObj;
            this.jsonObject = jsonObject;
        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<HugeRecord> questions = JsonResponseParser.parseQuestions(jObj);
            if (questions != null && questions.size() != 0) {
                for (int i = 0; i < questions.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAuditTable.setText("Question(" + (finalI + 1) + "/" + questions.size() + ")");
                        }
                    });
                    HugeRecord question = questions.get(i);
                    // Questions are matched on getServerId(). A count of 0 inserts the question;
                    // otherwise the stored row is updated.
                    int questionCount = QuestionMasterDao.countByQuestionServerId(question.getServerId(), database);
                    if (questionCount != 0) {
                        QuestionMasterDao.updateQuestionMaster(question, database);
                    } else {
                        QuestionMasterDao.insertQuestionMaster(question, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the second onSuccess argument has created_date, the question update pass runs
            // next. Otherwise audits come next.
            if (jsonObject.has("created_date")) {
                syncQuestionMasterUpdates();
            } else {
                syncAuditMasters();
            }
        }
    }

    /**
     * Applies the question update reply by upserting on the server id, then always continues with
     * audits.
     */
    private class QuestionUpdateSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj;

        public QuestionUpdateSyncTask(JSONObject jObj, JSONObject userData, int count) {
            this.jObj = jObj;

        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<HugeRecord> questions = JsonResponseParser.parseQuestions(jObj);
            if (questions != null && questions.size() != 0) {
                for (int i = 0; i < questions.size(); i++) {
                    HugeRecord question = questions.get(i);
                    // Progress is posted only for questions already stored, so inserts go by
                    // without a label change. For example, if question 3 of 10 is new, the label
                    // goes from Question(2/10) to Question(4/10).
                    int sectionCount = QuestionMasterDao.countByQuestionServerId(question.getServerId(), database);
                    if (sectionCount != 0) {
                        final int finalI = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txtAuditTable.setText("Question(" + (finalI + 1) + "/" + questions.size() + ")");
                            }
                        });
                        QuestionMasterDao.updateQuestionMaster(question, database);
                    } else {
                        QuestionMasterDao.insertQuestionMaster(question, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Audits follow whichever question pass ran last.
            syncAuditMasters();
        }
    }

    /**
     * Upserts the fields from a create reply. It then either runs the field update pass or clears
     * and refetches the question-field maps.
     */
    private class FieldCreateSyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jObj, jsonObject;

        public FieldCreateSyncTask(JSONObject jObj, JSONObject jsonObject, int count) {
            this.jObj = jObj;
            this.jsonObject = jsonObject;
        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<LongRecord> fields = JsonResponseParser.parseCustomFields(jObj);
            if (fields != null && fields.size() != 0) {
                for (int i = 0; i < fields.size(); i++) {
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAuditTable.setText("Field (" + (finalI + 1) + "/" + fields.size() + ")");
                        }
                    });
                    LongRecord field = fields.get(i);
                    // Fields are matched on getServerId(). A count above zero updates the field,
                    // and zero inserts it.
                    int storedCount = FieldMasterDao.countByServerId(field.getServerId(), database);
                    if (storedCount != 0) {
                        FieldMasterDao.updateFieldMaster(field, database);
                    } else {
                        FieldMasterDao.insertFieldMaster(field, database);
                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With created_date present, the clearing of the question-field maps is left to
            // FieldUpdateSyncTask. Without it, the table is cleared here before the full refetch.
            if (jsonObject.has("created_date")) {
                syncFieldMasterUpdates();
            } else {
                QuestionFieldMapDao.deleteAllQuestionFieldMaps(database);
                syncQuestionFieldMaps();
            }
        }
    }

    /**
     * Final success alert, shown only from CitySyncTask once both groups have finished.
     */
    private void showSyncSuccessDialog() {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        // The window is stretched to full width before the alert is shown.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTitleText("Data Synced Successfully")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // OK opens AuditListActivity. This activity is not finished, so it stays
                        // in the back stack beneath the list.
                        startActivity(new Intent(SyncActivityFinalNew.this, AuditListActivity.class));
                    }
                })
                .show();
    }
}
