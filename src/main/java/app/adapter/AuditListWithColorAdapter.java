/*
 * Binds a list of RouteRecord entries to the same item_audit_list card layout used for audit
 * categories. Every card is tinted through a full three-color cycle by position, and the record
 * name is shown with each word capitalized. The list comes from the constructor and is never
 * replaced.
 */
package app.adapter;

import org.apache.commons.lang3.text.WordUtils;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zentedex.bajajauto.R;

import app.item.RouteRecord;

import java.util.ArrayList;

public class AuditListWithColorAdapter extends RecyclerView.Adapter<AuditListWithColorAdapter.AuditListWithColorViewHolder> {

    Context context;
    ArrayList<RouteRecord> items;

    class AuditListWithColorViewHolder extends RecyclerView.ViewHolder {

        CardView userCard;
        ImageView cardBorder, personPhoto;
        TextView nameText;

        public AuditListWithColorViewHolder(View view) {
            super(view);

            userCard = view.findViewById(R.id.saveAuditCard);
            cardBorder = view.findViewById(R.id.imgBorder);
            personPhoto = view.findViewById(R.id.person_photo);
            nameText = view.findViewById(R.id.txtName);

        }
    }

    public AuditListWithColorAdapter(Context context, ArrayList<RouteRecord> items) {
        this.context = context;
        this.items = items;
    }

    public int getItemViewType(int pos) {
        // Each position is its own view type, so a holder is created for each row and reused only
        // at that position.
        return pos;
    }

    @Override
    public void onBindViewHolder(AuditListWithColorViewHolder holder, int position) {
        final RouteRecord routeRecord = items.get(position);
        // All three remainders set both a photo color and a border: 0 blue with the save-audit
        // border, 1 pink with the dealers border, 2 orange with the submitted-audit border;
        // position 8 gives 8 % 3 = 2, so orange.
        int modPosition = position % 3;
        Log.e("AdapterAuditList", String.valueOf(modPosition));
        if (modPosition == 0) {
            holder.personPhoto.setBackgroundColor(context.getResources().getColor(R.color.cardBlue));
            holder.cardBorder.setBackgroundResource(R.drawable.cardview_border_save_audit);
        } else if (modPosition == 1) {
            holder.personPhoto.setBackgroundColor(context.getResources().getColor(R.color.cardPink));
            holder.cardBorder.setBackgroundResource(R.drawable.cardview_border_dealers);
        } else {
            holder.personPhoto.setBackgroundColor(context.getResources().getColor(R.color.cardOrange));
            holder.cardBorder.setBackgroundResource(R.drawable.cardview_border_submitted_audit);
        }
        String name = routeRecord.getName();
        // No code is appended here, unlike the ASM list; "NORTH ROUTE" shows as "North Route".
        holder.nameText.setText(WordUtils.capitalizeFully(name));
    }

    @Override
    public AuditListWithColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_audit_list, null);
        return new AuditListWithColorViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
