/*
 * Binds audit categories to cards in a RecyclerView and fills each card with scores read from the
 * audit database. For each row it first counts the category's child categories for its audit and
 * status. A non-zero count selects the child-aggregated score and unanswered-count queries, and
 * zero selects the category's own. The report's postcode, state and email values fill the
 * weightage, total-score and adherence fields, and the unanswered count fills the answered field.
 * Card and title colours cycle by position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentedex.bajajauto.R;

import java.util.ArrayList;

import app.db.AuditDatabase;
import app.db.dao.AuditCategoryMapDB2;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.item.AuditCategory2;
import app.item.Report;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {
    Context context;
    ArrayList<AuditCategory2> items;
    AuditDatabase dbHelper;

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView photoImage;
        TextView nameText, weightageText, adherenceText, totalScoreText, answeredText;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            photoImage = itemView.findViewById(R.id.person_photo);

            nameText = itemView.findViewById(R.id.txtName);
            weightageText = itemView.findViewById(R.id.txtWeightage);
            adherenceText = itemView.findViewById(R.id.txtAdherence);
            totalScoreText = itemView.findViewById(R.id.txtTotalScore);
            answeredText = itemView.findViewById(R.id.txtAnswered);
        }
    }

    /**
     * The list and helper are stored by reference, and the list is read on every bind and size
     * request, so changes to it appear only after the RecyclerView is notified.
     */
    public CategoryListAdapter(Context context, ArrayList<AuditCategory2> items, AuditDatabase dbHelper) {
        this.context = context;
        this.items = items;
        this.dbHelper = dbHelper;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final AuditCategory2 item = this.items.get(position);

        // This count only decides which pair of queries runs below. The same variable is then
        // reused to hold the unanswered count.
        int size = AuditCategoryMapDB2.countChildCategories(item.getCategoryId(), item.getAuditId(), item.getStatus(), this.dbHelper);

        Report report = null;
        // Categories with children show aggregated child scores
        if (size != 0) {
            report = UserAuditQuestionTopicMapDB.getChildCategoryScore(dbHelper, item.getAuditId(), item.getCategoryId());
            // When the report is null, the four score fields keep whatever they already showed.
            // Because each position has its own view type, a recycled holder has only ever shown
            // this same position.
            if (report != null) {
                holder.weightageText.setText(report.getPostcode());
                holder.totalScoreText.setText(report.getState());
                size = UserAuditQuestionTopicMapDB.getChildCategoryUnansweredCount(dbHelper, item.getAuditId(), item.getCategoryId());
                holder.answeredText.setText(String.valueOf(size));
                holder.adherenceText.setText(report.getEmail());
            }
        } else {
            report = UserAuditQuestionTopicMapDB.getCategoryScore(dbHelper, item.getAuditId(), item.getCategoryId());
            if (report != null) {
                holder.weightageText.setText(report.getPostcode());
                holder.totalScoreText.setText(report.getState());
                // The unanswered count is shown in the answered field as a plain number, for
                // example 3 becomes "3".
                size = UserAuditQuestionTopicMapDB.getCategoryUnansweredCount(dbHelper, item.getAuditId(), item.getCategoryId());
                holder.answeredText.setText(String.valueOf(size));
                holder.adherenceText.setText(report.getEmail());
            }
        }
        // Position 4 gives 4 % 3 = 1, so that row gets the pink card and the matching title
        // colour, while rows 0, 3 and 6 are blue.
        int remainderPosition = position % 3;
        Log.e("AdapterAuditList", String.valueOf(remainderPosition));

        // Cycle card and title colours every three rows
        if (remainderPosition == 0) {
            holder.photoImage.setBackgroundColor(context.getResources().getColor(R.color.cardBlue));
            holder.nameText.setTextColor(Color.parseColor("#30A5FF"));
        } else if (remainderPosition == 1) {
            holder.photoImage.setBackgroundColor(context.getResources().getColor(R.color.cardPink));
            holder.nameText.setTextColor(Color.parseColor("#FF5C71"));
        } else {
            holder.photoImage.setBackgroundColor(context.getResources().getColor(R.color.cardOrange));
            holder.nameText.setTextColor(Color.parseColor("#f57f17"));
        }

        holder.nameText.setText(item.getName());
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_category_list, null);

        CategoryViewHolder viewHolder = new CategoryViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returning the position gives every row its own view type. As a result, onCreateViewHolder
     * runs for each distinct position, and holders are pooled only with holders for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
