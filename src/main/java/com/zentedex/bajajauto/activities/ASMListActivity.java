/*
 * Fetches a list of ASM users from a web service for the signed-in user, shows it in a
 * RecyclerView, filters it live from a search box and opens PreviousRMAuditListActivity for a
 * tapped entry. onCreate prepares the list view, may show a database update prompt, starts the
 * request when a network is available and wires the search. The response callback stores the
 * parsed list in asmList and builds the adapter through showAsmList, and the search watcher then
 * filters from asmList into that adapter. A rooted-device check at the end of onCreate closes the
 * app's activities.
 */
package com.zentedex.bajajauto.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.online.activites.PreviousRMAuditListActivity;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.JsonResponseParser;
import com.zentedex.bajajauto.utlis.RecyclerItemClickListener;
import com.zentedex.bajajauto.utlis.RootDetector;
import com.zentedex.bajajauto.utlis.Utils;

import app.activity.BaseAuditActivity;
import app.adapter.AsmAuditAdapter;
import app.db.AuditDatabase;
import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;
import app.prefs.AsmInfo;
import app.prefs.SessionManager;
import app.prefs.SyncPrefs;

import com.devspark.appmsg.AppMsg;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ASMListActivity extends BaseAuditActivity {
    /**
     * Null until the first non-empty response. The search watcher reaches it only once asmList is
     * non-empty, and that happens only in the same callback that creates it through showAsmList.
     */
    AsmAuditAdapter adapter;
    /**
     * Holds the full unfiltered result of the last successful response. Filtering never changes
     * it, so clearing the search restores every entry.
     */
    ArrayList<AsmInfo> asmList;
    @BindView(R.id.search)
    EditText etSearch;
    Context context;
    AuditDatabase dbHelper;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    /**
     * Both paths hide the progress dialog. On success the raw response is parsed through
     * toString(). A null response, a null parse result or an empty list builds no adapter, and
     * onError shows nothing further.
     */
    ResponseCallback responseListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, JSONObject responseJson) {
            Utils.hideProgressDialog();
            if (response != null) {
                ASMListActivity.this.asmList = JsonResponseParser.parseUserList(response.toString());
                if (ASMListActivity.this.asmList != null && ASMListActivity.this.asmList.size() != 0) {
                    ASMListActivity.this.showAsmList();
                }
            }
        }

        @Override
        public void onError(Object error) {
            Utils.hideProgressDialog();
        }
    };

    /**
     * A prompt that can't be cancelled. Its only button clears the saved audit and dealer sync
     * flags and opens SyncActivityFinal with the extra update set to true. This activity stays
     * open underneath.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("Update ");
        builder.setCancelable(false);
        builder.setMessage("Database update required !!");
        builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SyncPrefs.saveAudit(ASMListActivity.this.context, false);
                SyncPrefs.saveDealer(ASMListActivity.this.context, false);
                dialog.dismiss();
                startActivity(new Intent(ASMListActivity.this, SyncActivityFinal.class).putExtra("update", true));
            }
        });
        builder.create().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asm_listing;
    }

    public void setupSearch() {
        this.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the name is lowercased before matching, and the username is compared as
                // stored. So typing "AB" searches for "ab", which matches a username "ab12" but
                // not "AB12" unless the name contains "ab".
                String searchString = s.toString().toLowerCase();
                ArrayList<AsmInfo> filteredList = new ArrayList<>();
                // Before any list arrives this returns without touching the adapter, which may not
                // exist yet.
                if (ASMListActivity.this.asmList == null || ASMListActivity.this.asmList.size() == 0) {
                    return;
                }
                for (int i = 0; i < ASMListActivity.this.asmList.size(); i++) {
                    String code = ASMListActivity.this.asmList.get(i).getUsername();
                    String name = ASMListActivity.this.asmList.get(i).getName();
                    // Every string contains the empty query, so deleting the search text puts back
                    // the whole list.
                    if (code.contains(searchString) || name.toLowerCase().contains(searchString)) {
                        filteredList.add(ASMListActivity.this.asmList.get(i));
                    }
                }
                // The adapter now holds the filtered list, and tap positions are resolved against
                // it.
                ASMListActivity.this.adapter.setItems(filteredList);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sends the stored session's user_id and buid as a JSON body, and the answer arrives in
     * responseListener. If building the body fails, the exception is only printed and no request
     * is made.
     */
    public void loadAsmList() {
        Utils.showProgressDialog(this.context);
        JSONObject input = new JSONObject();
        try {
            input.put("user_id", SessionManager.getUserData(this.context).getUserId());
            input.put("buid", SessionManager.getUserData(this.context).getBuid());
            Utils.showProgressDialog(this.context);
            new JsonPostRequester(this.context, input, "https://audit-portal.example/dss/webservice/getAsmList", this.responseListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh adapter from asmList and adds an item click listener to recyclerView. Tap
     * positions are looked up in the adapter's items, which after a search are the filtered list.
     */
    public void showAsmList() {
        this.adapter = new AsmAuditAdapter(this.context, this.asmList);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.context, this.recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AsmInfo info = ASMListActivity.this.adapter.getItem(position);
                startActivity(new Intent(ASMListActivity.this, PreviousRMAuditListActivity.class).putExtra("asm", info));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before txtTitle and etSearch are used. context must be set before the
        // calls below that depend on it.
        ButterKnife.bind(this);
        this.txtTitle.setText("ASM List");
        this.context = this;
        this.etSearch.setHint("ASM Username or Name");
        DateUtils.printDateRanges();
        this.dbHelper = AuditDatabase.getInstance(this.context);
        // Runs before loadAsmList below, which reads the session's user data.
        SessionManager.init(this.context);
        // recyclerView is not bound by ButterKnife, so it is looked up here. It must be set before
        // any response reaches showAsmList.
        this.recyclerView = findViewById(R.id.my_recycler_view);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The update prompt does not stop the rest of onCreate, so the list request below still
        // starts.
        if (SyncPrefs.getIsUpdate(this.context)) {
            showUpdateDialog();
        }
        // Without a network only a toast is shown. asmList then stays null, so the search box has
        // no effect.
        if (Utils.isNetworkAvailable(this.context)) {
            loadAsmList();
        } else {
            Toast.makeText(this.context, "Internet Connection Required", Toast.LENGTH_SHORT).show();
        }
        setupSearch();
        // This check runs after the request and search have been set up. finishAffinity finishes
        // this activity and the ones below it in the task that share its affinity.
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
