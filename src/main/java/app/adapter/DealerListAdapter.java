/*
 * Shows Employee records as dealer cards from item_user_list_edit, each with a view-audits button
 * that opens DealerAuditListActivity for that dealer. The single RouteRecord given to the
 * constructor is shared by every row and sent along with the chosen dealer. setItems swaps the
 * dealer list and rebinds all rows.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.activities.DealerAuditListActivity;

import app.item.Employee;
import app.item.RouteRecord;

import java.util.ArrayList;

public class DealerListAdapter extends RecyclerView.Adapter<DealerListAdapter.DealerViewHolder> {

    Context context;
    ArrayList<Employee> dealers;
    /**
     * Passed unchanged in every view-audits intent under the key "auditMaster".
     */
    RouteRecord auditMaster;

    class DealerViewHolder extends RecyclerView.ViewHolder {

        TextView dealerName, address1Text, address2Text, emailText, mobileText, phoneText;
        Button viewAuditButton, startAuditButton;


        public DealerViewHolder(View view) {
            super(view);

            dealerName = view.findViewById(R.id.lblDealerName);
            address1Text = view.findViewById(R.id.lblAddress1);
            address2Text = view.findViewById(R.id.lblAddress2);
            emailText = view.findViewById(R.id.lblEmailID);
            mobileText = view.findViewById(R.id.lblMobileNumber);
            phoneText = view.findViewById(R.id.lblPhoneNumber);
            startAuditButton = view.findViewById(R.id.btnStartAudit);
            // The start button is hidden once per holder and never shown again in this adapter, so
            // no row offers it.
            startAuditButton.setVisibility(View.GONE);

            viewAuditButton = view.findViewById(R.id.btnViewAudit);

        }
    }


    public DealerListAdapter(Context context, ArrayList<Employee> dealers, RouteRecord auditMaster) {
        this.context = context;
        this.dealers = dealers;
        this.auditMaster = auditMaster;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(DealerViewHolder holder, int position) {
        final Employee dealer = dealers.get(position);
        // The label joins getName, getLast and the code in parentheses, separated by spaces.
        holder.dealerName.setText(dealer.getName() + " " + dealer.getLast() + " (" + dealer.getCode() + ")");
        // Widget ids and getters do not line up: address1 shows the fax value, address2 the mobile
        // value, the email field the street, the phone field the role and the mobile field the
        // region.
        holder.address1Text.setText(dealer.getFax());
        if (!TextUtils.isEmpty(dealer.getMobile())) {
            holder.address2Text.setVisibility(View.VISIBLE);
            holder.address2Text.setText(dealer.getMobile());
        } else {
            holder.address2Text.setVisibility(View.GONE);
        }

        holder.emailText.setText(dealer.getStreet());
        // phoneText is shown again for a dealer with a role, since setItems can rebind a holder
        // whose earlier dealer had none.
        if (!TextUtils.isEmpty(dealer.getRole())) {
            holder.phoneText.setVisibility(View.VISIBLE);
            holder.phoneText.setText(dealer.getRole());
        } else {
            holder.phoneText.setVisibility(View.GONE);
        }

        // The region value is always prefixed with "+91", so an empty region still shows "+91".
        holder.mobileText.setText("+91" + dealer.getRegion());
        // Each bind sets a new listener that captures this row's dealer; compiling these putExtra
        // calls needs Employee and RouteRecord to match one of Intent's putExtra overloads, such
        // as Serializable or Parcelable.
        holder.viewAuditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, DealerAuditListActivity.class).putExtra("dealer", dealer).putExtra("auditMaster", auditMaster));
            }
        });


    }


    @Override
    public DealerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_user_list_edit, null);
        return new DealerViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return dealers.size();
    }

    public void setItems(ArrayList<Employee> items) {
        this.dealers = items;
        notifyDataSetChanged();
    }
}
