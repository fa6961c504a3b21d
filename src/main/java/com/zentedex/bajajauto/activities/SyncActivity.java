/*
 * Lets the user pull master tables from the server one at a time, with one sync icon per table,
 * and first forces a password change when the stored session carries an OTP. A tap stores that
 * table's key in tableName, starts a rotation on its icon and posts one or two requests. Each
 * request carries the session's user_id and buid and, for tables that already have local rows, the
 * latest stored created or updated date. When a request fails, the shared syncListener reads
 * tableName again to stop the matching animation and show an error icon. So every method that
 * switches on tableName must use the same seven string keys. The continue button moves on to
 * DashBoardActivity.
 */
package com.zentedex.bajajauto.activities;

import com.mikepenz.iconics.IconicsDrawable;
import com.devspark.appmsg.AppMsg;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.HashUtils;
import com.zentedex.bajajauto.utlis.Utils;

import app.db.AuditDatabase;
import app.db.dao.AuditMasterDB;
import app.db.dao.CategoryMasterDB;
import app.db.dao.QuestionMasterDao;
import app.db.dao.TopicMasterDB;
import app.db.dao.UserMasterDb;
import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;
import app.prefs.SessionManager;
import app.prefs.UserData;

import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the single click listener for all seven sync icons and the continue button; onClick
 * tells them apart by view id.
 */
