/*
 * Shows one read-only row per audit topic with its formatted name and four figures read from the
 * audit database: weightage, total, adherence and unanswered count. Each bind queries the score
 * and count by audit code and topic id, then pads lone digits with a leading zero; rows have no
 * inputs or actions.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.Utils;

import app.db.AuditDatabase;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.item.Measurement;
import app.item.Report;
import text.format.NameFormatter;

import java.util.ArrayList;

/**
 * Topic content adapter.
 */
public class TopicContentAdapter extends RecyclerView.Adapter<TopicContentAdapter.TopicViewHolder> {

    Context context;
    ArrayList<Measurement> topics;

    /**
     * Backs getLayoutAt, looked up by row position.
     */
    ArrayList<LinearLayout> layouts = new ArrayList<>();
    AuditDatabase helper;

    public TopicContentAdapter(Context context, ArrayList<Measurement> topics, AuditDatabase helper) {
        this.context = context;
        this.topics = topics;
        this.helper = helper;
    }

    /**
     * Returns the layout at position, or null when the list is empty or position is at or past its
     * end; a negative position still reaches get and throws.
     */
    public LinearLayout getLayoutAt(int position) {
        if (layouts != null && layouts.size() != 0 && position < layouts.size()) {
           return layouts.get(position);
        } else return null;
    }

    @Override
    public void onBindViewHolder(final TopicViewHolder holder, int position) {
        final Measurement topic = topics.get(position);
        // Topic names go through NameFormatter rather than HTML parsing.
        holder.topicLabel.setText(NameFormatter.format(topic.getUnit()));
        final Report topicScore = UserAuditQuestionTopicMapDB.getTopicScore(helper, topic.getCode(), topic.getValue());
        final int unanswered = UserAuditQuestionTopicMapDB.getTopicUnansweredCount(helper, topic.getCode(), topic.getValue());
        // Empty and exactly "0" both show as "00". Any other value is padded, e.g. "7" becomes
        // "07" and "3/9" becomes "03/09", while "12" stays as is. Decimals are not padded, so
        // "7.5" becomes "07.5".
        if (!TextUtils.isEmpty(topicScore.getPostcode()) && !topicScore.getPostcode().equalsIgnoreCase("0")) {
            // pad single digits with a leading zero
            holder.weightageText.setText(topicScore.getPostcode().replaceAll("(?<![\\d.])\\d(?!\\d)", "0$0"));
        } else {
            holder.weightageText.setText("00");
        }
        // Total and adherence are padded only when Utils.isNumeric accepts them; other text is
        // shown as stored. Adherence gets "%" in both branches, but its "00" fallback has none.
        if (!TextUtils.isEmpty(topicScore.getState()) && !topicScore.getState().equalsIgnoreCase("0")) {
            if (Utils.isNumeric(topicScore.getState())) {
                holder.totalText.setText(topicScore.getState().replaceAll("(?<![\\d.])\\d(?!\\d)", "0$0"));
            } else {
                holder.totalText.setText(topicScore.getState());
            }

        } else {
            holder.totalText.setText("00");
        }
        if (!TextUtils.isEmpty(topicScore.getEmail()) && !topicScore.getEmail().equalsIgnoreCase("0")) {
            if (Utils.isNumeric(topicScore.getEmail())) {
                holder.adherenceText.setText(topicScore.getEmail().replaceAll("(?<![\\d.])\\d(?!\\d)", "0$0") + "%");
            } else {
                holder.adherenceText.setText(topicScore.getEmail() + "%");
            }
        } else {
            holder.adherenceText.setText("00");
        }
        // The count is an int, so the simpler pattern suffices: 4 shows "04", 0 shows "00".
        if (unanswered == 0) {
            holder.unansweredText.setText("00");
        } else {
            holder.unansweredText.setText(String.valueOf(unanswered).replaceAll("(?<!\\d)\\d(?!\\d)", "0$0"));
        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null parent drops the root element's layout attributes, so RecyclerView supplies
        // default layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_topic_content_new, null);
        return new TopicViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * Looks up only the label and the four figure views of item_topic_content_new.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder {

        TextView topicLabel;
        TextView weightageText;
        TextView totalText;
        TextView adherenceText;
        TextView unansweredText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            topicLabel = (TextView) itemView.findViewById(R.id.lblTopic);
            weightageText = (TextView) itemView.findViewById(R.id.txtWeightageValue);
            totalText = (TextView) itemView.findViewById(R.id.txtTotalValue);
            adherenceText = (TextView) itemView.findViewById(R.id.txtAdherence);
            unansweredText = (TextView) itemView.findViewById(R.id.txtUnanswered);
        }
    }
}
