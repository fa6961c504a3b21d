/*
 * Downloads master data from a sync server into the local AuditDatabase as one strictly sequential
 * chain, then opens a list screen chosen by role. Each step posts user_id and buid, plus a
 * created_date or updated_date watermark read from the local table where it has one, through the
 * shared JsonPostRequester. The step's ResponseCallback checks the JSON status and passes a
 * SUCCESS body to an AsyncTask. That task upserts rows off the main thread and sends the following
 * request from onPostExecute. Any failure ends the chain and re-enables btnContinue, so a retry
 * restarts from categories. A positive session OTP also forces a password-change dialog.
 */
package com.zentedex.bajajauto.activities;

import com.mikepenz.iconics.IconicsDrawable;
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
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.HashUtils;
import com.zentedex.bajajauto.utlis.JsonResponseParser;
import com.zentedex.bajajauto.utlis.RootDetector;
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
import app.item.AuditCategory;
import app.item.AuditCategoryMap;
import app.item.BasicRecord;
import app.item.Employee;
import app.item.ContactSummary;
import app.item.HugeRecord;
import app.item.LongRecord;
import app.item.PhoneRecord;
import app.item.CompactRecord;
import app.item.RouteRecord;
import app.item.ShortRecord;
import app.item.SmallRecord;
import app.item.AccountProfile;
import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;
import app.prefs.SessionManager;
import app.prefs.SyncPrefs;
import app.prefs.UserData;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all sync state on the activity: the bound views, the database handle, the session user and
 * one requester shared by every step. Steps never overlap, because each request is sent only from
 * the previous task's onPostExecute, so one step at a time reads these fields. The full order is
 * categories, topics, questions, audit masters, audit-category map, question-topic map, field
 * master, question-field map and topic-field map, after which imgCatSync is marked done. Then come
 * users, roles, states and cities, after which imgTopicSync is marked done and the success dialog
 * opens.
 */
