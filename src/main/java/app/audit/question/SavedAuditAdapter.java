/*
 * Lists saved audits as item_saved_audit_list rows, with each audit carried in a ContactDetails
 * object whose fields are reused for audit values. Binding maps website to the start date, region
 * to weightage, postcode to audited score and street to adherence. Each row's view button opens
 * PreviousAuditCategoryList with that audit as an extra. setAudits replaces the backing list and
 * redraws every row.
 */
package app.audit.question;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.online.activites.PreviousAuditCategoryList;
import com.zentedex.bajajauto.utlis.DateUtils;

import app.db.AuditDatabase;
import app.item.ContactDetails;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

public class SavedAuditAdapter extends RecyclerView.Adapter<SavedAuditAdapter.AuditViewHolder>
{
    Context context;
    ArrayList<ContactDetails> audits;
    AuditDatabase database;

    public SavedAuditAdapter(Context ctx, ArrayList<ContactDetails> auditList, AuditDatabase db)
    {
        context     = ctx;
        audits      = auditList;
        database    = db;
    }

    @Override
    public void onBindViewHolder(AuditViewHolder holder, int position)
    {
        // Declared final so the click listener below can capture this row's audit.
        final ContactDetails audit = audits.get(position);

        // Shows the company with the phone in brackets, as "name (12345)", and passes the result
        // through WordUtils.capitalizeFully before display.
        holder.dealerName.setText(WordUtils.capitalizeFully(audit.getCompany() + " (" + audit.getPhone() + ")"));
        // The website field holds the audit's start date; DateUtils.toDisplayDate turns it into
        // the displayed text.
        holder.startedDate.setText(DateUtils.toDisplayDate(audit.getWebsite()));
        // Weightage, audited score and adherence come from region, postcode and street
        // respectively, shown as the raw strings.
        holder.weightage.setText(audit.getRegion());
        holder.auditedScore.setText(audit.getPostcode());
        holder.adherence.setText(audit.getStreet());

        holder.viewButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The whole ContactDetails goes under the "audit" key. putExtra accepts it only
                // because the type is Serializable or Parcelable, and the receiving activity must
                // read it back by that same key.
                context.startActivity(new Intent(context, PreviousAuditCategoryList.class).putExtra("audit", audit));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return audits.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each position is its own view type, so a holder is only recycled back into the position
        // it was created for.
        return position;
    }

    @Override
    public AuditViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // parent and viewType are not used; every row uses item_saved_audit_list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_saved_audit_list, null);
        return new AuditViewHolder(view);
    }

    /**
     * Swaps in the new list by reference, then calls notifyDataSetChanged, so all rows are rebound
     * with no item-level animations. Later changes to the passed list also need a notify call.
     */
    public void setAudits(ArrayList<ContactDetails> audits)
    {
        this.audits = audits;
        notifyDataSetChanged();
    }

    /**
     * Caches the label views and the view button from the row layout, once per holder.
     */
    class AuditViewHolder extends RecyclerView.ViewHolder
    {
        TextView dealerName;
        TextView startedDate;
        TextView weightage;
        TextView auditedScore;
        TextView adherence;
        Button   viewButton;

        public AuditViewHolder(View itemView)
        {
            super(itemView);

            dealerName      = (TextView)    itemView.findViewById(R.id.lblDealerName);
            startedDate     = (TextView)    itemView.findViewById(R.id.txtAuditStarted);
            weightage       = (TextView)    itemView.findViewById(R.id.txtAuditWeightage);
            auditedScore    = (TextView)    itemView.findViewById(R.id.txtAuditedScore);
            adherence       = (TextView)    itemView.findViewById(R.id.txtAuditAdherence);
            viewButton      = (Button)      itemView.findViewById(R.id.btnViewAudit);
        }
    }
}
