/*
 * Binds a list of AsmInfo entries to cards from the item_asm_list layout. Each card is tinted by
 * its position in a repeating three-step cycle and labelled with the capitalized name followed by
 * the code in parentheses. The list is held by reference: setItems replaces it and redraws every
 * row, and getItem returns the entry at a position.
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

import app.prefs.AsmInfo;

import java.util.ArrayList;

public class AsmAuditAdapter extends RecyclerView.Adapter<AsmAuditAdapter.AsmViewHolder> {

    Context context;
    ArrayList<AsmInfo> items;

    class AsmViewHolder extends RecyclerView.ViewHolder {

        CardView userCard;
        ImageView cardBorder, personPhoto;
        TextView nameText;

        public AsmViewHolder(View view) {
            super(view);

            userCard = view.findViewById(R.id.saveAuditCard);
            cardBorder = view.findViewById(R.id.imgBorder);
            personPhoto = view.findViewById(R.id.person_photo);
            nameText = view.findViewById(R.id.txtName);

        }
    }

    public AsmAuditAdapter(Context context, ArrayList<AsmInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView creates a
        // holder per position and reuses a holder only at that same position.
        return position;
    }

    @Override
    public void onBindViewHolder(AsmViewHolder holder, int position) {
        AsmInfo asmInfo = items.get(position);
        // Remainder 0 gives the blue photo background with the save-audit border, 1 pink with the
        // dealers border, 2 orange with the submitted-audit border; position 4 gives 4 % 3 = 1, so
        // pink.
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
        String name = asmInfo.getName();
        // capitalizeFully lowercases the name and then capitalizes each word, and no space comes
        // before the parenthesis: name "EAST ZONE" with code "A1" shows "East Zone(A1)".
        holder.nameText.setText(WordUtils.capitalizeFully(name) + "(" + asmInfo.getCode() + ")");
    }

    @Override
    public AsmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_asm_list, null);
        return new AsmViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<AsmInfo> items) {
        this.items = items;
        // notifyDataSetChanged makes RecyclerView rebind every visible row from the new list.
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public AsmInfo getItem(int position) {
        return items.get(position);
    }

}
