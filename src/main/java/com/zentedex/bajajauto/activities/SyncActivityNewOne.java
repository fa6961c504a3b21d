/*
 * Shows one row per master table (category, topic, question, audit, audit-category map,
 * question-topic map, user) with a sync icon. Tapping an icon stores that table's key in
 * syncTable, spins the icon and posts a JSON request with the user id, the buid and, when local
 * rows exist, the newest stored created or updated date. syncTable is the shared state that the
 * request builders, the animation helpers and the error callback all switch on, so each call acts
 * on the row tapped most recently. On start, a nonzero OTP in the session opens a dialog that
 * cannot be dismissed, which asks for a new password and posts its hash. Continue opens
 * DashBoardActivity.
 */
package com.zentedex.bajajauto.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.HashUtils;
import com.zentedex.bajajauto.utlis.Utils;

import app.db.AuditDatabase;
import app.db.dao.AuditMasterDB;
import app.db.dao.CategoryMasterDB;
import app.db.dao.QuestionMasterDao;
import app.db.dao.SyncMasterDao;
import app.db.dao.TopicMasterDB;
import app.db.dao.UserMasterDb;
import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;
import app.prefs.SessionManager;
import app.prefs.UserData;
import com.devspark.appmsg.AppMsg;

import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so every sync image and the continue button go through
 * the single onClick dispatcher below.
 */
