/*
 * Binds ItemInfo sub-category entries to item_category_list rows, the same layout the audit
 * category list uses. Each row shows the sub-category name, weightage, score and an adherence
 * value from Utils.calculatePercentage. Rows are coloured in a blue, pink, orange cycle on
 * position % 3. Adherence is computed for every row without an emptiness check. A "%" is added
 * only when the result is not "0".
 */
package app.audit.question;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.Utils;

import app.db.AuditDatabase;
import app.payload.ItemInfo;

import java.util.ArrayList;

public class CategorySummaryAdapter extends RecyclerView.Adapter<CategorySummaryAdapter.SummaryViewHolder>
{
    Context context;
    ArrayList<ItemInfo> summaries;
    AuditDatabase database;

    public CategorySummaryAdapter(Context ctx, ArrayList<ItemInfo> summaries, AuditDatabase db)
    {
        context     = ctx;
        this.summaries  = summaries;
        database    = db;
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position)
    {
        // The position comes from RecyclerView and must lie within summaries; the list is the
        // caller's own, not a copy.
        final ItemInfo item = summaries.get(position);

        // For example, positions 0, 3 and 6 all give 0 and take the blue card, while position 5
        // gives 2 and falls to the orange branch.
        int pos = position % 3;
        Log.e("AdapterAuditList", String.valueOf(pos));

        //Card Color according to position
        if (pos == 0)
        {
            holder.photo.setBackgroundColor(context.getResources().getColor(R.color.cardBlue));
            holder.name.setTextColor(Color.parseColor("#30A5FF"));
        }
        else if (pos == 1)
        {
            holder.photo.setBackgroundColor(context.getResources().getColor(R.color.cardPink));
            holder.name.setTextColor(Color.parseColor("#FF5C71"));
        }
        else
        {
            holder.photo.setBackgroundColor(context.getResources().getColor(R.color.cardOrange));
            holder.name.setTextColor(Color.parseColor("#f57f17"));
        }

        holder.name.setText(item.getSubCategoryName());

        // Weightage and score are displayed exactly as stored in the ItemInfo.
        holder.weightage.setText(item.getWeightage());

        holder.totalScore.setText(item.getScore());

        // No emptiness check guards this call, so every item's score and weightage are passed in
        // as they are.
        String adherence = Utils.calculatePercentage(item.getScore(), item.getWeightage());

        // A result of "75" displays as "75%", while "0" displays as plain "0" with no sign. The
        // comparison ignores case.
        holder.adherence.setText(!adherence.equalsIgnoreCase("0") ? adherence + "%" : adherence);

        // The answered column is always "0", whatever the item holds.
        holder.answered.setText("0");
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // parent and viewType are ignored, so every row inflates the same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_list, null);
        return new SummaryViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return summaries.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Giving each position its own view type means holders are pooled per position rather than
        // shared across rows.
        return position;
    }

    /**
     * Caches the row's views once, at creation. Only photo and the five text views are written
     * during binding.
     */
    class SummaryViewHolder extends RecyclerView.ViewHolder
    {
        CardView  saveAuditCard;
        ImageView photo, imgBorder;
        TextView  name;
        TextView  weightage;
        TextView  adherence;
        TextView  totalScore;
        TextView  answered;

        public SummaryViewHolder(View itemView)
        {
            super(itemView);

            saveAuditCard   = (CardView)  itemView.findViewById(R.id.saveAuditCard);
            imgBorder       = (ImageView) itemView.findViewById(R.id.imgBorder);
            photo           = (ImageView) itemView.findViewById(R.id.person_photo);
            name            = (TextView)  itemView.findViewById(R.id.txtName);
            weightage       = (TextView)  itemView.findViewById(R.id.txtWeightage);
            adherence       = (TextView)  itemView.findViewById(R.id.txtAdherence);
            totalScore      = (TextView)  itemView.findViewById(R.id.txtTotalScore);
            answered        = (TextView)  itemView.findViewById(R.id.txtAnswered);
        }
    }
}
