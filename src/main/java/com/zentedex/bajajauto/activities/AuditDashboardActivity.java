/*
 * Runs the dashboard for one audit template passed in the launching intent. It shows how many of
 * the current user's audits for that template are saved ("N") or submitted ("Y"), and opens list
 * screens when the cards are tapped. Starting a new audit first checks free space and location,
 * then lets the user pick an active user in a dialog. A background task then copies the template's
 * categories, topics, fields and questions into new per-audit rows before opening the category
 * list. onCreate must set context, db and userSession first, lat/lng are captured when Start is
 * tapped, and dealership must be chosen in the spinner before the task runs.
 */
package com.zentedex.bajajauto.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.material.textfield.TextInputLayout;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.online.activites.PreviousAuditActivity;
import com.zentedex.bajajauto.utlis.Constants;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.Utils;

import app.activity.BaseAuditActivity;
import app.db.AuditDatabase;
import app.db.dao.AuditCategoryMapDB2;
import app.db.dao.AuditMasterDB;
import app.db.dao.QuestionFieldMapDao;
import app.db.dao.QuestionMasterDao;
import app.db.dao.QuestionTopicMapDao;
import app.db.dao.RoleMasterDao;
import app.db.dao.TopicFieldMapDao;
import app.db.dao.TopicMasterDB;
import app.db.dao.UserAuditDao;
import app.db.dao.UserAuditFieldDao;
import app.db.dao.UserAuditQuestionMasterDb;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.db.dao.UserAuditTopicFieldMapDb;
import app.db.dao.UserAuditTopicMapDb;
import app.db.dao.UserMasterDb;
import app.item.AccountProfile;
import app.item.AuditAnswerRecord;
import app.item.AuditCategory;
import app.item.AuditCategory2;
import app.item.AuditQuestionRecord;
import app.item.CheckoutForm;
import app.item.CompactRecord;
import app.item.Employee;
import app.item.HugeRecord;
import app.item.Measurement;
import app.item.OrderSummary;
import app.item.PhoneRecord;
import app.item.Report;
import app.item.RouteRecord;
import app.item.SmallRecord;
import app.location.LocationService;
import app.prefs.SessionManager;
import app.prefs.UserData;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

/**
 * The GoogleApiClient and LocationListener callbacks only log or store a Location. The start-audit
 * flow reads its coordinates from LocationService instead.
 */
public class AuditDashboardActivity extends BaseAuditActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {


    /**
     * Obtained in onCreate and passed to every DAO call, including those made on the background
     * thread by GenerateAuditTask.
     */
    AuditDatabase db;
    Button btnStartNewAudit;
    /**
     * Null until the spinner in the start dialog selects a user. buildUserAuditMaster reads its
     * user id for every row it writes.
     */
    Employee dealership;
    /**
     * Entity id looked up from the template's role. "2" labels the card "Dealers", and it is
     * forwarded to DealerListActivity under the "entitiy" key.
     */
    String dealerType = "";
    /**
     * Recomputed in onCreate and again in every onResume, so they reflect audits saved or
     * submitted on other screens.
     */
    int savedAuditCount = 0, submittedAuditCount = 0;
    Context context;
    /**
     * Read from the "auditMaster" parcelable extra and may be null. In that case both counts stay
     * 0 and every list screen receives a null extra.
     */
    RouteRecord auditMaster;

    /**
     * Written only by onLocationChanged and read by onConnected and logLocation.
     */
    protected Location location;

