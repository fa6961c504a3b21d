/*
 * Lets the user search previous online audits for one dealer over a date range. onCreate binds
 * views, reads the "auditMaster" extra and fills the dealer spinner from active users in the local
 * database. The spinner listener keeps selectedDealer current, and the two date fields open
 * pickers that share one Calendar. The search button checks connectivity and then calls
 * searchAudit, which validates the inputs and posts a JSON request. responseListener parses the
 * reply using the audit id of auditMaster and opens PreviousAuditListActivity with the results, or
 * shows a toast. Both the request and the parsing read auditMaster, so the "auditMaster" extra
 * must be present.
 */
package com.zentedex.bajajauto.online.activites;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.Iconics;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.JsonResponseParser;
import com.zentedex.bajajauto.utlis.Utils;

import app.activity.BaseAuditActivity;
import app.db.AuditDatabase;
import app.db.dao.UserMasterDb;
import app.item.ContactDetails;
import app.item.Employee;
import app.item.RouteRecord;
import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;
import app.prefs.SessionManager;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviousAuditActivity extends BaseAuditActivity implements View.OnClickListener {

    @BindView(R.id.btnSearch)
    Button btnSearch;

    @BindView(R.id.txtFromDate)
    EditText etFromDate;

    @BindView(R.id.toDate)
    EditText etToDate;

    @BindView(R.id.inputFromDate)
    TextInputLayout inputFromDate;

    @BindView(R.id.inputToDate)
    TextInputLayout inputToDate;

    @BindView(R.id.spDealer)
    MaterialSpinner spDealer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set to this in onCreate. Toasts, dialogs, the progress dialog and the request all use it.
     */
    Context context;
    AuditDatabase dbHelper;
    /**
     * Shared by both pickers and mutated by each, so after a start date is chosen the end-date
     * picker opens on that same day.
     */
    Calendar calendar;
    /**
     * Read from the "auditMaster" extra. searchAudit and onSuccess dereference it, so a missing
     * extra throws when a search runs.
     */
    RouteRecord auditMaster;
    /**
     * Starts as a new Employee and is replaced only by the spinner listener set up in loadDealers.
     * Its user id is sent as dealer_id.
     */
    Employee selectedDealer = new Employee();

    /**
     * Receives the search reply. A non-empty parsed list starts PreviousAuditListActivity with it
     * under "auditList". An empty list or a null parse result shows "Audit Not Found", and a
     * server error shows "Server Error".
     */
    ResponseCallback responseListener = new ResponseCallback() {

        @Override
        public void onSuccess(Object response, JSONObject jsonRequest) throws JSONException {

            if(response != null) {
                System.out.println(response.toString());
                // Hidden before parsing, so a JSONException thrown by the parsing below still
                // leaves the progress dialog closed.
                Utils.hideProgressDialog();

                String strResponse = response.toString();
                JSONObject reader = new JSONObject(strResponse);
                // Parsing filters on the audit id of auditMaster, so replies for other audits do
                // not reach the list screen.
                ArrayList<ContactDetails> previousAudit = JsonResponseParser.parseDealerScoresForTopic(reader, auditMaster.getAuditId());
                if(previousAudit != null && previousAudit.size() != 0) {

                    startActivity(new Intent(PreviousAuditActivity.this,
                            PreviousAuditListActivity.class).putParcelableArrayListExtra("auditList", previousAudit));
                } else {
                    Utils.hideProgressDialog();
                    Utils.showToast(context, "Audit Not Found");
                }
            }
        }

        @Override
        public void onError(Object response) {
            Utils.hideProgressDialog();
            Utils.showToast(context, "Server Error");
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_audit;
    }

    /**
     * Checks the inputs in order: dealer, then start date, then end date. The first missing one
     * shows a toast and stops the search. Only when all three are present does it build and post
     * the request.
     */
    public void searchAudit() {
        // String.valueOf turns a null selection into the text "null", which is why the condition
        // below checks for null separately.
        String dealershipValue = String.valueOf(spDealer.getSelectedItem());
        String fromDate = etFromDate.getText().toString();

        String toDate = etToDate.getText().toString();
        // No selection, or selected text equal to "Select Dealership" (case ignored), counts as no
        // dealer chosen.
        if(spDealer.getSelectedItem() == null || dealershipValue.equalsIgnoreCase("Select Dealership")) {
            Utils.showToast(context, "Select Dealership");

        }  else if(TextUtils.isEmpty(fromDate)) {
            Utils.showToast(context, "Select Audit Start Date");

        } else if(TextUtils.isEmpty(toDate)) {

            Utils.showToast(context, "Select Audit End Date");
        } else {

            JSONObject jsonRequest = new JSONObject();
            try {
                // Assumes SessionManager holds user data; a null result throws here before the
                // request is built.
                jsonRequest.put("user_id", SessionManager.getUserData(context).getUserId());

                jsonRequest.put("buid", SessionManager.getUserData(context).getBuid());

                jsonRequest.put("audit_id", auditMaster.getAuditId());

                jsonRequest.put("dealer_id", selectedDealer.getUserId());

                // The start date text, in the pickers' day-month-year form, is converted by
                // DateUtils.toIsoDateTime before it is sent.
                jsonRequest.put("from_date", DateUtils.toIsoDateTime(fromDate));

                // the end date covers the whole selected day
                jsonRequest.put("to_date", DateUtils.toIsoDate(toDate) + " 23:59:00");

                // Shown before posting, because every path through responseListener is expected to
                // hide it.
                Utils.showProgressDialog(context);
                // The reply is delivered to responseListener, which either opens the list screen
                // or shows a toast.
                new JsonPostRequester(context, jsonRequest, "https://audit-portal.example/dss/webservice/getOnlineAudit", responseListener);

            } catch (JSONException e) {
                // JSONObject.put throws only for invalid values such as NaN. In that case no
                // request is sent and no progress dialog was shown.
                showErrorDialog("Please try again");
                e.printStackTrace();
            }

        }
    }

    /**
     * Fills the dealer spinner from UserMasterDb.getActiveUsers. ArrayAdapter labels each entry
     * with Employee.toString. With a null or empty list the spinner gets no adapter and no
     * listener, so selectedDealer keeps its initial value.
     */
    public void loadDealers() {
        final ArrayList<Employee> dealers = UserMasterDb.getActiveUsers(dbHelper);
        if(dealers != null && dealers.size() != 0) {
            ArrayAdapter<Employee> adapter = new ArrayAdapter<Employee>(context, android.R.layout.simple_spinner_dropdown_item, dealers);
            spDealer.setAdapter(adapter);
            spDealer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Positions outside the list are ignored, which keeps the previous dealer
                    // rather than throwing IndexOutOfBoundsException.
                    if(position>=0 && position < dealers.size()) {
                        selectedDealer = dealers.get(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Warning dialog shown when the search button is tapped with no network. It only offers a
     * dismiss button.
     */
    public void showInternetRequiredDialog() {
        new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Internet Connection Required")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Generic warning dialog with the given title and a dismiss button. It is used both for
     * validation hints and for request-building failures.
     */
    public void showErrorDialog(String errorString) {
        new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE)
                .setTitleText(errorString)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Dispatches on the clicked view's id. The two date fields open pickers and the search button
     * runs the network check and the search.
     */
    @Override
    public void onClick(View v) {
        DatePickerDialog datePickerDialog = null;
        switch (v.getId()) {
            case R.id.toDate:
                // The end-date picker's minimum comes from the start date, so choosing an end date
                // before a start date is refused.
                if (TextUtils.isEmpty(etFromDate.getText().toString())) {
                    showErrorDialog("First select audit start date");
                    return;
                }
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Locale.US fixes the month abbreviation to English whatever the device
                        // language, and the same pattern is used for both fields.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        etToDate.setText(sdf.format(calendar.getTime()));
                    }

                };
                datePickerDialog = new DatePickerDialog(
                        context,
                        date,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // the end date cannot precede the selected start date
                datePickerDialog.getDatePicker().setMinDate(DateUtils.dateStringToMillis(etFromDate.getText().toString()));
                // Subtracting one second keeps today selectable while blocking every future day.
                datePickerDialog.getDatePicker().setMaxDate((System.currentTimeMillis() - 1000));
                datePickerDialog.show();
                break;

            case R.id.txtFromDate:
                DatePickerDialog.OnDateSetListener fromDate = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        etFromDate.setText(sdf.format(calendar.getTime()));
                    }

                };
                datePickerDialog = new DatePickerDialog(
                        context,
                        fromDate,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // Same limit as the end date: no start date after today.
                datePickerDialog.getDatePicker().setMaxDate((System.currentTimeMillis() - 1000));
                datePickerDialog.show();
                break;

            case R.id.btnSearch:
                // No request is attempted offline; the user gets the internet-required dialog
                // instead.
                if (Utils.isNetworkAvailable(context)) {
                    searchAudit();
                } else {

                    showInternetRequiredDialog();
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any bound field is touched below, since the @BindView fields are null
        // until this call.
        ButterKnife.bind(this);

        // Registers the Google Material and FontAwesome icon fonts with Iconics.
        Iconics.init(getApplicationContext());
        Iconics.registerFont(new GoogleMaterial());
        Iconics.registerFont(new FontAwesome());

        context = this;
        dbHelper = AuditDatabase.getInstance(this);
        // The returned user data is not kept here; searchAudit looks it up again when building the
        // request.
        SessionManager.getUserData(context);
        auditMaster = getIntent().getParcelableExtra("auditMaster");
        btnSearch.setOnClickListener(this);
        btnSearch.setVisibility(View.VISIBLE);
        etFromDate.setOnClickListener(this);
        etToDate.setOnClickListener(this);

        // calendar object for fetching the current date
        calendar = Calendar.getInstance();
        // Runs after context and dbHelper are set, because it reads both.
        loadDealers();

    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the superclass cleanup.
        super.onDestroy();

    }

}
