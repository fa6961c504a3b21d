/*
 * Binds a fixed list of AuditCategory entries, given once to the constructor, to cards from the
 * item_audit_list layout, showing each category name with every word capitalized. Cards are tinted
 * by position modulo 3, but only remainders 0 and 1 set a color and border.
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

import app.item.AuditCategory;

import java.util.ArrayList;

public class AuditListAdapter extends RecyclerView.Adapter<AuditListAdapter.AuditListViewHolder> {

    Context context;
    ArrayList<AuditCategory> items;

    class AuditListViewHolder extends RecyclerView.ViewHolder {

        CardView userCard;
        ImageView cardBorder, personPhoto;
        TextView nameText;

        public AuditListViewHolder(View view) {
            super(view);

            userCard = view.findViewById(R.id.saveAuditCard);
            cardBorder = view.findViewById(R.id.imgBorder);
            personPhoto = view.findViewById(R.id.person_photo);
            nameText = view.findViewById(R.id.txtName);

        }
    }

    public AuditListAdapter(Context context, ArrayList<AuditCategory> items) {
        this.context = context;
        this.items = items;
    }

    public int getItemViewType(int pos) {
        // This overrides RecyclerView.Adapter.getItemViewType even without the annotation; one
        // view type per position means a holder is only ever rebound at the position it was made
        // for.
        return pos;
    }

    @Override
    public void onBindViewHolder(AuditListViewHolder holder, int position) {
        final AuditCategory auditCategory = items.get(position);
        // Remainder 0 sets the blue photo background and save-audit border, remainder 1 pink with
        // the dealers border; for remainder 2, e.g. position 5, nothing is set, so the card keeps
        // the look of the inflated layout, and with per-position view types no earlier tint can
        // carry over.
        int modPosition = position % 3;
        Log.e("AdapterAuditList", String.valueOf(modPosition));
        if (modPosition == 0) {
            holder.personPhoto.setBackgroundColor(context.getResources().getColor(R.color.cardBlue));
            holder.cardBorder.setBackgroundResource(R.drawable.cardview_border_save_audit);
        } else if (modPosition == 1) {
            holder.personPhoto.setBackgroundColor(context.getResources().getColor(R.color.cardPink));
            holder.cardBorder.setBackgroundResource(R.drawable.cardview_border_dealers);
        }
        String name = auditCategory.getName();
        // Only the text passed through WordUtils.capitalizeFully is shown here; no code is appended, unlike
        // the ASM list.
        holder.nameText.setText(WordUtils.capitalizeFully(name));
    }

    @Override
    public AuditListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_audit_list, null);
        return new AuditListViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