    LocationService locationHelper;
    /**
     * Stay 0.0 until Start is tapped with location enabled, or until logLocation runs. They are
     * stored as strings in the new audit row, e.g. "0.0" when never updated.
     */
    Double lat = 0.0, lng = 0.0;

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated binding class,
     * not by findViewById.
     */
    @BindView(R.id.dealerCard)
    CardView dealerCard;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtDealer)
    TextView lblDealer;
    @BindView(R.id.txtSaveAuditCount)
    TextView txtSaveAuditCount;
    @BindView(R.id.txtSubmitAuditCount)
    TextView txtSubmittedAudit;

    @BindView(R.id.llSubmitedAudit)
    LinearLayout llSubmitedAudit;
    @BindView(R.id.llPreviousAudit)
    LinearLayout llPreviousAudit;


    /**
     * Looked up with findViewById in onCreate rather than bound, so they are null before onCreate
     * runs.
     */
    CardView saveAuditCard, submittedAuditCard;

    UserData userSession;


    /**
     * The layout must contain every id bound below, because ButterKnife.bind runs right after
     * super.onCreate and fails if a required view is absent.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dashboard_new;
    }


    /**
     * Skipped while the activity is finishing, so no window is attached to a dying activity. The
     * dialog is not cancelable, so the user must choose a button. Settings opens with request code
     * 1, and onActivityResult restarts the screen on return so that location is checked again.
     */
    public void showGpsSettingsDialog(){
        if (!((Activity) context).isFinishing()){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle("GPS is settings");
            alertDialogBuilder.setMessage("GPS is not enabled. Do you want to go to settings menu?");
            alertDialogBuilder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 1);
                    dialog.cancel();
                }
            });
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        }
    }


    /**
     * Runs on GenerateAuditTask's background thread. It inserts one header row, and if the insert
     * returns a nonzero id it walks category → topic → topic fields and question-topic maps →
     * questions → question fields, writing an empty answer row at each level. For example, 2
     * categories with 3 topics each give 2 category-map rows and 6 topic rows.
     */
    public OrderSummary buildUserAuditMaster() {
        OrderSummary userAuditMaster = new OrderSummary();

        // User Audit Master
        userAuditMaster.setShipDate(auditMaster.getAuditId());
        // Dereferences dealership, so a user must have been selected in the start dialog before
        // this runs.
        userAuditMaster.setItemCount(dealership.getUserId());
        userAuditMaster.setDiscount(userSession.getUserId());
        userAuditMaster.setTax(userSession.getBuid());
        userAuditMaster.setCoupon("android");
        // Coordinates are stored as text, e.g. lat 18.5 becomes "18.5".
        userAuditMaster.setNotes(String.valueOf(lat));
        userAuditMaster.setGiftMessage(String.valueOf(lng));
        userAuditMaster.setSubtotal(Utils.getAppVersion(true));
        userAuditMaster.setTotal(Utils.getDeviceId(context));
        userAuditMaster.setCurrency(Utils.getDeviceName(context));
        userAuditMaster.setPayment(DateUtils.getCurrentDateTime());
        userAuditMaster.setCarrier("");

        // The returned row id links every child row written below. It is saved on the header as a
        // string so the next screen can find them.
        long orderId = UserAuditDao.insertUserAudit(userAuditMaster, db);

        userAuditMaster.setOrderId(String.valueOf(orderId));


        //User Audit Category mapping

        if (orderId != 0) {
            // One instance is reused for all categories. Each pass overwrites the category fields
            // before inserting, while audit id and user id are set once here.
            AuditCategory2 form = new AuditCategory2();
            form.setAuditId(String.valueOf(orderId));
            form.setUserId(dealership.getUserId());
            ArrayList<AuditCategory> categories = AuditMasterDB.getCategoriesByAudit(db, auditMaster.getAuditId());
            if (categories != null && categories.size() != 0) {
                for (int i = 0; i < categories.size(); i++) {
                    AuditCategory category = categories.get(i);
                    form.setCategoryId(category.getServerId());
                    form.setName(category.getName());
                    form.setSequence(category.getSequence());
                    form.setStatus(category.getStatus());
                    form.setWeightage(category.getWeightage());
                    AuditCategoryMapDB2.insertAuditCategoryMap(form, db);


                    // Topics are looked up by the current category's server id.
                    ArrayList<AccountProfile> topics = TopicMasterDB.getTopicListByCategory(db, categories.get(i).getServerId());
                    if (topics != null && topics.size() != 0) {
                        for (int k = 0; k < topics.size(); k++) {
                            AccountProfile p = topics.get(k);
                            // A fresh record per topic. The topic's timezone value is copied into
                            // both setTimezone and setUserTimezone.
                            Measurement m = new Measurement();
                            m.setUserId(dealership.getUserId());
                            m.setAuditId(String.valueOf(orderId));
                            m.setDisplay(p.getDisplay());
                            m.setAvatar(p.getAvatar());
                            m.setRefresh(p.getRefresh());
                            m.setSession(p.getSession());
                            m.setScope(p.getScope());
                            m.setDevice(p.getDevice());
                            m.setLocale(p.getLocale());
                            m.setTheme(p.getTheme());
                            m.setTimezone(p.getTimezone());
                            m.setUserTimezone(p.getTimezone());
                            UserAuditTopicMapDb.addUserAuditTopic(m, db);

                            // Topic-field rows are looked up by the new audit id and the topic's
                            // avatar value, and each becomes an answer row with an empty value.
                            ArrayList<PhoneRecord> tms = TopicFieldMapDao.getByTopicAndAudit(db, String.valueOf(orderId), p.getAvatar());
                            if (tms != null && tms.size() != 0) {
                                for (int n = 0; n < tms.size(); n++) {
                                    PhoneRecord tm = tms.get(n);
                                    AuditQuestionRecord dm = new AuditQuestionRecord();
                                    dm.setSerial(tm.getSerial());
                                    dm.setNetwork(tm.getNetwork());
                                    dm.setAuditId(String.valueOf(orderId));
                                    dm.setCarrier(tm.getCarrier());

                                    dm.setUserId(dealership.getUserId());
                                    dm.setValue("");
                                    UserAuditTopicFieldMapDb.addUserAuditTopicField(dm, db);

                                }
                            }
                            // map questions to user audit
                            ArrayList<CompactRecord> questionTopicMaps = QuestionTopicMapDao.getByTopicServerId(db, p.getAvatar());

                            // Each question-topic map for the topic produces a Report with blank
                            // remark, response, score, image and comment. Its max score comes from
                            // the map's weightage.
                            if (questionTopicMaps != null && questionTopicMaps.size() != 0) {

                                for (int l = 0; l < questionTopicMaps.size(); l++) {
                                    CompactRecord questionTopicMap = questionTopicMaps.get(l);

                                    Report report = new Report();
                                    report.setRemark("");
                                    report.setAuditId(String.valueOf(orderId));
                                    report.setServerId(questionTopicMap.getQuestionServerId());
                                    report.setTopicId(questionTopicMap.getTopicId());
                                    report.setResponse("");
                                    report.setSequence(questionTopicMap.getSequence());
                                    report.setCategoryId(questionTopicMap.getCategoryId());
                                    report.setScore("");
                                    report.setStatus(questionTopicMap.getStatus());
                                    report.setImage("");
                                    report.setComment("");
                                    report.setMaxScore(questionTopicMap.getWeightage());
                                    report.setComment("");

                                    UserAuditQuestionTopicMapDB.insertTopicMap(report, db);

                                    // Only active questions matching the map's question server id
                                    // are copied.
                                    ArrayList<HugeRecord> questions = QuestionMasterDao.getActiveQuestionsByServerId(db, questionTopicMap.getQuestionServerId());

                                    if (questions != null && questions.size() != 0) {


                                        for (int j = 0; j < questions.size(); j++) {
                                            HugeRecord question = questions.get(j);
                                            // Each question row carries device details plus the
                                            // question's display settings. Its answer fields start
                                            // blank, and its category id comes from the outer
                                            // category rather than from the map.
                                            CheckoutForm userQuestion = new CheckoutForm();
                                            userQuestion.setAuditId(String.valueOf(orderId));
                                            userQuestion.setPlatform("android");
                                            userQuestion.setDeviceName(Utils.getDeviceName(context));
                                            userQuestion.setAppVersion(Utils.getAppVersion(true));
                                            userQuestion.setDeviceId(Utils.getDeviceId(context));
                                            userQuestion.setAvatar("");
                                            userQuestion.setOther2("");
                                            userQuestion.setOption("");
                                            userQuestion.setDescription(question.getDescription());
                                            userQuestion.setCategoryId(category.getServerId());
                                            userQuestion.setServerId(question.getServerId());
                                            userQuestion.setTimeStamp(question.getTimeStamp());
                                            userQuestion.setTag(question.getTag());
                                            userQuestion.setMinimum(question.getMinimum());
                                            userQuestion.setMaximum(question.getMaximum());
                                            userQuestion.setQuestion(question.getQuestion());
                                            userQuestion.setQuestionDescription(question.getQuestionDescription());
                                            userQuestion.setOther1(question.getOther1());
                                            userQuestion.setBoldField(question.getBoldField());
                                            userQuestion.setItalicField(question.getItalicField());
                                            userQuestion.setLowLimit(question.getLowLimit());
                                            userQuestion.setUpperLimit(question.getUpperLimit());
                                            userQuestion.setBgColorCode(question.getBgColorCode());
                                            userQuestion.setHelpText(question.getHelpText());
                                            userQuestion.setBdColorCode(question.getBdColorCode());
                                            userQuestion.setAvgMark(question.getAvgMark());
                                            userQuestion.setBorder(question.getBorder());
                                            userQuestion.setColumns(question.getColumns());
                                            userQuestion.setQtnCategory("");
                                            userQuestion.setAllRoles("");
                                            userQuestion.setResponse("");
                                            userQuestion.setQtnImage("");
                                            userQuestion.setMark("");
                                            userQuestion.setRate("");
                                            userQuestion.setMark("");
                                            // A question already present in this audit is not
                                            // inserted again. For example, a question reached
                                            // through two topics yields one question row, while
                                            // the field loop below runs on each pass.
                                            int count = UserAuditQuestionMasterDb.countQuestionsByServerId(question.getServerId(), String.valueOf(orderId), db);
                                            if (count == 0)
                                                UserAuditQuestionMasterDb.insertUserAuditQuestion(userQuestion, db);

                                            ArrayList<SmallRecord> fields = QuestionFieldMapDao.getQuestionFieldMapsByQuestionServerId(db, question.getServerId());
                                            if (fields != null && fields.size() != 0) {


                                                for (int y = 0; y < fields.size(); y++) {
                                                    SmallRecord field = fields.get(y);
                                                    // One empty answer row per question field, tagged
                                                    // with the topic id from the current question-topic
                                                    // map.
                                                    AuditAnswerRecord record = new AuditAnswerRecord();
                                                    record.setQuestionId(field.getQuestionId());
                                                    record.setAuditId(String.valueOf(orderId));
                                                    record.setFieldId(field.getFieldId());
                                                    record.setResponse("");
                                                    record.setTopicServerId(questionTopicMap.getTopicId());
                                                    record.setFieldType(field.getFieldType());
                                                    UserAuditFieldDao.insertUserField(record, db);
                                                }
                                            }


                                        }

                                    }

                                }


                            }
                        }
                    }
                }
            }


        }

        // Returned with its order id set even when the insert gave 0. In that case no child rows
        // were written.
        return userAuditMaster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


        context = this;
        // The template chosen on the previous screen. Everything below tolerates it being null.
        auditMaster = getIntent().getParcelableExtra("auditMaster");

        db = AuditDatabase.getInstance(context);


        // The dealer card label depends on the role's entity id: "2" gives "Dealers", and any
        // other value gives "ASD List".
        if (auditMaster != null && !TextUtils.isEmpty(auditMaster.getRoleId())) {
            dealerType = RoleMasterDao.getEntityIdByServerId(db, auditMaster.getRoleId());
            if (dealerType.equalsIgnoreCase("2")) lblDealer.setText("Dealers");
            else lblDealer.setText("ASD List");

        }

        locationHelper = new LocationService(context);

        userSession = SessionManager.getUserData(context);


        btnStartNewAudit = findViewById(R.id.btnStartNewAudit);
        btnStartNewAudit.setOnClickListener(this);
        dealerCard.setOnClickListener(this);
        llSubmitedAudit.setOnClickListener(this);
        llPreviousAudit.setOnClickListener(this);

        saveAuditCard = findViewById(R.id.saveAuditCard);
        submittedAuditCard = findViewById(R.id.submittedAudit);



        // Counts the user's audits for this template with status "N" (saved). The number appears
        // only when nonzero, e.g. 3 shows "Saved Audits (3)" and 0 shows "Saved Audits".
        if (auditMaster != null && !TextUtils.isEmpty(auditMaster.getAuditId()))
            savedAuditCount = UserAuditDao.countAudits(db, userSession.getUserId(), auditMaster.getAuditId(), "N");
        if (savedAuditCount !=0)
            txtSaveAuditCount.setText("Saved Audits ("+String.valueOf(savedAuditCount)+")");
        else
            txtSaveAuditCount.setText("Saved Audits");

        saveAuditCard.setOnClickListener(this);



        // Same count with status "Y" for submitted audits, with the same labelling rule.
        if (auditMaster != null && !TextUtils.isEmpty(auditMaster.getAuditId()))
            submittedAuditCount = UserAuditDao.countAudits(db, userSession.getUserId(), auditMaster.getAuditId(), "Y");
        if (submittedAuditCount !=0)
            txtSubmittedAudit.setText("Submitted Audits ("+String.valueOf(submittedAuditCount)+")");
        else
            txtSubmittedAudit.setText("Submitted Audits");


        submittedAuditCard.setOnClickListener(this);

    }


    /**
     * Not cancelable. The OK handler does nothing, so tapping it only closes the dialog and the
     * audit is not started.
     */
    private void showLowSpaceDialog() {
        if (!((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("Space Requirment ");
            builder.setCancelable(false);
            builder.setMessage("Minimum 200 MB Required , please free up some space");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {



                }
            });


            AlertDialog dialog = builder.create();
            dialog.show();

        }


    }


    /**
     * Builds the start dialog from active users. The task runs only after a real selection, and
     * the spinner listener sets dealership before Start can pass its check.
     */
    private void showStartNewAuditDialog() {

        if (!((Activity) context).isFinishing()) {


            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dailog_start_new_audit_edited);

            final int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);


            EditText inputDate = dialog.findViewById(R.id.input_audit_date);


            // Prefilled with today's display date. This method never reads it back.
            inputDate.setText(DateUtils.getTodayDisplayDate());

            MaterialSpinner spinner = dialog.findViewById(R.id.spinner);
            Button btnStart = dialog.findViewById(R.id.btnStartAudit);


            final EditText inputAddress = dialog.findViewById(R.id.input_address);
            final TextInputLayout tilAddress = dialog.findViewById(R.id.input_layout_address);
            // The address stays hidden until a user is picked, then shows that user's address.
            tilAddress.setVisibility(View.GONE);

            // When this list is null or empty no adapter is set, so Start can only show the
            // selection error.
            ArrayList<Employee> employees = UserMasterDb.getActiveUsers(db);

            if (employees != null && employees.size() != 0) {


                ArrayAdapter<Employee> dataAdapter = new ArrayAdapter<Employee>(context, R.layout.spinner_start_new_audit, R.id.txtValue, employees);

                dataAdapter.setDropDownViewResource(R.layout.spinner_start_new_audit);
                spinner.setAdapter(dataAdapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        // On selecting a spinner item
                        int pos = spinner.getSelectedItemPosition();
                        String item = spinner.getSelectedItem().toString();

                        if (!item.equalsIgnoreCase("Select Dealership")) {
                            // Showing selected spinner item
                            try {
                                Employee selected = employees.get(pos - 1);
                                dealership = selected;
                                tilAddress.setVisibility(View.VISIBLE);
                                inputAddress.setText(dealership.getAddress());

                                Utils.setSelectedPosition(String.valueOf(pos));
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }


                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            }


            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // String.valueOf turns a null selection into "null" instead of throwing. The
                    // null test below still rejects it.
                    String item = String.valueOf(spinner.getSelectedItem());

                    if (spinner.getSelectedItem() == null || item.equalsIgnoreCase("Select Dealership")) {
                        spinner.setError("Please Select Dealership");
                    } else {
                        dialog.dismiss();
                        // The dialog is dismissed before the task starts. The task reads
                        // dealership and lat/lng as they were at this moment.
                        new GenerateAuditTask().execute();
                    }


                }
            });


            dialog.show();
        }
    }


    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.btnStartNewAudit:
                // A new audit starts only when free space is at least Constants.CACHE_LIMIT and
                // location is enabled. Otherwise the low-space or GPS dialog is shown instead.
                if (Constants.CACHE_LIMIT > Utils.getFreeSpace())
                    showLowSpaceDialog();
                else {

                    if (locationHelper.isLocationEnabled()) {

                        // Coordinates are captured at tap time, before the dialog opens, and
                        // buildUserAuditMaster stores these values.
                        lat = locationHelper.getLatitude();
                        lng = locationHelper.getLongitude();
                        System.out.println("GPST ---- Latitude:" + lat + ", Longitude:" + lng);

                        showStartNewAuditDialog();
                    } else
                        showGpsSettingsDialog();

                }
                break;
            case R.id.dealerCard:
                // The dealer list receives the role entity id under the key "entitiy" as spelled
                // here, plus the template.
                i = new Intent(AuditDashboardActivity.this, DealerListActivity.class).putExtra("entitiy", dealerType);
                startActivity(i.putExtra("auditMaster", auditMaster));
                break;
            case R.id.llSubmitedAudit:
                i = new Intent(AuditDashboardActivity.this, SubmittedAuditListActivity.class);
                startActivity(i.putExtra("auditMaster", auditMaster));
                break;
            case R.id.saveAuditCard:
                i = new Intent(AuditDashboardActivity.this, SavedAuditListActivity.class);
                startActivity(i.putExtra("auditMaster", auditMaster));
                break;
            case R.id.llPreviousAudit:
                i = new Intent(AuditDashboardActivity.this, PreviousAuditActivity.class);
                startActivity(i.putExtra("auditMaster", auditMaster));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes both counts after returning from other screens. Unlike onCreate, the saved
        // label always shows a number, even "(0)", while the submitted label changes only when the
        // template has an audit id.
        if (auditMaster != null && !TextUtils.isEmpty(auditMaster.getAuditId()))
            savedAuditCount = UserAuditDao.countAudits(db, userSession.getUserId(), auditMaster.getAuditId(), "N");
        if (auditMaster != null && !TextUtils.isEmpty(auditMaster.getAuditId())) {
            submittedAuditCount = UserAuditDao.countAudits(db, userSession.getUserId(), auditMaster.getAuditId(), "Y");
            txtSubmittedAudit.setText("Submitted Audits ("+String.valueOf(submittedAuditCount)+")");
        }
        txtSaveAuditCount.setText("Saved Audits ("+String.valueOf(savedAuditCount)+")");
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
    public void onConnected(Bundle bundle) {
        Log.i("AuditDashboardActivity", "Connected to GoogleApiClient");
        // Only when no fix has arrived yet and at least one location permission is granted.
        // logLocation then does nothing while location is still null.
        if (location == null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            } else logLocation();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i("AuditDashboardActivity", "Connection suspended");

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {


        Log.i("AuditDashboardActivity", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode()
                + " - " + connectionResult.getErrorMessage());


    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored for logLocation. Nothing here copies it into lat/lng directly.
        this.location = location;
    }


    /**
     * Copies the last received fix into lat/lng so a later audit would store it.
     */
    private void logLocation() {
        if (location != null) {
            System.out.println("Latitude - " + location.getLatitude() + ", Longitude - " + location.getLongitude());
            lat = location.getLatitude();
            lng = location.getLongitude();
            Log.e("AuditDashboardActivity", "Lat -" + lat + " Lang - " + lng);
            System.out.println("Lat -" + lat + " Lang - " + lng);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Result Code --- " + resultCode);
        System.out.println("Request Code --- " + requestCode);


        // Any result, e.g. returning from the GPS settings screen, finishes and relaunches this
        // screen with the same intent, so auditMaster and the counts are reloaded.
        finish();
        startActivity(getIntent());
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread and doInBackground writes all rows off
     * it. onPostExecute hides the dialog, then opens AuditCategoryList or shows a retry toast when
     * the result is null.
     */
    public class GenerateAuditTask extends AsyncTask<Object, Object, OrderSummary> {


        @Override
        protected OrderSummary doInBackground(Object... voids) {

            return buildUserAuditMaster();
        }

        @Override
        protected void onPostExecute(OrderSummary response) {
            super.onPostExecute(response);
            Utils.hideProgressDialog();
            // The next screen gets the selected user, the template and the new header, whose order
            // id locates the child rows.
            if (response != null)
                startActivity(new Intent(AuditDashboardActivity.this, AuditCategoryList.class).putExtra("user", dealership).putExtra("audit", auditMaster).putExtra("userAuditMaster", response));
            else {


                Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();


            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showProgressDialog(AuditDashboardActivity.this);
        }
    }

}