public class SyncActivityNewOne extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each table row has four bound views: a title, a status text that receives the error icon, a
     * last-synced label and a tappable sync image.
     */
    @BindView(R.id.txtCategory)
    TextView txtCategory;

    @BindView(R.id.txtCatStatus)
    TextView txtCategoryStatus;
    @BindView(R.id.lblLastCatSynced)
    TextView lblCatSync;

    @BindView(R.id.imgCatSync)
    ImageView imgCatSync;

    @BindView(R.id.txtTopic)
    TextView txtTopic;
    @BindView(R.id.txtTopicStatus)
    TextView txtTopicStatus;
    @BindView(R.id.lblLastTopicSynced)
    TextView lbltopicSync;
    @BindView(R.id.imgTopicSync)
    ImageView imgTopicSync;


    @BindView(R.id.txtQuestion)
    TextView txtQuestion;
    @BindView(R.id.txtQuestionStatus)
    TextView txtQuestionStatus;
    @BindView(R.id.lblLastQuestionSynced)
    TextView lblQuestionSync;
    @BindView(R.id.imgQuestionSync)
    ImageView imgQuestionSync;

    @BindView(R.id.txtAuditMaster)
    TextView txtAuditMaster;
    @BindView(R.id.txtAuditMasterStatus)
    TextView txtAuditMasterStatus;
    @BindView(R.id.lblLastAuditSynced)
    TextView lblAuditSynced;
    @BindView(R.id.imgAuditMasterSync)
    ImageView imgAuditMasterSync;


    @BindView(R.id.txtAuditCatMap)
    TextView txtAuditCategoryMap;
    @BindView(R.id.txtAuditCategoryMapStatus)
    TextView txtAuditCategoryMapStatus;
    @BindView(R.id.lblLastAuditCatSynced)
    TextView lblAuditCatSynced;
    @BindView(R.id.imgAuditCategorySync)
    ImageView imgAuditCategoryMapSync;

    @BindView(R.id.txtQuestionTopic)
    TextView txtQuestionTop;
    @BindView(R.id.txtAuditQuestionTopicStatus)
    TextView txtAuditQuestionTopicStatus;
    @BindView(R.id.lblLastTopicMapSynced)
    TextView lblAuditTopiSynced;
    @BindView(R.id.imgAuditQuestionTopicSync)
    ImageView imgAuditQuestionTopicSync;


    @BindView(R.id.txtDealer)
    TextView txtUser;
    @BindView(R.id.lblLastDealerSynced)
    TextView lblDealerSync;
    @BindView(R.id.txtUserMasterSyncStatus)
    TextView txtUserMasterSyncStatus;
    @BindView(R.id.imgDealerSync)
    ImageView imgUserMasterSync;

    @BindView(R.id.btnContinue)
    Button btnContinue;
    /**
     * Obtained once in onCreate and passed to every DAO count and date lookup in this class.
     */
    AuditDatabase database;

    /**
     * Key of the row whose sync was started last; it starts empty, so the switch helpers fall to
     * their default branch and touch no view until an icon is tapped.
     */
    String syncTable = "";
    /**
     * One requester reused for every table request; the password change constructs its own
     * JsonPostRequester instead.
     */
    JsonPostRequester syncService;
    Context context;

    /**
     * Loaded at the end of setupSyncButtons and set to null if SessionManager throws; read by
     * onCreate and by both request builders.
     */
    UserData userSession;

    /**
     * Kept as a field so passwordChangeListener can dismiss it after a successful change.
     */
    Dialog dialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinue:
                startActivity(new Intent(SyncActivityNewOne.this, DashBoardActivity.class));
                break;
            case R.id.imgCatSync:
                // Each sync case checks connectivity first, so nothing spins and nothing is sent
                // while offline. The key is assigned before startSyncAnimation and the request
                // builders because all of them read it.
                if (Utils.isNetworkAvailable(context)) {
                    syncTable = "categoryMasterTable";
                    startSyncAnimation();
                    // The created-records request always goes out; the updated-records request
                    // follows only when the table already has local rows. Both replies arrive at
                    // syncListener.
                    requestCreatedSync();
                    if (CategoryMasterDB.countAllCategoryMasters(database) > 0) {
                        requestUpdatedSync();
                    }

                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }
                break;
            case R.id.imgTopicSync:
                if (Utils.isNetworkAvailable(context)) {
                    syncTable = "topicMasterTable";
                    startSyncAnimation();
                    requestCreatedSync();
                    if (TopicMasterDB.countTopics(database) > 0) {
                        requestUpdatedSync();
                    }
                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }
                break;
            case R.id.imgQuestionSync:
                if (Utils.isNetworkAvailable(context)) {
                    syncTable = "questionMasterTable";
                    startSyncAnimation();
                    requestCreatedSync();
                    if (QuestionMasterDao.countAll(database) > 0) {
                        requestUpdatedSync();
                    }

                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }
                break;
            case R.id.imgAuditMasterSync:
                if (Utils.isNetworkAvailable(context)) {
                    syncTable = "auditMasterTable";
                    startSyncAnimation();
                    requestCreatedSync();
                    if (AuditMasterDB.countAllAuditMasters(database) > 0) {
                        requestUpdatedSync();
                    }
                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }
                break;


            // The two map tables and the user master send only the created-records request.
            case R.id.imgAuditCategorySync:
                if (Utils.isNetworkAvailable(context)) {
                    syncTable = "auditCategoryMap";
                    startSyncAnimation();
                    requestCreatedSync();
                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }
                break;
            case R.id.imgAuditQuestionTopicSync:
                if (Utils.isNetworkAvailable(context)) {
                    syncTable = "questionTopicMap";
                    startSyncAnimation();
                    requestCreatedSync();
                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }
                break;
            case R.id.imgDealerSync:
                if (Utils.isNetworkAvailable(context)) {
                    syncTable = "userMasterTable";
                    startSyncAnimation();
                    requestCreatedSync();
                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }
                break;
        }
    }

    ResponseCallback syncListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object result, JSONObject response) {

        }

        // Reads syncTable when the error arrives, so the spinner it stops and the error icon it
        // sets belong to the row tapped last. It shows the error's text, or a generic message when
        // error is null.
        @Override
        public void onError(Object error) {
            stopSyncAnimation();
            showSyncErrorIcon();
            if (error != null)
                AppMsg.makeText(SyncActivityNewOne.this,
                        error.toString(), AppMsg.STYLE_ALERT).show();
            else
                AppMsg.makeText(SyncActivityNewOne.this,
                        "Server Erorr !!",
                        AppMsg.STYLE_ALERT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_sync_new_one);

        // context and database are assigned before setupSyncButtons, which reads database for its
        // SyncMasterDao lookups.
        this.context = this;
        this.database = AuditDatabase.getInstance(this);

        // Binding has to come before setupSyncButtons, because that method attaches listeners to
        // the bound views, which are null until now.
        ButterKnife.bind(this);

        syncService = new JsonPostRequester();
        setupSyncButtons();

        // setupSyncButtons has just loaded userSession, so this check depends on that call coming
        // first; a positive OTP makes the user set a new password before going on.
        if (userSession.getOtp() > 0) {
            showPasswordDialog();
        }
    }

    private void showPasswordDialog() {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Not cancelable, so neither back nor an outside tap closes it; only a SUCCESS reply in
        // passwordChangeListener dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dailog_forgot_password);
        // Called after setContentView, it makes the dialog full width with a height that fits its
        // content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        EditText editPassword = dialog.findViewById(R.id.input_password);
        EditText editConfirmPassword = dialog.findViewById(R.id.input_confirm_password);
        Button saveBtn = dialog.findViewById(R.id.btnSubmit);


        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: network, an empty password, an empty confirmation, then
                // a match. Only the first failing check shows its message.
                if (Utils.isNetworkAvailable(context)) {
                    String password = editPassword.getText().toString();
                    String confirmPassword = editConfirmPassword.getText().toString();

                    if (TextUtils.isEmpty(password)) {
                        AppMsg.makeText(SyncActivityNewOne.this, "Password cannot be empty", AppMsg.STYLE_ALERT).show();

                    } else if (TextUtils.isEmpty(confirmPassword)) {
                        AppMsg.makeText(SyncActivityNewOne.this, "Confirm Password cannot be empty", AppMsg.STYLE_ALERT).show();
                    } else if (passwordMatches(password, confirmPassword)) {
                        JSONObject passObj = new JSONObject();
                        try {
                            passObj.put("user_id", SessionManager.getUserData(context).getUserId());
                            // The password is hashed twice: its SHA-256 hex digest is fed into
                            // MD5, and only that MD5 hex string is sent.
                            String passHash = HashUtils.sha256Hex(password);
                            passHash = HashUtils.md5Hex(passHash);
                            passObj.put("password", passHash);
                            passObj.put("otp", SessionManager.getUserData(context).getOtp());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }

                        // The reply is delivered to passwordChangeListener, which decides whether
                        // the dialog closes.
                        new JsonPostRequester(SyncActivityNewOne.this.context, passObj, "https://audit-sync.example/dss/webservice/changePassword", passwordChangeListener);

                    } else {
                        AppMsg.makeText(SyncActivityNewOne.this, "Password and Confirm password not matching", AppMsg.STYLE_ALERT).show();
                    }

                } else {
                    AppMsg.makeText(SyncActivityNewOne.this, "Internet Connection not available !!", AppMsg.STYLE_ALERT).show();

                }

            }


        });

        dialog.show();
    }

    ResponseCallback passwordChangeListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object result, JSONObject response) throws JSONException {
            // The raw result is parsed again as JSON. A missing status or msg key throws
            // JSONException out of onSuccess. status is compared without case, so "success" or
            // "Success" also count.
            JSONObject reply = new JSONObject(result.toString());
            if (reply.getString("status").equalsIgnoreCase("SUCCESS")) {
                // Sets the stored password state to 0, then closes the dialog and shows the
                // server's msg text.
                SessionManager.setPasswordState(context, 0);
                dialog.dismiss();
                AppMsg.makeText(SyncActivityNewOne.this, reply.getString("msg"), AppMsg.STYLE_INFO).show();
            } else {
                AppMsg.makeText(SyncActivityNewOne.this, "Sorry , Unable to change password , Try Again", AppMsg.STYLE_ALERT).show();
            }
        }

        @Override
        public void onError(Object error) {
            // A transport error and a non-SUCCESS status show the same retry message and leave the
            // dialog open.
            AppMsg.makeText(SyncActivityNewOne.this, "Sorry , Unable to change password , Try Again", AppMsg.STYLE_ALERT).show();
        }
    };

    /**
     * Attaches this activity as click listener to all seven sync images and the continue button.
     * Each last-synced label is filled with DateUtils.getCurrentDateTime(), so it shows the time
     * the screen was built.
     */
    public void setupSyncButtons() {
        imgCatSync.setOnClickListener(this);

        SyncMasterDao.getByTableName(database, "categoryMasterTable");
        lblCatSync.setText("Last Synced : " + DateUtils.getCurrentDateTime());

        imgTopicSync.setOnClickListener(this);
        SyncMasterDao.getByTableName(database, "topicMasterTable");
        lbltopicSync.setText("Last Synced  : " + DateUtils.getCurrentDateTime());

        imgQuestionSync.setOnClickListener(this);
        SyncMasterDao.getByTableName(database, "questionMasterTable");
        lblQuestionSync.setText("Last Synced : " + DateUtils.getCurrentDateTime());

        imgAuditMasterSync.setOnClickListener(this);
        SyncMasterDao.getByTableName(database, "auditMasterTable");
        lblAuditSynced.setText("Last Synced : " + DateUtils.getCurrentDateTime());

        imgAuditCategoryMapSync.setOnClickListener(this);
        SyncMasterDao.getByTableName(database, "auditMasterTable");
        lblAuditCatSynced.setText("Last Synced : " + DateUtils.getCurrentDateTime());
        imgAuditQuestionTopicSync.setOnClickListener(this);
        SyncMasterDao.getByTableName(database, "auditMasterTable");
        lblAuditTopiSynced.setText("Last Synced : " + DateUtils.getCurrentDateTime());
        imgUserMasterSync.setOnClickListener(this);
        SyncMasterDao.getByTableName(database, "userMasterTable");
        lblDealerSync.setText("Last Synced : " + DateUtils.getCurrentDateTime());
        btnContinue.setOnClickListener(this);
        try {
            this.userSession = SessionManager.getUserData(this);
        } catch (Exception e) {
            this.userSession = null;
        }
    }


    // Exact comparison of the password with its confirmation
    public boolean passwordMatches(String password, String retypePassword) {

        Pattern regex = Pattern.compile(Pattern.quote(password));
        Matcher match = regex.matcher(retypePassword);
        if (match.matches()) {
            return true;
        }

        return false;
    }

    /**
     * Builds a red 32dp exclamation-circle icon and places it on the status text of the row named
     * by syncTable. An unknown or empty key returns without changing anything.
     */
    public void showSyncErrorIcon() {
        IconicsDrawable syncIco = new IconicsDrawable(this);
        syncIco.icon(FontAwesome.Icon.faw_exclamation_circle);
        syncIco.color(getResources().getColor(R.color.red_800));
        syncIco.sizeDp(32);

        TextView txt = null;
        switch (syncTable) {
            case "categoryMasterTable":
                txt = txtCategoryStatus;
                break;
            case "topicMasterTable":
                txt = txtTopicStatus;
                break;
            case "questionMasterTable":
                txt = txtQuestionStatus;
                break;
            case "auditMasterTable":
                txt = txtAuditMasterStatus;
                break;
            case "auditCategoryMap":
                txt = txtAuditCategoryMapStatus;
                break;
            case "questionTopicMap":
                txt = txtAuditQuestionTopicStatus;
                break;
            case "userMasterTable":
                txt = txtUserMasterSyncStatus;
                break;
            default:
                return;
        }

        // Only the right-hand slot is given a drawable; passing null for the other three clears
        // any left, top or bottom drawable on that text.
        txt.setCompoundDrawables(null, null, syncIco, null);

    }

    /**
     * Loads the rotation animation and attaches it to the current row's sync image;
     * stopSyncAnimation clears it from the same image. The key-to-view mapping repeats in
     * showSyncErrorIcon and stopSyncAnimation, so a new table needs a case in each of these
     * switches and in the request builders.
     */
    public void startSyncAnimation() {
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);

        ImageView imgSync = null;
        switch (syncTable) {
            case "categoryMasterTable":
                imgSync = imgCatSync;
                break;
            case "topicMasterTable":
                imgSync = imgTopicSync;
                break;
            case "questionMasterTable":
                imgSync = imgQuestionSync;
                break;
            case "auditMasterTable":
                imgSync = imgAuditMasterSync;
                break;
            case "auditCategoryMap":
                imgSync = imgAuditCategoryMapSync;
                break;
            case "questionTopicMap":
                imgSync = imgAuditQuestionTopicSync;
                break;
            case "userMasterTable":
                imgSync = imgUserMasterSync;
                break;
            default:
                return;
        }

        imgSync.setAnimation(rotation);
    }

    // Requests records created since the newest locally stored creation date
    public void requestCreatedSync() {
        JSONObject request = new JSONObject();

        try {
            // If userSession is null, the NullPointerException lands in the general catch below
            // and no request is sent.
            request.put("user_id", userSession.getUserId());
            request.put("buid", userSession.getBuid());
            String api = "";
            switch (syncTable) {
                case "categoryMasterTable":
                    if (CategoryMasterDB.countAllCategoryMasters(database) > 0) {
                        String lastSynced = CategoryMasterDB.getLatestServerCreatedDate(database);
                        request.put("created_date", lastSynced);
                    }
                    api = "https://audit-sync.example/dss/webservice/categoryMaster";

                    break;
                case "topicMasterTable":
                    if (TopicMasterDB.countTopics(database) > 0) {
                        String maxCreatedOn = TopicMasterDB.getMaxCreatedDate(database);
                        request.put("created_date", maxCreatedOn);

                    }

                    api = "https://audit-sync.example/dss/webservice/topicMaster";
                    break;
                case "questionMasterTable":
                    if (QuestionMasterDao.countAll(database) > 0) {
                        String maxCreatedOn = QuestionMasterDao.getMaxCreatedDate(database);
                        request.put("created_date", maxCreatedOn);

                    }

                    api = "https://audit-sync.example/dss/webservice/questionMaster";

                    break;
                case "auditMasterTable":
                    if (AuditMasterDB.countAllAuditMasters(database) > 0) {
                        String maxCreatedOn = AuditMasterDB.getLatestServerCreatedDate(database);
                        request.put("created_date", maxCreatedOn);

                    }

                    api = "https://audit-sync.example/dss/webservice/auditMaster";

                    break;
                case "auditCategoryMap":
                    api = "https://audit-sync.example/dss/webservice/auditCategoryMap";
                    break;
                case "questionTopicMap":
                    api = "https://audit-sync.example/dss/webservice/questionTopicMap";
                    break;
                case "userMasterTable":
                    api = "https://audit-sync.example/dss/webservice/userMaster";

                    break;
            }

            // Sent through the shared syncService to syncListener; any exception while building
            // the body is only printed, and this line is then skipped.
            syncService.send(this, request, api, syncListener);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Requests records updated since the newest locally stored update date
    public void requestUpdatedSync() {
        JSONObject request = new JSONObject();

        try {
            request.put("user_id", userSession.getUserId());
            request.put("buid", userSession.getBuid());
            String api = "";
            switch (syncTable) {
                case "categoryMasterTable":
                    if (CategoryMasterDB.countAllCategoryMasters(database) > 0) {
                        String lastSynced = CategoryMasterDB.getLatestServerUpdatedDate(database);
                        request.put("updated_date", lastSynced);
                    }
                    api = "https://audit-sync.example/dss/webservice/categoryMaster";

                    break;
                case "topicMasterTable":
                    if (TopicMasterDB.countTopics(database) > 0) {
                        String maxModifiedOn = TopicMasterDB.getMaxUpdatedDate(database);
                        request.put("updated_date", maxModifiedOn);

                    }

                    api = "https://audit-sync.example/dss/webservice/topicMaster";
                    break;
                case "questionMasterTable":
                    if (QuestionMasterDao.countAll(database) > 0) {
                        String maxModifiedOn = QuestionMasterDao.getMaxUpdatedDate(database);
                        request.put("updated_date", maxModifiedOn);

                    }

                    api = "https://audit-sync.example/dss/webservice/questionMaster";

                    break;
                case "auditMasterTable":
                    if (AuditMasterDB.countAllAuditMasters(database) > 0) {
                        String maxModifiedOn = AuditMasterDB.getLatestServerUpdatedDate(database);
                        request.put("updated_date", maxModifiedOn);

                    }

                    api = "https://audit-sync.example/dss/webservice/auditMaster";

                    break;
                case "userMasterTable":
                    if (UserMasterDb.getUserCount(database) > 0) {
                        String maxModifiedOn = UserMasterDb.getMaxUpdatedDate(database);
                        request.put("updated_date", maxModifiedOn);
                    }
                    api = "https://audit-sync.example/dss/webservice/userMaster";

                    break;
            }

            syncService.send(this, request, api, syncListener);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from syncListener.onError to stop the current row's spinner; an empty or unknown key
     * returns without touching any view.
     */
    public void stopSyncAnimation() {
        ImageView imgSync = null;
        switch (syncTable) {
            case "categoryMasterTable":
                imgSync = imgCatSync;
                break;
            case "topicMasterTable":
                imgSync = imgTopicSync;
                break;
            case "questionMasterTable":
                imgSync = imgQuestionSync;
                break;
            case "auditMasterTable":
                imgSync = imgAuditMasterSync;
                break;
            case "auditCategoryMap":
                imgSync = imgAuditCategoryMapSync;
                break;
            case "questionTopicMap":
                imgSync = imgAuditQuestionTopicSync;
                break;
            case "userMasterTable":
                imgSync = imgUserMasterSync;
                break;
            default:
                return;
        }

        imgSync.clearAnimation();
    }
}
