/*
 * Lists the topics of one audit category, fetched from the server. onCreate reads the optional
 * "parentCategory" and "subCategory" extras, hides the save button, sets up the list and calls
 * loadTopics. loadTopics posts the session ids plus an audit id and a category id taken from
 * whichever extra is present. responseCallback parses the reply into OrderData topics, fills the
 * dealer header from the first topic and attaches a TopicAdapter. Each later onResume redraws that
 * adapter.
 */
package com.zentedex.bajajauto.online.activites;

import org.apache.commons.lang3.text.WordUtils;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseAuditActivity;
import app.db.AuditDatabase;
import app.net.request.JsonPostRequester;
import app.net.request.ResponseCallback;
import app.audit.question.TopicAdapter;
import app.payload.AuditReport;
import app.payload.ItemInfo;
import app.payload.OrderData;
import app.prefs.SessionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.JsonResponseParser;
import com.zentedex.bajajauto.utlis.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviousAuditTopicList extends BaseAuditActivity {

    Context context;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    TopicAdapter adapter;
    AuditDatabase database;
    AuditReport parentCategory;
    ItemInfo subCategory;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lblDate)
    TextView txtDate;
    @BindView(R.id.lblDealerName)
    TextView txtDealerName;
    @BindView(R.id.lblAddress)
    TextView txtAddress;
    @BindView(R.id.btnSave)
    Button btnSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_listing;
    }

    public void loadTopics() {

        JSONObject data = new JSONObject();
        try {
            data.put("user_id", SessionManager.getUserData(context).getUserId());
            data.put("buid", SessionManager.getUserData(context).getBuid());
            // parentCategory is used when present. Otherwise subCategory's audit id becomes
            // user_audit_id and its sub-category id becomes category_id.
            String parentId = "";
            // Precondition: at least one of the two extras is set. The catch below handles only
            // JSONException.
            if (null != parentCategory) {

                data.put("user_audit_id", parentCategory.getUserAuditId());
                parentId = parentCategory.getCategoryId();
            } else {

                data.put("user_audit_id", subCategory.getAuditId());
                parentId = subCategory.getSubCategoryId();
            }
            data.put("category_id", parentId);

            // The reply reaches responseCallback. Until then the header labels and the list stay
            // empty.
            new JsonPostRequester(context, data, "https://dealer-audit.example/dss/webservice/getTopicAudit", responseCallback);


        } catch (JSONException e) {
            // If the body cannot be built, no request is sent and the progress dialog is hidden.
            e.printStackTrace();
            Utils.hideProgressDialog();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);

        database = AuditDatabase.getInstance(context);
        SessionManager.init(context);

        // The save button is never shown on this screen.
        btnSave.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.my_recycler_view);
        // Either extra may be missing. loadTopics prefers parentCategory when both are present.
        parentCategory = this.getIntent().getParcelableExtra("parentCategory");
        subCategory = this.getIntent().getParcelableExtra("subCategory");

        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Runs last, once the RecyclerView has its layout manager and can take the adapter the
        // callback builds.
        loadTopics();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter stays null until the first non-empty reply. After that, each resume rebinds
        // every visible row from the adapter's current data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object result, JSONObject responseHeader) throws JSONException {

            // A null result leaves the header and list blank.
            if (result != null) {
                System.out.println(result.toString());
                JSONObject jobj = new JSONObject(result.toString());
                ArrayList<OrderData> topics = JsonResponseParser.parseAuditTopics(jobj);
                if (null != topics && topics.size() != 0) {
                    // The header comes from the first topic only. For example, dealer name "X"
                    // with code "D12" shows as "X(D12)". The address line uses the area and region
                    // names, shown in title case.
                    txtDealerName.setText(topics.get(0).getDealerName() + "(" + topics.get(0).getDealerCode() + ")");
                    txtDate.setText(DateUtils.toDisplayDate(topics.get(0).getStartDate()));
                    txtAddress.setText(WordUtils.capitalizeFully(topics.get(0).getAreaName()) + "," + WordUtils.capitalizeFully(topics.get(0).getRegionName()));
                    // A new adapter is built on each non-empty reply, replacing any earlier one.
                    adapter = new TopicAdapter(context, topics, database);
                    recyclerView.setAdapter(adapter);
                }
            }
        }

        // The callback does nothing on error, so the header and list keep what they had.
        @Override
        public void onError(Object error) {

        }
    };
}
