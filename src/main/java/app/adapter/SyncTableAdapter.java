/*
 * Shows one card per synced database table, with a readable table label, the last sync time and a
 * status icon. Each bind maps the stored table name to an index and then the index to a label. It
 * also cycles the card colour and border by position and picks the status icon from the sync flag.
 * The two icon helpers draw a FontAwesome glyph through the Iconics library and place it to the
 * right of the status text.
 */
package app.adapter;

import com.mikepenz.iconics.IconicsDrawable;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.zentedex.bajajauto.R;

import java.util.ArrayList;

import app.db.AuditDatabase;
import app.item.AddressRecord;
import app.prefs.SessionManager;

public class SyncTableAdapter extends RecyclerView.Adapter<SyncTableAdapter.SyncViewHolder> {
    Context context;
    ArrayList<AddressRecord> items;
    AuditDatabase dbHelper;

    /**
     * SessionManager is initialised with this context before any row is bound. The context must
     * also be an Activity, or the cast below throws a ClassCastException.
     */
    public SyncTableAdapter(Context context, ArrayList<AddressRecord> items, AuditDatabase dbHelper) {
        this.context = context;
        this.items = items;
        this.dbHelper = dbHelper;

        SessionManager.init(context);
        Activity activity = (Activity) context;
    }

    @Override
    public void onBindViewHolder(SyncViewHolder holder, int position) {
        final AddressRecord item = items.get(position);
        dbHelper = AuditDatabase.getInstance(context);

        // Position 6 gives 6 % 4 = 2, so that row gets the green image and the dealers border.
        int remainderPosition = position % 4;
        Log.e("AdapterSyncTable", String.valueOf(remainderPosition));

        // Map the stored table name to a display label
        int labelIndex = -1;
        // A String switch throws a NullPointerException on a null table name. A name not listed
        // leaves labelIndex at -1, so the label is not set.
        String tableName = item.getTableName();
        switch (tableName) {
            case "categoryMasterTable":
                labelIndex = 0;
                break;
            case "topicMasterTable":
                labelIndex = 1;
                break;
            case "questionMasterTable":
                labelIndex = 2;
                break;
            case "auditMasterTable":
                labelIndex = 3;
                break;
            case "userMasterTable":
                labelIndex = 4;
                break;
        }
        // The user master table maps to index 4, which is shown with the label Dealer. Index -1
        // falls to default and leaves the label unchanged.
        switch (labelIndex) {
            case 0:
                holder.tableNameText.setText("Category");
                break;
            case 1:
                holder.tableNameText.setText("Topic");
                break;
            case 2:
                holder.tableNameText.setText("Question");
                break;
            case 3:
                holder.tableNameText.setText("Audit");
                break;
            case 4:
                holder.tableNameText.setText("Dealer");
                break;
            default:
                break;
        }

        // Cycle card colours every four rows
        if (remainderPosition == 0) {
            holder.syncImage.setBackgroundColor(context.getResources().getColor(R.color.cardBlue));
            holder.borderImage.setBackgroundResource(R.drawable.cardview_border_save_audit);
        } else if (remainderPosition == 1) {
            holder.syncImage.setBackgroundColor(context.getResources().getColor(R.color.cardOrange));
            holder.borderImage.setBackgroundResource(R.drawable.cardview_border_dealers);
        } else if (remainderPosition == 2) {
            holder.syncImage.setBackgroundColor(context.getResources().getColor(R.color.cardGreen));
            holder.borderImage.setBackgroundResource(R.drawable.cardview_border_dealers);
        } else if (remainderPosition == 3) {
            holder.syncImage.setBackgroundColor(context.getResources().getColor(R.color.cardPink));
            holder.borderImage.setBackgroundResource(R.drawable.cardview_border_dealers);
        }

        // A null or empty sync time leaves the label as the layout or an earlier bind of this same
        // position set it.
        if (!TextUtils.isEmpty(item.getLastSyncedTime()))
            holder.lastSyncedText.setText("Last Time Synced : " + item.getLastSyncedTime());

        // The success icon appears only when the flag equals Y, in either case, and any other
        // value shows the warning icon.
        if (item.getSyncStatus().equalsIgnoreCase("Y")) {
            showSuccessIcon(holder.statusText);
        } else {
            showWarningIcon(holder.statusText);
        }
    }

    @Override
    public SyncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot set to false applies the parent's layout
        // params without adding the view, which RecyclerView does itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_table_sync, parent, false);

        return new SyncViewHolder(v);
    }

    class SyncViewHolder extends RecyclerView.ViewHolder {
        TextView tableNameText, lastSyncedText, statusText;
        ImageView borderImage, syncImage;

        public SyncViewHolder(View itemView) {
            super(itemView);

            CardView saveAuditCard = itemView.findViewById(R.id.saveAuditCard);
            borderImage = itemView.findViewById(R.id.imgBorder);
            syncImage = itemView.findViewById(R.id.imgSync);

            tableNameText = itemView.findViewById(R.id.lblTableName);
            lastSyncedText = itemView.findViewById(R.id.lblLastSynced);
            statusText = itemView.findViewById(R.id.txtStatus);
        }
    }

    /**
     * Builds a 32 dp red exclamation icon and sets it as the right-hand compound drawable. Passing
     * null for the other three sides clears whatever drawables were there.
     */
    public void showWarningIcon(TextView textView) {
        IconicsDrawable drawable = new IconicsDrawable(context);
        drawable.icon(FontAwesome.Icon.faw_exclamation_circle);
        drawable.color(context.getResources().getColor(R.color.Red));
        drawable.sizeDp(32);

        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Works like the warning helper but uses a teal check icon. A row whose status changes
     * therefore swaps one icon for the other in the same place.
     */
    public void showSuccessIcon(TextView textView) {
        IconicsDrawable drawable = new IconicsDrawable(context);
        drawable.icon(FontAwesome.Icon.faw_check_circle);
        drawable.color(context.getResources().getColor(R.color.Teal));
        drawable.sizeDp(32);
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // As in the category adapter, each position gets its own view type, so holders are reused
        // only for the same row.
        return position;
    }
}