public class SyncActivityFinal extends AppCompatActivity implements View.OnClickListener {
    /**
     * Status icon for the first group of steps, categories through the topic-field map. It spins
     * while that group runs, shows a refresh icon after any failure in the group and a check once
     * TopicFieldTask finishes. Its click listener reaches only the default branch of onClick.
     */
    @BindView(R.id.imgCatSync)
    TextView imgCatSync;
    /**
     * Status icon for the second group, users through cities. syncUserMaster, syncRoleMaster,
     * syncStateMaster and syncCityMaster each restart its spin, failures in those steps reset it
     * to the refresh icon, and CityMasterTask sets its check.
     */
    @BindView(R.id.imgTopicSync)
    TextView imgTopicSync;
    /**
     * Shows the stored last-sync time for the first group. TopicFieldTask rewrites it when that
     * group completes, and initSyncState and onResume restore it from SyncPrefs.
     */
    @BindView(R.id.lblCatSync)
    TextView lblCatSync;
    /**
     * Shows the same stored sync time. CityMasterTask rewrites it only when the whole chain
     * completes, so it can lag behind lblCatSync after a partial run.
     */
    @BindView(R.id.lbltopicSync)
    TextView lbltopicSync;
    @BindView(R.id.txtCategory)
    TextView txtCategory;
    @BindView(R.id.txtTopic)
    TextView txtTopic;
    /**
     * Disabled while a sync chain runs, so a second chain cannot start in parallel. Every failure
     * path in the listeners, most send-side JSON errors, and showSyncSuccessDialog turn it back
     * on.
     */
    @BindView(R.id.btnContinue)
    Button btnContinue;
    /**
     * Kept as a field so that the success confirmation in passwordChangeListener can dismiss it.
     * It stays null until showForgotPasswordDialog runs.
     */
    Dialog forgotPasswordDialog;
    /**
     * Singleton handle from AuditDatabase.getInstance, passed to every DAO call, including the
     * calls made inside AsyncTask worker threads.
     */
    AuditDatabase database;
    /**
     * Set to this activity in onCreate before anything else uses it. It serves preference and
     * session reads, network checks and every send call.
     */
    Context context;
    /**
     * Loaded in initSyncState and used for user_id, buid, role and otp in every request.
     * initSyncState therefore has to run before any sync method or the OTP check. It is set to
     * null when SessionManager.getUserData throws.
     */
    UserData userSession;
    /**
     * When true, onCreate starts the sync chain on its own. It comes from the "update" intent
     * extra and falls back to the stored SyncPrefs update flag when the extra is absent.
     */
    boolean firstSync = false;
    /**
     * A single requester reused for every send call in the chain. onCreate creates it before the
     * first sync can start, including the automatic start.
     */
    JsonPostRequester requestHelper;
    /**
     * Handles the created-date category request from startCategorySync. SUCCESS hands the body and
     * the original request to CategoryFullTask, which needs the request to see whether a
     * created_date watermark was sent. A FAILED status shows the server's reason text. Any other
     * status, a parse error or a transport error resets imgCatSync to the refresh icon, re-enables
     * btnContinue and ends the chain. A null response is not handled at all: the button stays
     * disabled and the icon keeps spinning.
     */
    ResponseCallback categoryFullListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    // The response object is turned back into text and reparsed, so any object
                    // whose string form is JSON works. A body that is not JSON goes to the
                    // JSONException branch.
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    // getString throws JSONException when status is absent, so a body without a
                    // status reaches the catch block, not the default case.
                    String status = jsonResponse.getString("status");
                    int count = 0;
                    if (responseBody.equalsIgnoreCase("SUCCESS")) {
                        count = jsonResponse.getInt("count");
                    }
                    // Status matching is exact and case-sensitive: a lower-case "success" falls
                    // into the default case and is reported as an unexpected response.
                    switch (status) {
                        case "SUCCESS":
                            // Nothing else in this callback runs after the task starts. The chain
                            // continues only from CategoryFullTask.onPostExecute once its database
                            // writes are done.
                            new CategoryFullTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILED":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            // getString on reason throws when that field is missing. The
                            // JSONException handler below catches it and applies the same reset.
                            AppMsg.makeText(SyncActivityFinal.this, jsonResponse.getString("reason"), AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    btnContinue.setEnabled(true);
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    // Covers anything else thrown while dispatching, such as a failure to start
                    // the task, with the same reset so that the user can tap continue again.
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    btnContinue.setEnabled(true);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        // Called when the request itself fails. It shows obj's string form when one is given and a
        // fixed server error text when obj is null.
        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the second category request from syncCategoryMaster, which carries updated_date. It
     * reads count before switching, so any body without count, even a FAILURE one, is reported as
     * a JSON exception. It matches FAILURE rather than FAILED and shows the status word itself as
     * the message. SUCCESS continues through CategoryTask, which always moves on to topics.
     */
    ResponseCallback categoryUpdateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    // Read unconditionally, here and in every listener below, so count is required
                    // in every response body, not only in successful ones.
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new CategoryTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the created-date topic request from syncTopicMaster. SUCCESS goes to TopicTask
     * together with the request, so that the task can decide whether an updated-date pass follows.
     * Failures reset imgCatSync, because topics belong to the first icon's group, and re-enable
     * btnContinue, which ends the chain.
     */
    ResponseCallback topicListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new TopicTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the updated-date topic request from syncTopicMasterUpdates. SUCCESS goes to
     * TopicUpdateTask, which always continues with the created-date question request. Failure
     * handling matches the other first-group listeners.
     */
    ResponseCallback topicUpdateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new TopicUpdateTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };

    /**
     * Handles the created-date question request from syncQuestionMaster. SUCCESS goes to
     * QuestionFullTask with the request attached, because the presence of created_date decides
     * whether syncQuestionMasterUpdates runs before the audit step.
     */
    ResponseCallback questionListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new QuestionFullTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the updated-date question request. SUCCESS goes to QuestionTask, which then starts
     * the audit master step. Any other status or error resets imgCatSync and stops the chain here.
     */
    ResponseCallback questionUpdateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new QuestionTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the created-date audit master request from syncAuditMaster. SUCCESS goes to
     * AuditFullTask, which either runs the audit updated-date pass or moves straight to the
     * audit-category map.
     */
    ResponseCallback auditListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new AuditFullTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the updated-date audit master request from syncAuditMasterUpdates. SUCCESS goes to
     * AuditTask, which always continues with the audit-category map.
     */
    ResponseCallback auditUpdateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new AuditTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the audit-category map request, which carries no watermark. SUCCESS goes to
     * AuditCategoryTask, which upserts the map rows and then requests the question-topic map.
     */
    ResponseCallback auditCategoryListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new AuditCategoryTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the question-topic map request. SUCCESS goes to QuestionTopicTask, which replaces
     * that table wholesale. Failures leave the existing map rows untouched, because the delete
     * happens only inside the task.
     */
    ResponseCallback questionTopicListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new QuestionTopicTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the created-date field master request from syncFieldMaster. SUCCESS goes to
     * FieldSyncTask, which needs the request to choose between the updated-date field pass and the
     * question-field map.
     */
    ResponseCallback fieldCreatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new FieldSyncTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the updated-date field master request. SUCCESS goes to FieldTask, which clears the
     * question-field map before asking for it again.
     */
    ResponseCallback fieldUpdateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new FieldTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the question-field map request. That table was already emptied before this request
     * was sent, so a failure here leaves it empty until a later sync succeeds.
     */
    ResponseCallback questionFieldListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new FieldMapTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the topic-field map request, the last step of the first group. On SUCCESS,
     * TopicFieldTask marks imgCatSync as done. On failure the icon returns to the refresh state,
     * and the topic-field table stays as FieldMapTask left it, cleared.
     */
    ResponseCallback topicFieldListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new TopicFieldTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgCatSync);
                            setRefreshIcon(imgCatSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgCatSync);
                    setRefreshIcon(imgCatSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the created-date user request, the first step of the second group. From here on,
     * failures reset imgTopicSync instead of imgCatSync, so the first group's check icon and
     * stored flag stay as TopicFieldTask set them.
     */
    ResponseCallback userCreatedListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new UserFullTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgTopicSync);
                            setRefreshIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgTopicSync);
                            setRefreshIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgTopicSync);
                    setRefreshIcon(imgTopicSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgTopicSync);
                    setRefreshIcon(imgTopicSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgTopicSync);
            setRefreshIcon(imgTopicSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the updated-date user request from syncUserMasterUpdates. SUCCESS goes to UserTask,
     * which always continues with roles.
     */
    ResponseCallback userUpdateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new UserTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgTopicSync);
                            setRefreshIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgTopicSync);
                            setRefreshIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgTopicSync);
                    setRefreshIcon(imgTopicSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgTopicSync);
                    setRefreshIcon(imgTopicSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgTopicSync);
            setRefreshIcon(imgTopicSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the role request, which has no watermark. SUCCESS goes to RoleTask, which continues
     * with states.
     */
    ResponseCallback roleListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new RoleTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgTopicSync);
                            setRefreshIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgTopicSync);
                            setRefreshIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgTopicSync);
                    setRefreshIcon(imgTopicSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgTopicSync);
                    setRefreshIcon(imgTopicSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgTopicSync);
            setRefreshIcon(imgTopicSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the state request. SUCCESS goes to StateTask, which continues with cities, the final
     * step.
     */
    ResponseCallback stateListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new StateTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgTopicSync);
                            setRefreshIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgTopicSync);
                            setRefreshIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgTopicSync);
                    setRefreshIcon(imgTopicSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgTopicSync);
                    setRefreshIcon(imgTopicSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgTopicSync);
            setRefreshIcon(imgTopicSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the city request, the last step of the chain. SUCCESS goes to CityMasterTask, whose
     * onPostExecute marks the second group done and opens the success dialog.
     */
    ResponseCallback cityListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    int count = jsonResponse.getInt("count");
                    switch (status) {
                        case "SUCCESS":
                            new CityMasterTask(jsonResponse, requestObject, count).execute();
                            break;
                        case "FAILURE":
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgTopicSync);
                            setRefreshIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinal.this, status, AppMsg.STYLE_ALERT).show();
                            break;
                        default:
                            btnContinue.setEnabled(true);
                            stopIconAnimation(imgTopicSync);
                            setRefreshIcon(imgTopicSync);
                            AppMsg.makeText(SyncActivityFinal.this, "UnExpected Response!!", AppMsg.STYLE_ALERT).show();
                            break;
                    }
                } catch (JSONException e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgTopicSync);
                    setRefreshIcon(imgTopicSync);
                    e.printStackTrace();
                    AppMsg.makeText(SyncActivityFinal.this, "Json Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                } catch (Exception e) {
                    btnContinue.setEnabled(true);
                    stopIconAnimation(imgTopicSync);
                    setRefreshIcon(imgTopicSync);
                    AppMsg.makeText(SyncActivityFinal.this, "Exception - " + e.getMessage(), AppMsg.STYLE_ALERT).show();
                }
            }
        }

        @Override
        public void onError(Object obj) {
            btnContinue.setEnabled(true);
            stopIconAnimation(imgTopicSync);
            setRefreshIcon(imgTopicSync);
            AppMsg messageBanner = obj != null ? AppMsg.makeText(SyncActivityFinal.this, obj.toString(), AppMsg.STYLE_ALERT) :
                    AppMsg.makeText(SyncActivityFinal.this, "Server Erorr !!", AppMsg.STYLE_ALERT);
            messageBanner.show();
        }
    };
    /**
     * Handles the change-password response. Only status decides the outcome, compared ignoring
     * case. On success the stored password state is set to 0 and a dialog titled with the server's
     * msg appears; its OK closes both that dialog and the password dialog. Any other status shows
     * a fixed error dialog and leaves the password dialog open for another try. A missing status
     * or msg only prints the JSONException, and no dialog appears.
     */
    ResponseCallback passwordChangeListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject requestObject) {
            if (response != null) {
                String responseBody = response.toString();
                try {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String status = jsonResponse.getString("status");
                    SweetAlertDialog sweetDialog = null;
                    if (status.equalsIgnoreCase("SUCCESS")) {
                        // Written before the dialog is built, so the stored state changes even if
                        // the user never taps OK.
                        SessionManager.setPasswordState(context, 0);
                        sweetDialog = new SweetAlertDialog(SyncActivityFinal.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(jsonResponse.getString("msg"))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // Guarded because this field is assigned only in
                                        // showForgotPasswordDialog.
                                        if (forgotPasswordDialog != null) {
                                            forgotPasswordDialog.dismiss();
                                        }
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });

                    } else {
                        sweetDialog = new SweetAlertDialog(SyncActivityFinal.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Sorry , Unable to change password , Try Again")
                                .setCancelText("OK")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                    }
                                });
                    }
                    // Both branches above assign sweetDialog, so it is never null at this point.
                    sweetDialog.show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(Object obj) {

        }
    };

    /**
     * Builds a full-width, untitled, non-cancelable dialog for choosing a new password. Back and
     * outside taps do not close it; in this code it closes only through the OK button of the
     * success dialog in passwordChangeListener. Submit checks, in order, the network, a non-empty
     * password, isValidPassword, a non-empty confirmation and an exact match. It shows the message
     * for the first check that fails and sends nothing.
     */
    private void showForgotPasswordDialog() {
        forgotPasswordDialog = new Dialog(context);
        forgotPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgotPasswordDialog.setCancelable(false);
        forgotPasswordDialog.setContentView(R.layout.dailog_forgot_password);
        // Width fills the screen and height wraps the form. This runs after setContentView, with
        // the window already obtained from the dialog.
        forgotPasswordDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText passwordInput = forgotPasswordDialog.findViewById(R.id.input_password);
        final EditText confirmInput = forgotPasswordDialog.findViewById(R.id.input_confirm_password);
        Button submitButton = forgotPasswordDialog.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(context)) {
                    String pwd = passwordInput.getText().toString();
                    String confirmPwd = confirmInput.getText().toString();
                    if (!TextUtils.isEmpty(pwd)) {
                        if (isValidPassword(pwd)) {
                            if (!TextUtils.isEmpty(confirmPwd)) {
                                if (passwordMatches(pwd, confirmPwd)) {
                                    JSONObject body = new JSONObject();
                                    try {
                                        // user_id and otp are read again from SessionManager here
                                        // rather than from userSession, so they reflect the stored
                                        // session at the moment of submit.
                                        body.put("user_id", SessionManager.getUserData(context).getUserId());
                                        // The typed password is never put in the body. It is
                                        // SHA-256 hex-encoded, that hex string is MD5 hex-encoded,
                                        // and the final digest is sent.
                                        String hashedPassword = HashUtils.md5Hex(HashUtils.sha256Hex(pwd));
                                        body.put("password", hashedPassword);
                                        body.put("otp", SessionManager.getUserData(context).getOtp());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (NoSuchAlgorithmException e) {
                                        e.printStackTrace();
                                    }
                                    // Builds a JsonPostRequester with the body, the
                                    // change-password endpoint and passwordChangeListener. The
                                    // outcome arrives in that listener, not here.
                                    new JsonPostRequester(context, body, "https://sync-server.example/dss/webservice/changePassword", passwordChangeListener);


                                } else {
                                    AppMsg.makeText(SyncActivityFinal.this, "Password and Confirm password not matching", AppMsg.STYLE_ALERT).show();
                                }
                            } else {
                                AppMsg.makeText(SyncActivityFinal.this, "Confirm Password cannot be empty", AppMsg.STYLE_ALERT).show();
                            }

                        } else {
                            AppMsg.makeText(SyncActivityFinal.this, "Password should be minimum eight characters, at least one letter, one number and one special character", AppMsg.STYLE_ALERT).show();
                        }
                    } else {
                        AppMsg.makeText(SyncActivityFinal.this, "Password cannot be empty", AppMsg.STYLE_ALERT).show();
                    }

                } else {
                    AppMsg.makeText(SyncActivityFinal.this, "Internet Connection not available !!", AppMsg.STYLE_ALERT).show();

                }
            }
        });
        forgotPasswordDialog.show();
    }

    /**
     * Ends a successful chain. It turns btnContinue back on and, unless the activity is finishing,
     * shows a success dialog. Tapping OK clears the stored update flag, which onCreate uses as the
     * default for firstSync, so a later launch without the update extra does not sync
     * automatically. It then opens ASMListActivity for role "10" and AuditListActivity for role
     * "3" and every other role. This activity is not finished here.
     */
    private void showSyncSuccessDialog() {
        btnContinue.setEnabled(true);
        // Skipped while finishing, because a dialog cannot be attached to a window that is being
        // torn down.
        if (!((Activity) context).isFinishing()) {
            final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(SyncActivityFinal.this, SweetAlertDialog.SUCCESS_TYPE);
            sweetAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sweetAlertDialog.setTitleText("Data Synced Successfully")
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            SyncPrefs.saveIsUpdate(context, false);
                            // The role string comes from the session loaded in initSyncState. The
                            // comparison ignores case, and any unmatched role takes the
                            // AuditListActivity branch.
                            if (userSession.getRole().equalsIgnoreCase("3")) {
                                startActivity(new Intent(SyncActivityFinal.this, AuditListActivity.class));
                            } else if (userSession.getRole().equalsIgnoreCase("10")) {
                                startActivity(new Intent(SyncActivityFinal.this, ASMListActivity.class));
                            } else {
                                startActivity(new Intent(SyncActivityFinal.this, AuditListActivity.class));
                            }

                        }
                    }).show();
        }
    }

    /**
     * Requests the whole audit-category map with only user_id and buid. There is no watermark, so
     * each sync re-downloads what the server returns, and AuditCategoryTask upserts it by map
     * server id.
     */
    private void syncAuditCategoryMap() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/auditCategoryMap", auditCategoryListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Adds created_date only when the local audit table already has rows. For example, with 0 rows
     * the body is just user_id and buid, and AuditFullTask goes straight to the audit-category
     * map. With 12 rows, the latest server created date is added, and syncAuditMasterUpdates
     * follows.
     */
    private void syncAuditMaster() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            if (AuditMasterDB.countAllAuditMasters(database) > 0) {
                requestObject.put("created_date", AuditMasterDB.getLatestServerCreatedDate(database));
            }
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/auditMaster", auditListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Second audit pass, reached only after a created_date request, so the table is non-empty and
     * updated_date is included. It uses the same endpoint as the first pass and differs only in
     * the watermark key and in its listener.
     */
    private void syncAuditMasterUpdates() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            if (AuditMasterDB.countAllAuditMasters(database) > 0) {
                requestObject.put("updated_date", AuditMasterDB.getLatestServerUpdatedDate(database));
            }
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/auditMaster", auditUpdateListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Reached only from CategoryFullTask after a created_date request. The category table
     * therefore already had rows, and updated_date with the latest server updated date is always
     * sent.
     */
    private void syncCategoryMaster() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            if (CategoryMasterDB.countAllCategoryMasters(database) > 0) {
                requestObject.put("updated_date", CategoryMasterDB.getLatestServerUpdatedDate(database));
            }
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/categoryMaster", categoryUpdateListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Final request of the chain. It restarts the imgTopicSync spin and always asks for the full
     * city list, without any watermark.
     */
    private void syncCityMaster() {
        startRotatingIcon(imgTopicSync);
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/cityMaster", cityListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Same watermark rule as the other created-date requests. With an empty field table no
     * created_date is sent, and FieldSyncTask then clears and requests the question-field map
     * directly.
     */
    private void syncFieldMaster() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            if (FieldMasterDao.countAll(database) > 0) {
                requestObject.put("created_date", FieldMasterDao.getMaxCreatedDate(database));
            }
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/fieldMaster", fieldCreatedListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Updated-date field pass, reached only when the created-date request carried a watermark. The
     * table is therefore non-empty, and updated_date is present.
     */
    private void syncFieldMasterUpdates() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            if (FieldMasterDao.countAll(database) > 0) {
                requestObject.put("updated_date", FieldMasterDao.getMaxUpdatedDate(database));
            }
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/fieldMaster", fieldUpdateListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Runs after FieldSyncTask or FieldTask has emptied the question-field map table. No watermark
     * is sent, so the response rebuilds the table from scratch.
     */
    private void syncQuestionFieldMap() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/questionFieldMap", questionFieldListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created-date question pass. It is called from TopicTask when topics needed no update pass,
     * and from TopicUpdateTask when they did.
     */
    private void syncQuestionMaster() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            if (QuestionMasterDao.countAll(database) > 0) {
                requestObject.put("created_date", QuestionMasterDao.getMaxCreatedDate(database));
            }
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/questionMaster", questionListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Requests the question-topic map without a watermark. QuestionTopicTask deletes the old rows
     * and inserts the new ones only after a SUCCESS response has been parsed.
     */
    private void syncQuestionTopicMap() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/questionTopicMap", questionTopicListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Updated-date question pass, reached only from QuestionFullTask after a created_date request,
     * so updated_date is always included.
     */
    private void syncQuestionMasterUpdates() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            if (QuestionMasterDao.countAll(database) > 0) {
                requestObject.put("updated_date", QuestionMasterDao.getMaxUpdatedDate(database));
            }
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/questionMaster", questionUpdateListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the imgTopicSync spin and requests roles with no watermark. RoleTask upserts every
     * returned role by server id.
     */
    private void syncRoleMaster() {
        startRotatingIcon(imgTopicSync);
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/roleMaster", roleListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Restarts the imgTopicSync spin and requests states with no watermark. It is reached only
     * from RoleTask.
     */
    private void syncStateMaster() {
        startRotatingIcon(imgTopicSync);
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/stateMaster", stateListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Sent right after FieldMapTask cleared the topic-field map table, so its response fills an
     * empty table.
     */
    private void syncTopicFieldMap() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/topicFieldMap", topicFieldListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created-date topic pass. The first group's chain always reaches it, either directly from
     * CategoryFullTask or from CategoryTask after the category update pass.
     */
    private void syncTopicMaster() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            if (TopicMasterDB.countTopics(database) > 0) {
                requestObject.put("created_date", TopicMasterDB.getMaxCreatedDate(database));
            }
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/topicMaster", topicListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Updated-date topic pass, reached only from TopicTask when the created-date request carried a
     * watermark.
     */
    private void syncTopicMasterUpdates() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            if (TopicMasterDB.countTopics(database) > 0) {
                requestObject.put("updated_date", TopicMasterDB.getMaxUpdatedDate(database));
            }
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/topicMaster", topicUpdateListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * First request of the second group. It starts the imgTopicSync spin and sends created_date
     * only when the user table already has rows, so UserFullTask can decide on an update pass.
     */
    private void syncUserMaster() {
        startRotatingIcon(imgTopicSync);
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            if (UserMasterDb.getUserCount(database) > 0) {
                requestObject.put("created_date", UserMasterDb.getMaxCreatedDate(database));
            }
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/userMaster", userCreatedListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Updated-date user pass, reached only from UserFullTask after a created_date request. The
     * table is therefore non-empty, and updated_date is sent.
     */
    private void syncUserMasterUpdates() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            if (UserMasterDb.getUserCount(database) > 0) {
                requestObject.put("updated_date", UserMasterDb.getMaxUpdatedDate(database));
            }
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/userMaster", userUpdateListener);
        } catch (JSONException e) {
            btnContinue.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Accepts a password of eight or more characters drawn only from ASCII letters, digits and
     * @$!%*#?&, with at least one letter, one digit and one of those symbols. For example,
     * abcd123! passes, abcd1234 fails for lack of a symbol, and abc 123! fails because a space is
     * not an allowed character. The pattern is compiled again on every call.
     */
    public static boolean isValidPassword(String password) {
        Pattern pattern;
        Matcher matcher;

        // Three lookaheads require a letter, a digit and a symbol anywhere in the string. The
        // character class with {8,}, between the anchors, then limits the whole string to allowed
        // characters and a length of at least eight.
        final String PASSWORD_PATTERN = "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[@$!%*#?&])[A-Za-z\\d@$!%*#?&]{8,}$";

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);

        return matcher.matches();

    }
    /**
     * Replaces the compound drawables with a static 32dp white refresh icon on the right edge. It
     * does not stop a running view animation, which is why failure paths call stopIconAnimation
     * first.
     */
    public void setRefreshIcon(TextView tv) {
        tv.setCompoundDrawables(null, null, null, null);
        IconicsDrawable icon = new IconicsDrawable(this);
        icon.icon(FontAwesome.Icon.faw_refresh);
        icon.color(getResources().getColor(R.color.white));
        icon.sizeDp(32);
        tv.setCompoundDrawables(null, null, icon, null);
    }

    /**
     * Same layout as setRefreshIcon, but with a check-circle icon. It is used when a group's steps
     * all succeed, or when SyncPrefs records that they did earlier.
     */
    public void setCheckIcon(TextView tv) {
        tv.setCompoundDrawables(null, null, null, null);
        IconicsDrawable icon = new IconicsDrawable(this);
        icon.icon(FontAwesome.Icon.faw_check_circle);
        icon.color(getResources().getColor(R.color.white));
        icon.sizeDp(32);
        tv.setCompoundDrawables(null, null, icon, null);
    }

    /**
     * Shows the refresh icon and starts the rotate animation resource on the whole TextView. The
     * rotation runs until stopIconAnimation clears it, so every exit path of a group has to call
     * that method.
     */
    public void startRotatingIcon(TextView tv) {
        tv.setCompoundDrawables(null, null, null, null);
        IconicsDrawable icon = new IconicsDrawable(this);
        icon.icon(FontAwesome.Icon.faw_refresh);
        icon.color(getResources().getColor(R.color.white));
        icon.sizeDp(32);
        tv.setCompoundDrawables(null, null, icon, null);
        Animation startRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);
        tv.startAnimation(startRotateAnimation);
    }

    // First step of the chained master data sync; each completed step starts the next one.
    public void startCategorySync() {
        // Spins only the first group's icon. The second group's icon starts spinning when
        // syncUserMaster runs.
        startRotatingIcon(imgCatSync);
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("user_id", userSession.getUserId());
            requestObject.put("buid", userSession.getBuid());
            // created_date acts as the watermark. With an empty category table nothing is added
            // and CategoryFullTask goes straight to topics. With rows present, the latest server
            // created date is sent and an updated_date request follows.
            if (CategoryMasterDB.countAllCategoryMasters(database) > 0) {
                requestObject.put("created_date", CategoryMasterDB.getLatestServerCreatedDate(database));
            }
            requestHelper.send(context, requestObject, "https://sync-server.example/dss/webservice/categoryMaster", categoryFullListener);
        } catch (JSONException e) {
            // This handler also stops the spin and restores the refresh icon, since the spin was
            // started just above.
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setRefreshIcon(imgCatSync);
            e.printStackTrace();
        }
    }

    /**
     * Clears only the view animation. The drawable stays until setRefreshIcon or setCheckIcon
     * replaces it.
     */
    public void stopIconAnimation(TextView tv) {
        tv.clearAnimation();
    }

    /**
     * Lets super finish the activity, then starts the splash screen with CLEAR_TOP and NEW_TASK.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        openSplashScreen();
    }

    /**
     * Only btnContinue starts a sync, and only when the network is available. It is disabled first
     * so that repeated taps cannot start parallel chains. The two status icons also route here but
     * land in the default case, which only re-enables the button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnContinue:
                if (Utils.isNetworkAvailable(context)) {
                    btnContinue.setEnabled(false);
                    startCategorySync();
                } else {
                    AppMsg.makeText(SyncActivityFinal.this, "Please connect to internet", AppMsg.STYLE_ALERT).show();
                }
                break;
            default:
                btnContinue.setEnabled(true);
                break;
        }
    }

    /**
     * The order matters. ButterKnife.bind has to come before initSyncState, which touches the
     * bound views and loads userSession. userSession and requestHelper both have to exist before
     * startCategorySync. The OTP dialog opens before any automatic sync starts, so both can be
     * active at once. The rooted-device check runs last, after an automatic sync may already have
     * been started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so a rotation does not recreate the activity while a chain is
        // running.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_master_sync_final);
        context = this;
        database = AuditDatabase.getInstance(this);
        ButterKnife.bind(this);
        requestHelper = new JsonPostRequester();
        // getBooleanExtra returns the stored SyncPrefs update flag when the intent carries no
        // update extra. showSyncSuccessDialog clears that flag after a full chain.
        firstSync = getIntent().getBooleanExtra("update", SyncPrefs.getIsUpdate(context));
        initSyncState();
        // A positive otp in the session forces the password-change dialog. Zero or a negative
        // value skips it.
        if(userSession.getOtp()>0){
            showForgotPasswordDialog();
        }
        if (firstSync) {
            if (Utils.isNetworkAvailable(context)) {
                btnContinue.setEnabled(false);
                startCategorySync();
            } else
                AppMsg.makeText(SyncActivityFinal.this, "Please connect to internet", AppMsg.STYLE_ALERT).show();
        }
        if(RootDetector.isRooted()){
            AppMsg.makeText(SyncActivityFinal.this, "Can not open app on rooted device!!!", AppMsg.STYLE_ALERT).show();
            // finishAffinity finishes this activity and the activities below it in the same task
            // that share its affinity.
            finishAffinity();
        }

    }

    /**
     * Repeats initSyncState's label and icon refresh, so the screen reflects the stored flags each
     * time it returns to the foreground. It only swaps drawables, so a rotation started in
     * onCreate keeps running, because only clearAnimation stops it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The label is written only when a sync time has been stored. Until a group has completed
        // once, the label keeps its layout text.
        if (!TextUtils.isEmpty(SyncPrefs.getSyncTime(context))) {
            lblCatSync.setText("Last Synced : " + SyncPrefs.getSyncTime(context));
            lbltopicSync.setText("Last Synced  : " + SyncPrefs.getSyncTime(context));
        }
        if (SyncPrefs.getAudit(context)) {
            setCheckIcon(imgCatSync);
        } else {
            setRefreshIcon(imgCatSync);
        }
        if (SyncPrefs.getDealer(context)) {
            setCheckIcon(imgTopicSync);
        } else {
            setRefreshIcon(imgTopicSync);
        }
    }

    /**
     * CLEAR_TOP removes the activities above an existing splash instance in the task, and NEW_TASK
     * lets the start work from contexts without a task of their own.
     */
    public void openSplashScreen() {
        Intent intent = new Intent(SyncActivityFinal.this, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Restores the last sync time and both group icons from SyncPrefs: the audit flag for the
     * first group and the dealer flag for the second. It registers this activity as click listener
     * for both icons and the button, and loads the session user. Any exception from SessionManager
     * leaves userSession null.
     */
    public void initSyncState() {
        if (!TextUtils.isEmpty(SyncPrefs.getSyncTime(context))) {
            lblCatSync.setText("Last Synced : " + SyncPrefs.getSyncTime(context));
            lbltopicSync.setText("Last Synced  : " + SyncPrefs.getSyncTime(context));
        }
        if (SyncPrefs.getAudit(context)) {
            setCheckIcon(imgCatSync);
        } else {
            setRefreshIcon(imgCatSync);
        }
        if (SyncPrefs.getDealer(context)) {
            setCheckIcon(imgTopicSync);
        } else {
            setRefreshIcon(imgTopicSync);
        }
        imgCatSync.setOnClickListener(this);
        imgTopicSync.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        try {
            userSession = SessionManager.getUserData(context);
        } catch (Exception ex) {
            userSession = null;
        }
    }

    /**
     * Quotes the first password so that every character, including regex symbols, is matched
     * literally, and requires the whole second string to match. The result is an exact,
     * case-sensitive equality test. For example, a.c!1234 against abc!1234 gives false because the
     * dot is literal, and two identical strings give true.
     */
    public boolean passwordMatches(String password, String verifyPassword) {
        Pattern pattern = Pattern.compile(Pattern.quote(password));
        Matcher matcher = pattern.matcher(verifyPassword);
        return matcher.matches();
    }

    /**
     * Upserts states by state id: an existing id is updated, any other is inserted, and a null or
     * empty parse result writes nothing. Only the response is kept; the request and count
     * arguments are dropped. The city step starts afterwards.
     */
    private class StateTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public StateTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
        }

        /**
         * Runs on a worker thread, so it touches only the parsed response and the database, never
         * views.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<ContactSummary> stateRecords = JsonResponseParser.parseStates(response);
            if (stateRecords != null && stateRecords.size() != 0) {
                for (int i = 0; i < stateRecords.size(); i++) {
                    ContactSummary stateRecord = stateRecords.get(i);
                    // A non-zero count means a row with this state id already exists. The check
                    // runs per record, so every row costs a lookup plus a write.
                    if (StateMasterDao.countByServerId(stateRecord.getStateId(), database) != 0) {
                        StateMasterDao.update(stateRecord, database);
                    } else {
                        StateMasterDao.insert(stateRecord, database);
                    }
                }
            }
            return null;

        }

        /**
         * Runs on the main thread after all writes finish. This is what keeps each request
         * strictly after the previous step's database work.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            syncCityMaster();
        }
    }

    /**
     * Upserts roles keyed by getServerId(), writing nothing for a null or empty parse result, then
     * starts the state step from onPostExecute.
     */
    private class RoleTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public RoleTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<BasicRecord> roleRecords = JsonResponseParser.parseRoles(response);
            if (roleRecords != null && roleRecords.size() != 0) {
                for (int i = 0; i < roleRecords.size(); i++) {
                    BasicRecord roleRecord = roleRecords.get(i);
                    if (RoleMasterDao.countByServerId(roleRecord.getServerId(), database) != 0) {
                        RoleMasterDao.update(roleRecord, database);
                    } else {
                        RoleMasterDao.insert(roleRecord, database);
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            syncStateMaster();
        }
    }

    /**
     * Upserts users keyed by getTitle(), then branches on the original request. When it carried
     * created_date, meaning the user table had rows before this sync, an updated_date pass follows
     * through syncUserMasterUpdates; otherwise roles come next. For example, on a first install
     * the table is empty, no created_date is sent, and roles follow at once.
     */
    private class UserFullTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;
        JSONObject request;

        public UserFullTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
            this.request = request;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<Employee> userRecords = JsonResponseParser.parseEmployees(response);
            if (userRecords != null && userRecords.size() != 0) {
                for (int i = 0; i < userRecords.size(); i++) {
                    Employee userRecord = userRecords.get(i);
                    if (UserMasterDb.countByServerId(userRecord.getTitle(), database) != 0) {
                        UserMasterDb.updateUser(userRecord, database);
                    } else {
                        UserMasterDb.insertUser(userRecord, database);
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (request.has("created_date")) {
                syncUserMasterUpdates();
            } else {
                syncRoleMaster();

            }
        }
    }

    /**
     * Same upsert keyed by getTitle() for the updated-date user response. This task always
     * continues with roles.
     */
    private class UserTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public UserTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<Employee> userRecords = JsonResponseParser.parseEmployees(response);
            if (userRecords != null && userRecords.size() != 0) {
                for (int i = 0; i < userRecords.size(); i++) {
                    Employee userRecord = userRecords.get(i);
                    if (UserMasterDb.countByServerId(userRecord.getTitle(), database) != 0) {
                        UserMasterDb.updateUser(userRecord, database);
                    } else {
                        UserMasterDb.insertUser(userRecord, database);
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            syncRoleMaster();
        }
    }

    /**
     * Fills the question-field map keyed by QFM server id. The table was emptied before the
     * request, so the existence check only finds rows added earlier in this same loop, and a
     * server id repeated in one response ends up as a single updated row. The topic-field map is
     * cleared afterwards.
     */
    private class FieldMapTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public FieldMapTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<SmallRecord> smallRecords = JsonResponseParser.parseQuestionFieldMappings(response);
            if (smallRecords != null && smallRecords.size() != 0) {
                for (int i = 0; i < smallRecords.size(); i++) {
                    SmallRecord records = smallRecords.get(i);
                    if (QuestionFieldMapDao.countByQfmServerId(records.getServerId(), database) != 0) {
                        QuestionFieldMapDao.updateQuestionFieldMap(records, database);
                    } else {
                        QuestionFieldMapDao.insertQuestionFieldMap(records, database);
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Cleared here, before syncTopicFieldMap sends its request, so TopicFieldTask writes
            // into an empty table.
            TopicFieldMapDao.deleteAll(database);
            syncTopicFieldMap();
        }
    }

    /**
     * Replaces the question-topic map wholesale. The table is cleared after parsing, and each
     * parsed row is inserted with no existence check. A null or empty parse therefore leaves the
     * table empty. The field master step is next.
     */
    private class QuestionTopicTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public QuestionTopicTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<CompactRecord> questionTopicMaps = JsonResponseParser.parseTopicQuestions(response);
            // The delete runs only after a SUCCESS response has been parsed, so the old rows
            // survive any earlier failure in this step.
            QuestionTopicMapDao.deleteAll(database);
            if (questionTopicMaps != null && questionTopicMaps.size() != 0) {
                for (int i = 0; i < questionTopicMaps.size(); i++) {
                    QuestionTopicMapDao.insert(questionTopicMaps.get(i), database);
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            syncFieldMaster();
        }
    }

    /**
     * Upserts topic-field map rows keyed by getModel() and closes the first group. It stops the
     * imgCatSync spin, shows its check, stores the audit flag and a formatted current time,
     * updates lblCatSync, and then starts users. The stored time is shared with lbltopicSync,
     * which is rewritten only when cities finish.
     */
    private class TopicFieldTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public TopicFieldTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<PhoneRecord> topicFieldMaps = JsonResponseParser.parseTopicFieldMappings(response);
            if (topicFieldMaps != null && topicFieldMaps.size() != 0) {
                for (int i = 0; i < topicFieldMaps.size(); i++) {
                    PhoneRecord phoneRecord = topicFieldMaps.get(i);
                    if (TopicFieldMapDao.countByServerId(phoneRecord.getModel(), database) != 0) {
                        TopicFieldMapDao.update(phoneRecord, database);
                    } else {
                        TopicFieldMapDao.insert(phoneRecord, database);
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            btnContinue.setEnabled(true);
            stopIconAnimation(imgCatSync);
            setCheckIcon(imgCatSync);
            // Saved before the second group starts, so a later failure among users through cities
            // still leaves this group shown as complete on the next visit.
            SyncPrefs.saveAudit(context, true);
            // The time is formatted once and stored, and the label reads it back, so the label and
            // the stored value always agree.
            SyncPrefs.saveSyncTime(context, DateUtils.toDisplayDateTime(DateUtils.getCurrentDateTime()));
            lblCatSync.setText("Last Synced : " + SyncPrefs.getSyncTime(context));
            syncUserMaster();

        }
    }

    /**
     * Upserts topics keyed by getAvatar() for the updated-date response, then always continues
     * with the created-date question request.
     */
    private class TopicUpdateTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public TopicUpdateTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<AccountProfile> topicRecords = JsonResponseParser.parseTopics(response);
            if (topicRecords != null && topicRecords.size() != 0) {
                for (int i = 0; i < topicRecords.size(); i++) {
                    AccountProfile topicRecord = topicRecords.get(i);
                    if (TopicMasterDB.countTopicsByServerId(topicRecord.getAvatar(), database) != 0) {
                        TopicMasterDB.updateTopic(topicRecord, database);
                    } else {
                        TopicMasterDB.insertTopic(topicRecord, database);
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            syncQuestionMaster();
        }
    }

    /**
     * Upserts questions by server id for the updated-date response, then always starts the audit
     * master step.
     */
    private class QuestionTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public QuestionTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<HugeRecord> hugeRecords = JsonResponseParser.parseQuestions(response);
            if (hugeRecords != null && hugeRecords.size() != 0) {
                for (int i = 0; i < hugeRecords.size(); i++) {
                    HugeRecord hugeRecord = hugeRecords.get(i);
                    if (QuestionMasterDao.countByQuestionServerId(hugeRecord.getServerId(), database) != 0) {
                        QuestionMasterDao.updateQuestionMaster(hugeRecord, database);
                    } else {
                        QuestionMasterDao.insertQuestionMaster(hugeRecord, database);
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            syncAuditMaster();

        }
    }

    /**
     * Upserts questions by server id. If the request carried created_date, the question table
     * already had rows, and the updated-date question pass runs next; otherwise the chain jumps to
     * audit masters.
     */
    private class QuestionFullTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;
        JSONObject request;

        public QuestionFullTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
            this.request = request;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<HugeRecord> hugeRecords = JsonResponseParser.parseQuestions(response);
            if (hugeRecords != null && hugeRecords.size() != 0) {
                for (int i = 0; i < hugeRecords.size(); i++) {
                    HugeRecord hugeRecord = hugeRecords.get(i);
                    if (QuestionMasterDao.countByQuestionServerId(hugeRecord.getServerId(), database) != 0) {
                        QuestionMasterDao.updateQuestionMaster(hugeRecord, database);
                    } else {
                        QuestionMasterDao.insertQuestionMaster(hugeRecord, database);
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (request.has("created_date")) {
                syncQuestionMasterUpdates();
            } else {
                syncAuditMaster();
            }
        }
    }

    /**
     * Upserts custom fields by server id. With a created_date request the updated_date pass runs
     * next; otherwise it clears the question-field map and requests it. On both paths the map
     * table is cleared once, here or in FieldTask, before syncQuestionFieldMap runs.
     */
    private class FieldSyncTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;
        JSONObject request;

        public FieldSyncTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
            this.request = request;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<LongRecord> fieldRecords = JsonResponseParser.parseCustomFields(response);
            if (fieldRecords != null && fieldRecords.size() != 0) {
                for (int i = 0; i < fieldRecords.size(); i++) {
                    LongRecord fieldRecord = fieldRecords.get(i);
                    if (FieldMasterDao.countByServerId(fieldRecord.getServerId(), database) != 0) {
                        FieldMasterDao.updateFieldMaster(fieldRecord, database);
                    } else {
                        FieldMasterDao.insertFieldMaster(fieldRecord, database);
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (request.has("created_date")) {
                syncFieldMasterUpdates();
            } else {
                QuestionFieldMapDao.deleteAllQuestionFieldMaps(database);
                syncQuestionFieldMap();
            }
        }
    }

    /**
     * Upserts custom fields from the updated-date response, then clears the question-field map and
     * requests it again, so that map is rebuilt on every sync that reaches this point.
     */
    private class FieldTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public FieldTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<LongRecord> fieldRecords = JsonResponseParser.parseCustomFields(response);
            if (fieldRecords != null && fieldRecords.size() != 0) {
                for (int i = 0; i < fieldRecords.size(); i++) {
                    LongRecord fieldRecord = fieldRecords.get(i);
                    if (FieldMasterDao.countByServerId(fieldRecord.getServerId(), database) != 0) {
                        FieldMasterDao.updateFieldMaster(fieldRecord, database);
                    } else {
                        FieldMasterDao.insertFieldMaster(fieldRecord, database);
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            QuestionFieldMapDao.deleteAllQuestionFieldMaps(database);
            syncQuestionFieldMap();
        }
    }

    /**
     * Upserts audit masters keyed by getServerId(), checked against the audit id, for the
     * updated-date response, then always requests the audit-category map.
     */
    private class AuditTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public AuditTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<RouteRecord> routeRecordsList = JsonResponseParser.parseAuditWorkflows(response);
            if (routeRecordsList != null && routeRecordsList.size() != 0) {
                for (int i = 0; i < routeRecordsList.size(); i++) {
                    RouteRecord routeRecord = routeRecordsList.get(i);
                    if (AuditMasterDB.countAuditMastersByAuditId(routeRecord.getServerId(), database) != 0) {
                        AuditMasterDB.updateAuditMaster(routeRecord, database);
                    } else {
                        AuditMasterDB.insertAuditMaster(routeRecord, database);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            syncAuditCategoryMap();

        }
    }

    /**
     * Upserts audit masters like AuditTask. If the request carried created_date, the updated-date
     * audit pass follows; otherwise the chain goes straight to the audit-category map.
     */
    private class AuditFullTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;
        JSONObject request;

        public AuditFullTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
            this.request = request;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<RouteRecord> routeRecordsList = JsonResponseParser.parseAuditWorkflows(response);
            if (routeRecordsList != null && routeRecordsList.size() != 0) {
                for (int i = 0; i < routeRecordsList.size(); i++) {
                    RouteRecord routeRecord = routeRecordsList.get(i);
                    if (AuditMasterDB.countAuditMastersByAuditId(routeRecord.getServerId(), database) != 0) {
                        AuditMasterDB.updateAuditMaster(routeRecord, database);
                    } else {
                        AuditMasterDB.insertAuditMaster(routeRecord, database);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (request.has("created_date")) {
                syncAuditMasterUpdates();
            } else {
                syncAuditCategoryMap();
            }

        }
    }

    /**
     * Upserts audit-category map rows keyed by getAuditMapserverId(), writing nothing for a null
     * or empty parse result, then requests the question-topic map.
     */
    private class AuditCategoryTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public AuditCategoryTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<AuditCategoryMap> auditCategoryMapArrayList = JsonResponseParser.parseAuditCategoryMappings(response);
            if (auditCategoryMapArrayList != null && auditCategoryMapArrayList.size() != 0) {
                for (int i = 0; i < auditCategoryMapArrayList.size(); i++) {
                    AuditCategoryMap auditCategoryMap = auditCategoryMapArrayList.get(i);
                    if (AuditCategoryMapDB.countAuditCategoryMapsByMapServerId(auditCategoryMap.getAuditMapserverId(), database) != 0) {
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
            syncQuestionTopicMap();

        }
    }

    /**
     * Upserts categories by server id for the updated-date response, then always starts the
     * created-date topic request.
     */
    private class CategoryTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public CategoryTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<AuditCategory> auditCategories = JsonResponseParser.parseCategories(response);
            CategoryMasterDB.countAllCategoryMasters(database);
            if (auditCategories != null && auditCategories.size() != 0) {
                for (int i = 0; i < auditCategories.size(); i++) {
                    AuditCategory auditCategory = auditCategories.get(i);
                    if (CategoryMasterDB.countCategoryMastersById(auditCategory.getServerId(), database) != 0) {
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
            syncTopicMaster();
        }
    }

    /**
     * Upserts categories by server id for the created-date response. The request kept here is the
     * body startCategorySync sent, so has("created_date") is true only if the category table had
     * rows at that moment.
     */
    private class CategoryFullTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;
        JSONObject request;

        public CategoryFullTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
            this.request = request;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<AuditCategory> auditCategories = JsonResponseParser.parseCategories(response);
            CategoryMasterDB.countAllCategoryMasters(database);
            if (auditCategories != null && auditCategories.size() != 0) {
                for (int i = 0; i < auditCategories.size(); i++) {
                    AuditCategory auditCategory = auditCategories.get(i);
                    if (CategoryMasterDB.countCategoryMastersById(auditCategory.getServerId(), database) != 0) {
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
            // For example, with 0 local categories at the start the key is absent and topics come
            // next. With any rows present, syncCategoryMaster sends the updated_date pass first.
            if (request.has("created_date")) {
                syncCategoryMaster();
            } else {
                syncTopicMaster();
            }
        }
    }

    /**
     * Upserts topics keyed by getAvatar(). If the request carried created_date, the updated-date
     * topic pass runs next; otherwise the created-date question request starts directly.
     */
    private class TopicTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;
        JSONObject request;

        public TopicTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
            this.request = request;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<AccountProfile> topicRecords = JsonResponseParser.parseTopics(response);
            if (topicRecords != null && topicRecords.size() != 0) {
                for (int i = 0; i < topicRecords.size(); i++) {
                    AccountProfile topicRecord = topicRecords.get(i);
                    if (TopicMasterDB.countTopicsByServerId(topicRecord.getAvatar(), database) != 0) {
                        TopicMasterDB.updateTopic(topicRecord, database);
                    } else {
                        TopicMasterDB.insertTopic(topicRecord, database);
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (request.has("created_date")) {
                syncTopicMasterUpdates();
            } else {
                syncQuestionMaster();
            }
        }
    }

    /**
     * Upserts cities by server id and finishes the chain. It stops and checks imgTopicSync, stores
     * the dealer flag and a new sync time, rewrites lbltopicSync and opens the success dialog
     * through showSyncSuccessDialog. lblCatSync keeps the time set when the first group ended, so
     * the two labels can differ by the duration of the second group.
     */
    private class CityMasterTask extends AsyncTask<Void, Void, Void> {
        JSONObject response;

        public CityMasterTask(JSONObject response, JSONObject request, int count) {
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<ShortRecord> cityRecords = JsonResponseParser.parseCities(response);
            if (cityRecords != null && cityRecords.size() != 0) {
                for (int i = 0; i < cityRecords.size(); i++) {
                    ShortRecord shortRecord = cityRecords.get(i);
                    if (CityMasterDB.countCityMastersById(shortRecord.getServerId(), database) != 0) {
                        CityMasterDB.updateCityMaster(shortRecord, database);
                    } else {
                        CityMasterDB.insertCityMaster(shortRecord, database);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            stopIconAnimation(imgTopicSync);
            setCheckIcon(imgTopicSync);
            SyncPrefs.saveDealer(context, true);
            SyncPrefs.saveSyncTime(context, DateUtils.toDisplayDateTime(DateUtils.getCurrentDateTime()));
            lbltopicSync.setText("Last Synced : " + SyncPrefs.getSyncTime(context));
            showSyncSuccessDialog();
        }
    }

}