public class SyncActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the activity itself once onCreate has run; the dialog, the network checks and the
     * requesters all receive it.
     */
    Context context;
    /**
     * Assigned only when showPasswordDialog runs; passwordChangeListener dismisses it on success,
     * which relies on the dialog having been created first.
     */
    Dialog passwordDialog;
    /**
     * One requester is reused for every table sync, while the password change builds its own
     * JsonPostRequester.
     */
    JsonPostRequester apiClient;
    /**
     * Loaded in bindSyncListeners and set to null if SessionManager throws; with a null session no
     * password dialog is shown, and the sync requests fail inside their try blocks.
     */
    UserData session;
    /**
     * Queried for row counts and latest dates, which decide whether a date filter is added to a
     * sync request.
     */
    AuditDatabase db;

    /**
     * All fields annotated with BindView are injected by ButterKnife.bind in onCreate and must not
     * be touched before that call.
     */
    @BindView(R.id.txtCategory)
    TextView txtCategory;
    @BindView(R.id.txtCategoryStatus)
    TextView txtCategoryStatus;
    @BindView(R.id.txtTopic)
    TextView txtTopic;
    @BindView(R.id.txtTopicStatus)
    TextView txtTopicStatus;
    @BindView(R.id.txtQuestion)
    TextView txtQuestion;
    @BindView(R.id.txtQuestionStatus)
    TextView txtQuestionStatus;
    @BindView(R.id.txtQuestionTop)
    TextView txtQuestionTop;
    @BindView(R.id.txtAuditMasterStatus)
    TextView txtAuditMasterStatus;
    @BindView(R.id.txtAuditMaster)
    TextView txtAuditMaster;
    @BindView(R.id.txtAuditQuestionTopicStatus)
    TextView txtAuditQuestionTopicStatus;
    @BindView(R.id.txtAuditCategoryMapStatus)
    TextView txtAuditCategoryMapStatus;
    @BindView(R.id.txtAuditCategoryMap)
    TextView txtAuditCategoryMap;
    @BindView(R.id.txtUserMasterSyncStatus)
    TextView txtUserMasterSyncStatus;
    @BindView(R.id.txtUser)
    TextView txtUser;
    @BindView(R.id.btnContinue)
    Button btnContinue;
    @BindView(R.id.imgCatSync)
    ImageView imgCatSync;
    @BindView(R.id.imgTopicSync)
    ImageView imgTopicSync;
    @BindView(R.id.imgQuestionSync)
    ImageView imgQuestionSync;
    @BindView(R.id.imgAuditMasterSync)
    ImageView imgAuditMasterSync;
    @BindView(R.id.imgAuditQuestionTopicSync)
    ImageView imgAuditQuestionTopicSync;
    /**
     * The field is named imgAuditCategoryMapSync but is bound to R.id.imgAuditCategorySync, and
     * onClick matches that same id.
     */
    @BindView(R.id.imgAuditCategorySync)
    ImageView imgAuditCategoryMapSync;
    @BindView(R.id.imgUserMasterSync)
    ImageView imgUserMasterSync;


    /**
     * Key of the table being synced right now, read by the animation, request, error-icon and
     * error-callback methods; until a sync icon is tapped it matches no switch case, so those
     * methods do nothing.
     */
    String tableName = "";

    /**
     * Shared by every table sync, so it cannot tell which request a response belongs to and relies
     * on tableName instead.
     */
    ResponseCallback syncListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject jsonObject) {

        }

        @Override
        public void onError(Object error) {
            // tableName is read when the error arrives, not when the request was sent, so if
            // another icon was tapped in between, the newer table's icon is the one stopped and
            // flagged.
            stopSyncAnimation();
            showSyncErrorIcon();
            // A non-null error is shown through its toString(); a null error falls back to a
            // generic alert.
            if (error != null) {
                AppMsg.makeText(SyncActivity.this, error.toString(), AppMsg.STYLE_ALERT).show();

            } else {
                AppMsg.makeText(SyncActivity.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    ResponseCallback passwordChangeListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject jsonObject) throws JSONException {
            // Parses response as text instead of using jsonObject; if the reply lacks status or
            // msg, getString throws JSONException, which onSuccess declares and passes on.
            JSONObject reply = new JSONObject(response.toString());
            // The status is compared without regard to case; any other value shows the failure
            // alert and keeps the non-cancelable dialog open for another attempt.
            if (reply.getString("status").equalsIgnoreCase("SUCCESS")) {
                // Resetting the password state to 0 records that the OTP-driven change is
                // complete.
                SessionManager.setPasswordState(context, 0);
                passwordDialog.dismiss();
                AppMsg.makeText(SyncActivity.this, reply.getString("msg"), AppMsg.STYLE_INFO).show();
            } else {
                AppMsg.makeText(SyncActivity.this, "Sorry , Unable to change password , Try Again", AppMsg.STYLE_ALERT).show();
            }
        }

        @Override
        public void onError(Object error) {
            AppMsg.makeText(SyncActivity.this, "Sorry , Unable to change password , Try Again", AppMsg.STYLE_ALERT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_sync);
        context = this;
        db = AuditDatabase.getInstance(this);
        ButterKnife.bind(this);

        apiClient = new JsonPostRequester();

        // Must run after ButterKnife.bind because it registers listeners on the injected views,
        // and before the check below because it is what loads session.
        bindSyncListeners();

        // The dialog is shown only when a session exists and its OTP is positive; an OTP of 0 or
        // less skips it.
        if (session != null && session.getOtp() > 0)
            showPasswordDialog();
    }

    //Asks for a new password and sends it to the server
    private void showPasswordDialog() {
        // Built fresh on every call with no title bar; together with setCancelable(false), the
        // only way to close it is a successful reply in passwordChangeListener.
        passwordDialog = new Dialog(context);
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        passwordDialog.setCancelable(false); // Make Dialog Non Cancelable
        passwordDialog.setContentView(R.layout.dailog_forgot_password); // Setting Layout to Dialog
        // Stretches the dialog to the full screen width while its height follows the content.
        passwordDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText etPassword = passwordDialog.findViewById(R.id.input_password);
        final EditText etRePassword = passwordDialog.findViewById(R.id.input_confirm_password);
        Button btnSubmit = passwordDialog.findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in the order network, password not empty, confirmation not empty,
                // then match; the first one that fails shows its alert and nothing is sent.
                if (Utils.isNetworkAvailable(SyncActivity.this.context)) {
                    String password = etPassword.getText().toString();
                    String confirmPassword = etRePassword.getText().toString();

                    if (!TextUtils.isEmpty(password)) {

                        if (!TextUtils.isEmpty(confirmPassword)) {

                            if (passwordMatches(password, confirmPassword)) {

                                JSONObject request = new JSONObject();
                                try {
                                    request.put("user_id", SessionManager.getUserData(SyncActivity.this.context).getUserId());
                                    // The password is hashed twice before it leaves the device:
                                    // first to a SHA-256 hex string, then to the MD5 hex of that
                                    // string; one of these HashUtils calls declares the
                                    // NoSuchAlgorithmException caught below.
                                    request.put("password", HashUtils.md5Hex(HashUtils.sha256Hex(password)));
                                    // The user id and OTP are read fresh from SessionManager here
                                    // rather than from the session field.
                                    request.put("otp", SessionManager.getUserData(SyncActivity.this.context).getOtp());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                }
                                // Uses a separate requester with the change-password endpoint; the
                                // outcome is reported to passwordChangeListener.
                                new JsonPostRequester(SyncActivity.this.context, request, "https://portal.example/dss/webservice/changePassword", passwordChangeListener);

                            } else {
                                AppMsg.makeText(SyncActivity.this, "Password and Confirm password not matching", AppMsg.STYLE_ALERT).show();
                            }

                        } else {
                            AppMsg.makeText(SyncActivity.this, "Confirm Password cannot be empty", AppMsg.STYLE_ALERT).show();
                        }
                    } else {
                        AppMsg.makeText(SyncActivity.this, "Password cannot be empty", AppMsg.STYLE_ALERT).show();
                    }

                } else {
                    AppMsg.makeText(SyncActivity.this, "Internet Connection not available !!", AppMsg.STYLE_ALERT).show();
                }
            }
        });
        passwordDialog.show();
    }

    // On Click handlers for sync buttons
    public void bindSyncListeners() {
        imgCatSync.setOnClickListener(this);

        imgTopicSync.setOnClickListener(this);

        imgQuestionSync.setOnClickListener(this);

        imgAuditMasterSync.setOnClickListener(this);

        imgAuditCategoryMapSync.setOnClickListener(this);

        imgAuditQuestionTopicSync.setOnClickListener(this);

        imgUserMasterSync.setOnClickListener(this);

        btnContinue.setOnClickListener(this);

        try {
            session = SessionManager.getUserData(context);
        } catch (Exception e) {
            session = null;
        }


    }

    // Exact comparison of the password with its confirmation
    public boolean passwordMatches(String password, String rePassword) {
        // Pattern.quote turns the password into a literal, so characters such as "." are not regex
        // metacharacters, and matches() requires the whole confirmation to match. For example,
        // "a.c" against "abc" is false, and "secret" against "secret1" is false.
        Pattern pattern = Pattern.compile(Pattern.quote(password));
        Matcher matcher = pattern.matcher(rePassword);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a 32dp exclamation-circle icon in the accent color and sets it as the right-hand
     * compound drawable of the current table's status text. When tableName matches no case, the
     * icon is built but not shown.
     */
    public void showSyncErrorIcon() {
        IconicsDrawable icon = new IconicsDrawable(this);
        icon.icon(FontAwesome.Icon.faw_exclamation_circle);
        icon.color(getResources().getColor(R.color.colorAccent));
        icon.sizeDp(32);

        switch (tableName) {
            case "categoryMasterTable":
                txtCategoryStatus.setCompoundDrawables(null, null, icon, null);
                break;

            case "topicMasterTable":
                txtTopicStatus.setCompoundDrawables(null, null, icon, null);
                break;

            case "questionMasterTable":
                txtQuestionStatus.setCompoundDrawables(null, null, icon, null);
                break;

            case "auditMasterTable":
                txtAuditMasterStatus.setCompoundDrawables(null, null, icon, null);
                break;

            case "auditCategoryMap":
                txtAuditCategoryMapStatus.setCompoundDrawables(null, null, icon, null);
                break;

            case "questionTopicMap":
                txtAuditQuestionTopicStatus.setCompoundDrawables(null, null, icon, null);
                break;

            case "userMasterTable":
                txtUserMasterSyncStatus.setCompoundDrawables(null, null, icon, null);
                break;
        }
    }

    /**
     * Loads a new rotation animation on each call and attaches it to the current table's sync
     * icon; stopSyncAnimation clears it again by the same tableName key.
     */
    public void startSyncAnimation() {
        Animation rotateAbout = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);

        switch (tableName) {
            case "categoryMasterTable":
                imgCatSync.setAnimation(rotateAbout);
                break;

            case "topicMasterTable":
                imgTopicSync.setAnimation(rotateAbout);
                break;

            case "questionMasterTable":
                imgQuestionSync.setAnimation(rotateAbout);
                break;

            case "auditMasterTable":
                imgAuditMasterSync.setAnimation(rotateAbout);
                break;

            case "auditCategoryMap":
                imgAuditCategoryMapSync.setAnimation(rotateAbout);
                break;

            case "questionTopicMap":
                imgAuditQuestionTopicSync.setAnimation(rotateAbout);
                break;

            case "userMasterTable":
                imgUserMasterSync.setAnimation(rotateAbout);
                break;
        }

    }

    /**
     * Asks for new rows of the current table. For example, categoryMasterTable with local rows
     * posts user_id, buid and created_date set to the latest stored created date to
     * categoryMaster. With an empty local table it posts only user_id and buid. The two map tables
     * and userMasterTable never add a date.
     */
    public void requestSync() {

        JSONObject request = new JSONObject();
        try {
            // A null session throws here; the throw is caught by the general catch below, so no
            // request is sent.
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            String endpoint = "";

            switch (tableName) {
                case "categoryMasterTable":
                    endpoint = "https://portal.example/dss/webservice/categoryMaster";
                    if (CategoryMasterDB.countAllCategoryMasters(db) > 0) {
                        request.put("created_date", CategoryMasterDB.getLatestServerCreatedDate(db));
                    }
                    break;

                case "topicMasterTable":
                    endpoint = "https://portal.example/dss/webservice/topicMaster";
                    if (TopicMasterDB.countTopics(db) > 0) {
                        request.put("created_date", TopicMasterDB.getMaxCreatedDate(db));
                    }
                    break;

                case "questionMasterTable":
                    endpoint = "https://portal.example/dss/webservice/questionMaster";
                    if (QuestionMasterDao.countAll(db) > 0) {
                        request.put("created_date", QuestionMasterDao.getMaxCreatedDate(db));
                    }
                    break;

                case "auditMasterTable":
                    endpoint = "https://portal.example/dss/webservice/auditMaster";
                    if (AuditMasterDB.countAllAuditMasters(db) > 0) {
                        request.put("created_date", AuditMasterDB.getLatestServerCreatedDate(db));
                    }
                    break;

                case "auditCategoryMap":
                    endpoint = "https://portal.example/dss/webservice/auditCategoryMap";
                    break;

                case "questionTopicMap":
                    endpoint = "https://portal.example/dss/webservice/questionTopicMap";
                    break;

                case "userMasterTable":
                    endpoint = "https://portal.example/dss/webservice/userMaster";
                    break;
            }
            // Every table's request goes through the shared apiClient and reports back to
            // syncListener.
            apiClient.send(context, request, endpoint, syncListener);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Works like requestSync but adds updated_date, the latest stored update time, to ask for
     * changed rows. auditCategoryMap and questionTopicMap have no case here, so for them the
     * endpoint stays empty.
     */
    public void requestUpdatedData() {

        JSONObject request = new JSONObject();
        try {
            request.put("user_id", session.getUserId());
            request.put("buid", session.getBuid());
            String endpoint = "";

            switch (tableName) {
                case "categoryMasterTable":
                    endpoint = "https://portal.example/dss/webservice/categoryMaster";
                    if (CategoryMasterDB.countAllCategoryMasters(db) > 0) {
                        request.put("updated_date", CategoryMasterDB.getLatestServerUpdatedDate(db));
                    }
                    break;

                case "topicMasterTable":
                    endpoint = "https://portal.example/dss/webservice/topicMaster";
                    if (TopicMasterDB.countTopics(db) > 0) {
                        request.put("updated_date", TopicMasterDB.getMaxUpdatedDate(db));
                    }
                    break;

                case "questionMasterTable":
                    endpoint = "https://portal.example/dss/webservice/questionMaster";
                    if (QuestionMasterDao.countAll(db) > 0) {
                        request.put("updated_date", QuestionMasterDao.getMaxUpdatedDate(db));
                    }
                    break;

                case "auditMasterTable":
                    endpoint = "https://portal.example/dss/webservice/auditMaster";
                    if (AuditMasterDB.countAllAuditMasters(db) > 0) {
                        request.put("updated_date", AuditMasterDB.getLatestServerUpdatedDate(db));
                    }
                    break;

                case "userMasterTable":
                    endpoint = "https://portal.example/dss/webservice/userMaster";
                    // The user master table counts its rows with UserMasterDb.getUserCount and
                    // adds a date only when that count is positive.
                    if (UserMasterDb.getUserCount(db) > 0) {
                        request.put("updated_date", UserMasterDb.getMaxUpdatedDate(db));
                    }
                    break;
            }
            apiClient.send(context, request, endpoint, syncListener);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Undoes startSyncAnimation for the icon that tableName names now; syncListener.onError calls
     * it before showing the error icon.
     */
    public void stopSyncAnimation() {

        switch (tableName) {
            case "categoryMasterTable":
                imgCatSync.clearAnimation();
                break;

            case "topicMasterTable":
                imgTopicSync.clearAnimation();
                break;

            case "questionMasterTable":
                imgQuestionSync.clearAnimation();
                break;

            case "auditMasterTable":
                imgAuditMasterSync.clearAnimation();
                break;

            case "auditCategoryMap":
                imgAuditCategoryMapSync.clearAnimation();
                break;

            case "questionTopicMap":
                imgAuditQuestionTopicSync.clearAnimation();
                break;

            case "userMasterTable":
                imgUserMasterSync.clearAnimation();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCatSync:
                if (Utils.isNetworkAvailable(context)) {

                    tableName = "categoryMasterTable";
                    startSyncAnimation();
                    requestSync();

                    //Update if any changes in categories
                    if (CategoryMasterDB.countAllCategoryMasters(db) > 0)
                        requestUpdatedData();


                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }
                break;

            case R.id.imgTopicSync:
                if (Utils.isNetworkAvailable(context)) {

                    tableName = "topicMasterTable";
                    startSyncAnimation();
                    requestSync();

                    //Update if any changes in topics
                    if (TopicMasterDB.countTopics(db) > 0)
                        requestUpdatedData();

                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }

                break;

            case R.id.imgQuestionSync:
                if (Utils.isNetworkAvailable(context)) {
                    tableName = "questionMasterTable";
                    startSyncAnimation();
                    requestSync();

                    //Update if any changes in questions
                    if (QuestionMasterDao.countAll(db) > 0)
                        requestUpdatedData();

                    // After the question sync, tableName is switched to questionTopicMap and that
                    // table's request is sent without starting its animation. A later error
                    // therefore stops and flags the question-topic row, not the question row.
                    tableName = "questionTopicMap";
                    requestSync();

                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }

                break;

            case R.id.imgAuditMasterSync:
                if (Utils.isNetworkAvailable(context)) {

                    tableName = "auditMasterTable";
                    startSyncAnimation();
                    requestSync();

                    //Update if any changes in audit masters
                    if (AuditMasterDB.countAllAuditMasters(db) > 0)
                        requestUpdatedData();

                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }

                break;

            case R.id.imgAuditCategorySync:
                if (Utils.isNetworkAvailable(context)) {
                    tableName = "auditCategoryMap";
                    startSyncAnimation();
                    requestSync();
                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }

                break;

            case R.id.imgAuditQuestionTopicSync:
                if (Utils.isNetworkAvailable(context)) {
                    tableName = "questionTopicMap";
                    startSyncAnimation();
                    requestSync();
                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }

                break;

            case R.id.imgUserMasterSync:
                if (Utils.isNetworkAvailable(context)) {
                    tableName = "userMasterTable";
                    startSyncAnimation();
                    requestSync();
                } else {
                    AppMsg.makeText(this, "Internt Connection not available!!", AppMsg.STYLE_ALERT).show();
                }

                break;

            case R.id.btnContinue:
                // Opens the dashboard without calling finish(), so this activity stays on the back
                // stack.
                startActivity(new Intent(this, DashBoardActivity.class));
                break;
        }
    }
}
