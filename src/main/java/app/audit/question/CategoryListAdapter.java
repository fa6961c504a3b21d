/*
 * Binds each AuditReport in the list to an item_category_list row for a RecyclerView, showing its
 * name, weightage, total score and a computed adherence percentage. Rows are coloured in a
 * repeating blue, pink, orange cycle by position. The constructor keeps the caller's list by
 * reference, so changes to it appear only after the caller notifies the adapter. Each bind assigns
 * the shared lastPercent field before reading it, so the value never carries over from one row to
 * the next.
 */
package app.audit.question;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import app.payload.AuditReport;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder>
{
    Context context;
    ArrayList<AuditReport> items;
    AuditDatabase database;

    /**
     * Reset to "0" on each bind and computed only when the row has both score and weightage, so a
     * row missing either shows "0".
     */
    String lastPercent = "0";

    public CategoryListAdapter(Context ctx, ArrayList<AuditReport> summaries, AuditDatabase db)
    {
        context     = ctx;
        items  = summaries;
        database    = db;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position)
    {
        final AuditReport item = items.get(position);

        // The colour index repeats every three rows. For example, position 4 gives 4 % 3 = 1, so
        // that row gets the cardPink background and the matching name colour. The index is also
        // logged at error level under the AdapterAuditList tag.
        int pos = position % 3;
        Log.e("AdapterAuditList", String.valueOf(pos));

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

        holder.name.setText(item.getName());

        // Weightage and total score are shown as the raw strings from the report, with no
        // formatting or defaulting.
        holder.weightage.setText(item.getWeightage());

        holder.totalScore.setText(item.getTotalScore());

        lastPercent = "0";
        // Both strings must be non-empty before Utils.calculatePercentage is called.
        // TextUtils.isEmpty also treats null as empty, so a missing value skips the calculation.
        if (!TextUtils.isEmpty(item.getTotalScore()) && !TextUtils.isEmpty(item.getWeightage()))
        {
            lastPercent = Utils.calculatePercentage(item.getTotalScore(), item.getWeightage());
        }

        // The percent sign is always appended, so a row whose calculation was skipped reads "0%".
        holder.adherence.setText(lastPercent + "%");

        // The answered count is a fixed "0" for every row; nothing from the report feeds it.
        holder.answered.setText("0");
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // parent and viewType are not used, so every row is built from the same item_category_list
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_list, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returning the position makes each position its own view type. A recycled holder is
        // therefore only handed back for the position whose type it carries.
        return position;
    }

    /**
     * Looks up the row's views by id once, when the holder is created. onBindViewHolder writes
     * only to photo and the five text views.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        CardView  saveAuditCard;
        ImageView photo, imgBorder;
        TextView  name;
        TextView  weightage;
        TextView  adherence;
        TextView  totalScore;
        TextView  answered;

        public CategoryViewHolder(View itemView)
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
