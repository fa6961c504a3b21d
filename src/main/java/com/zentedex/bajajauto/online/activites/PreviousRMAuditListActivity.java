/*
 * Shows the audits for one AsmInfo, fetched from the server instead of taken from the Intent.
 * onCreate reads "asm" (and "auditList", which the reply later replaces), sets up the list and
 * calls loadAudits. loadAudits shows a progress dialog and posts the user, business unit and asm
 * ids. responseCallback hides the dialog, parses the reply into ContactDetails rows, and either
 * draws them through showAudits or shows a toast when none came back.
 */
package com.zentedex.bajajauto.online.activites;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseAuditActivity;
import app.db.AuditDatabase;
import app.item.ContactDetails;
import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;
import app.audit.question.SavedAuditAdapter;
import app.prefs.AsmInfo;
import app.prefs.SessionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.Iconics;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.JsonResponseParser;
import com.zentedex.bajajauto.utlis.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviousRMAuditListActivity extends BaseAuditActivity {

    AuditDatabase database;

    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    SavedAuditAdapter adapter;
    Context context;
    /**
     * Overwritten by the parsed reply. showAudits reads this field rather than taking a parameter.
     */
    ArrayList<ContactDetails> audits;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.search)
    EditText etSearch;
    /**
     * Must be set by the launching Intent, because loadAudits calls getAsmId() without a null
     * check.
     */
    AsmInfo asm;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_dealer_listing;
    }


    public void loadAudits() {
        // Both callback methods hide this dialog when the server answers.
        Utils.showProgressDialog(context);
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", SessionManager.getUserData(context).getUserId());
            data.put("buid", SessionManager.getUserData(context).getBuid());
            data.put("asm_id", asm.getAsmId());
            Utils.showProgressDialog(context);
            new JsonPostRequester(context, data, "https://dealer-audit.example/dss/webservice/getAsmAudit", responseCallback);


        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * Builds a fresh adapter from the current audits field. A null or empty list leaves any
     * earlier adapter in place.
     */
    public void showAudits() {
        if (null != audits && audits.size() != 0) {
            adapter = new SavedAuditAdapter(context, audits, database);
            recyclerView.setAdapter(adapter);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Iconics.init(getApplicationContext());
        Iconics.registerFont(new GoogleMaterial());
        Iconics.registerFont(new FontAwesome());

        context = this;
        txtTitle.setText("Past Audits");
        // The search box stays hidden, and this screen attaches no watcher to it.
        etSearch.setVisibility(View.GONE);
        // Any list received here is only used until the server reply replaces it.
        audits = this.getIntent().getParcelableArrayListExtra("auditList");
        asm = this.getIntent().getParcelableExtra("asm");

        database = AuditDatabase.getInstance(context);
        SessionManager.init(context);

        recyclerView = findViewById(R.id.my_recycler_view);
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        etSearch.setVisibility(View.GONE);

        // Runs after the RecyclerView has its layout manager, so showAudits can attach the adapter
        // directly.
        loadAudits();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object result, JSONObject responseHeader) throws JSONException {

            // Hidden before parsing, so an exception thrown while parsing still leaves the dialog
            // closed.
            Utils.hideProgressDialog();
            if (result != null) {

                JSONObject resp = new JSONObject(result.toString());
                // Replaces the list from the Intent entirely with the server rows.
                audits = JsonResponseParser.parseDealerScores(resp);
                if (null != audits && audits.size() != 0) {
                    showAudits();

                } else {
                    // No rows came back, so a toast is shown and the list is left as it was.
                    Utils.hideProgressDialog();
                    Utils.showToast(context, "Audit Not Found");
                }

            }


        }

        @Override
        public void onError(Object error) {
            // Only closes the dialog; no message is shown.
            Utils.hideProgressDialog();
        }
    };


}
