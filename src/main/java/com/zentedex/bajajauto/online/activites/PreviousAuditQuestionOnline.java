/*
 * Shows the questions of one audit topic, fetched from the server. onCreate reads the "topic"
 * extra, sets up the RecyclerView and the save button, and titles the screen with the topic name.
 * It then calls loadQuestions, which posts the user, business unit, audit and topic ids to the
 * question endpoint. The reply reaches responseCallback, which parses the JSON into OrderRecord
 * items and attaches a QuestionAdapter only when at least one item comes back. The save button
 * only closes the screen.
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
import app.audit.question.QuestionAdapter;
import app.payload.OrderData;
import app.payload.OrderRecord;
import app.prefs.SessionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.JsonResponseParser;
import com.zentedex.bajajauto.utlis.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviousAuditQuestionOnline extends BaseAuditActivity implements View.OnClickListener {


    Context context;
    AuditDatabase database;
    ArrayList<OrderRecord> questions = new ArrayList<>();
    RecyclerView recyclerView;
    QuestionAdapter adapter;
    /**
     * Topic passed in through the Intent. Both the title and the request body read from it.
     */
    OrderData topic;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtTopic)
    TextView txtTopic;
    @BindView(R.id.btnSave)
    Button btnSave;


    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_listing;
    }

    /**
     * Builds the request body from the session user and the topic. JsonPostRequester hands the
     * reply to responseCallback, so this method never touches the list itself.
     */
    public void loadQuestions() {

        JSONObject data = new JSONObject();
        try {
            data.put("user_id", SessionManager.getUserData(context).getUserId());
            data.put("buid", SessionManager.getUserData(context).getBuid());

            // Precondition: topic is set. The catch below handles only JSONException.
            data.put("user_audit_id", topic.getAuditId());
            data.put("topic_id", topic.getTopicId());

            new JsonPostRequester(context, data, "https://dealer-audit.example/dss/webservice/getQuestionAudit", responseCallback);


        } catch (JSONException e) {
            // If the body cannot be built, no request is sent and the progress dialog is hidden.
            e.printStackTrace();
            Utils.hideProgressDialog();

        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            // Nothing is written here; the button just finishes the activity.
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        ButterKnife.bind(this);

        database = AuditDatabase.getInstance(context);
        SessionManager.init(context);
        recyclerView = findViewById(R.id.my_recycler_view);
        // Read before loadQuestions runs, because that method needs the topic's ids.
        topic = this.getIntent().getParcelableExtra("topic");

        recyclerView.setHasFixedSize(true);
        // A cache of 20 keeps up to 20 off-screen rows bound, so scrolling back to them needs no
        // rebinding.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        btnSave.setOnClickListener(this);
        // With no topic the title is left as it is. loadQuestions still runs.
        if (null != topic) {
            txtTopic.setText(WordUtils.capitalizeFully(topic.getTopicName()));
        }
        loadQuestions();
    }

    ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object result, JSONObject responseHeader) throws JSONException {

            // A null result leaves the RecyclerView without an adapter.
            if (result != null) {
                System.out.println(result.toString());
                JSONObject jobj = new JSONObject(result.toString());
                // This local list shadows the questions field. Only the new adapter holds a
                // reference to it.
                ArrayList<OrderRecord> questions = JsonResponseParser.parseQuestionnaireItems(jobj);
                // A null or empty parse attaches nothing, so the list stays blank.
                if (null != questions && questions.size() != 0) {
                    adapter = new QuestionAdapter(context, questions, database);
                    recyclerView.setAdapter(adapter);
                }
            }
        }

        // The callback does nothing on error, so the screen keeps whatever it showed.
        @Override
        public void onError(Object error) {

        }
    };
}
