/*
 * Lists this user's sync records in a RecyclerView and, when continue is tapped, sends sync
 * requests for the records still pending. LoadItemsTask reads the records off the UI thread into
 * items and attaches a SyncTableAdapter once they arrive. syncPending then walks items, derives a
 * table key from each record, and posts a request only for the category master. A progress dialog
 * is shown before each request and hidden by syncListener.
 */
package com.zentedex.bajajauto.activities;

import com.devspark.appmsg.AppMsg;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.Utils;

import app.adapter.SyncTableAdapter;
import app.db.AuditDatabase;
import app.db.dao.SyncMasterDao;
import app.item.AddressRecord;
import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;
import app.prefs.SessionManager;
import app.prefs.UserData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncActivityNew extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView rView;

    @BindView(R.id.btnContinue)
    Button btnContinue;

    /**
     * Set by LoadItemsTask.doInBackground and null until then; syncPending calls items.size(), so
     * it needs the load to have finished with a non-null list.
     */
    ArrayList<AddressRecord> items;
    SyncTableAdapter adapter;
    Context context;
    JsonPostRequester apiClient;
    AuditDatabase db;
    UserData session;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Both outcomes hide the progress dialog that syncPending shows before each request.
     */
    ResponseCallback syncListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject jsonObject) {
            Utils.hideProgressDialog();
        }

        @Override
        public void onError(Object error) {
            Utils.hideProgressDialog();
            if (error != null) {
                AppMsg.makeText(SyncActivityNew.this, error.toString(), AppMsg.STYLE_ALERT).show();
            } else {
                AppMsg.makeText(SyncActivityNew.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);

        ButterKnife.bind(this);

        context = this;
        // The session is read directly here, with no exception guard as in SyncActivity.
        session = SessionManager.getUserData(this);
        db = AuditDatabase.getInstance(context);
        rView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);

        rView.setLayoutManager(layoutManager);

        apiClient = new JsonPostRequester();

        // Records are loaded off the UI thread; the adapter is attached in onPostExecute only if
        // any records came back.
        new LoadItemsTask().execute();

        btnContinue.setOnClickListener(this);

    }

    /**
     * Posts the payload as built by syncPending, which holds only user_id and buid with no date
     * filter.
     */
    private void syncCategories(JSONObject requestPayload) {
        String endpoint = "https://portal.example/dss/webservice/categoryMaster";
        apiClient.send(context, requestPayload, endpoint, syncListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //Adapter Setup
    public void setupAdapter() {
        // The adapter also receives db along with the loaded records.
        adapter = new SyncTableAdapter(context, items, db);
        if (adapter != null)
            rView.setAdapter(adapter);
    }

    /**
     * For each record, a getZip() value of "Y" (ignoring case) skips it; otherwise getZone() is
     * used as the table key. Only "categoryMasterTable" sends a request. For example, records (Y,
     * categoryMasterTable), (N, categoryMasterTable) and (N, topicMasterTable) lead to one
     * request, for the second record only.
     */
    public void syncPending() {
        String tableName;
        for (int index = 0; index < items.size(); index++) {

            if (!items.get(index).getZip().equalsIgnoreCase("Y")) {
                tableName = items.get(index).getZone();
            } else {
                tableName = "";
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", session.getUserId());
                jsonObject.put("buid", session.getBuid());
                switch (tableName) {
                    case "categoryMasterTable":
                        // The dialog is opened for each matching record and closed by syncListener
                        // when that record's reply or error arrives.
                        Utils.showProgressDialog(context, "Syncing Catgeory Master...");
                        syncCategories(jsonObject);
                        break;
                }
            } catch (JSONException e) {
                Utils.hideProgressDialog();
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinue:
                syncPending();
                break;
        }
    }


    /**
     * Shows a progress dialog, loads the user's sync records from the database in the background,
     * then hides the dialog and sets up the list.
     */
    public class LoadItemsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread, so the database query does not block the screen; the result
            // is written straight into the shared items field.
            items = SyncMasterDao.getByUserId(db, session.getUserId());
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showProgressDialog(context);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Utils.hideProgressDialog();
            // A null or empty result leaves the RecyclerView with no adapter, so nothing is
            // listed.
            if (items != null && items.size() != 0) {
                setupAdapter();
            }

        }
    }
}
