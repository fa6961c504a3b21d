/*
 * Shows the audits available to the signed-in user as a tappable list. onCreate reads the session
 * and database and asks for a database update when the sync preferences flag one. It then starts
 * AuditLoadTask, which queries audits by the session's role and buid off the main thread and
 * passes any results to setupAuditList. Taps are routed by role: a row whose auditee role matches
 * the user only shows a toast, and a row whose auditor role matches opens the audit dashboard. On
 * a device that RootDetector reports as rooted, the activity shows an alert and calls
 * finishAffinity.
 */
package com.zentedex.bajajauto.activities;

import com.devspark.appmsg.AppMsg;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.RecyclerItemClickListener;
import com.zentedex.bajajauto.utlis.RootDetector;
import com.zentedex.bajajauto.utlis.Utils;

import app.activity.BaseAuditActivity;
import app.adapter.AuditListWithColorAdapter;
import app.db.AuditDatabase;
import app.db.dao.AuditMasterDB;
import app.item.RouteRecord;
import app.prefs.SessionManager;
import app.prefs.SyncPrefs;
import app.prefs.UserData;

import java.util.ArrayList;

public class AuditListActivity extends BaseAuditActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    UserData session;
    ArrayList<RouteRecord> audits;
    AuditDatabase database;
    RecyclerView recyclerView;
    Context context;
    private RecyclerView.LayoutManager layoutManager;
    AuditListWithColorAdapter adapter;

    /**
     * The dialog can't be cancelled by Back or an outside touch, so Update Now is the only way
     * out. That button sets the saved audit and dealer sync flags to false before
     * SyncActivityFinal opens with the update extra set to true. This activity stays underneath
     * it.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Update ");
        builder.setCancelable(false);
        builder.setMessage("Database update required !!");
        builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SyncPrefs.saveAudit(context, false);
                SyncPrefs.saveDealer(context, false);
                dialog.dismiss();
                startActivity(new Intent(AuditListActivity.this, SyncActivityFinal.class).putExtra("update", true));
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Stores its query result in the audits field from the background thread and reads it back in
     * onPostExecute on the main thread; the AsyncTask result type is unused. The progress dialog
     * shown before the query is hidden whether or not anything came back.
     */
    public class AuditLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showProgressDialog(context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            audits = AuditMasterDB.getAuditsByRole(database, session.getRole(), session.getBuid());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Utils.hideProgressDialog();
            // A null or empty result never creates an adapter, so the list area stays blank.
            if (audits != null && audits.size() != 0) {
                setupAuditList();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_listing;
    }

    /**
     * The click listener reads the same audits list by adapter position, so rows and taps stay in
     * step only while the adapter holds that list in that order.
     */
    public void setupAuditList() {
        adapter = new AuditListWithColorAdapter(context, audits);

        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    RouteRecord routeRecord = audits.get(position);
                    // The auditee check runs first, so if both roles equal the user's role only
                    // the toast appears. Matching ignores case: a session role of "asm" matches
                    // "ASM". If neither role matches, the tap does nothing.
                    if (routeRecord.getAuditeeRole().equalsIgnoreCase(session.getRole())) {
                        Toast.makeText(context, "Auditee Role", Toast.LENGTH_SHORT).show();
                    } else {
                        if (routeRecord.getAuditorRole().equalsIgnoreCase(session.getRole())) {
                            // The tapped RouteRecord travels as the auditMaster extra, which
                            // DealerAuditListActivity also reads back as a Parcelable.
                            startActivity(new Intent(AuditListActivity.this, AuditDashboardActivity.class).putExtra("auditMaster", routeRecord));

                        }
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The dialog, the adapter and the progress dialog all read this field, so it must be set
        // before any of them is used.
        context = this;
        DateUtils.printDateRanges();
        database = AuditDatabase.getInstance(context);
        session = SessionManager.getUserData(context);
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The update dialog opens before the load starts, so the list fills in behind it.
        if (SyncPrefs.getIsUpdate(context)) {
            showUpdateDialog();
        }
        new AuditLoadTask().execute();
        // The root check runs after the load task has been started; on a rooted device
        // finishAffinity finishes this activity and the ones below it in the same task.
        if (RootDetector.isRooted()) {
            AppMsg.makeText(this, "Can not open app on rooted device!!!", AppMsg.STYLE_ALERT).show();
            finishAffinity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
