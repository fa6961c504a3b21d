/*
 * Lists saved audits, one ContactDetails row per card, showing a dealer label, the start date, the
 * weightage, the score and an adherence percentage computed from those two numbers. The
 * AuditDatabase given to the constructor is used only when the view button is pressed. That click
 * finds the OrderSummary by the row's name, then the Employee for that audit, and opens
 * AuditCategoryList with both as extras.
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
import com.zentedex.bajajauto.activities.AuditCategoryList;
import com.zentedex.bajajauto.utlis.DateUtils;

import app.db.AuditDatabase;
import app.db.dao.UserAuditDao;
import app.db.dao.UserMasterDb;
import app.item.Employee;
import app.item.ContactDetails;
import app.item.OrderSummary;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SavedAuditAdapter extends RecyclerView.Adapter<SavedAuditAdapter.SavedAuditViewHolder> {


    class SavedAuditViewHolder extends RecyclerView.ViewHolder {

        TextView dealerName, auditStartedText, weightageText, scoreText, adherenceText;
        Button viewAuditButton;

        public SavedAuditViewHolder(View view) {
            super(view);

            dealerName = view.findViewById(R.id.lblDealerName);
            auditStartedText = view.findViewById(R.id.txtAuditStarted);
            weightageText = view.findViewById(R.id.txtAuditWeightage);
            scoreText = view.findViewById(R.id.txtAuditedScore);
            adherenceText = view.findViewById(R.id.txtAuditAdherence);

            viewAuditButton = view.findViewById(R.id.btnViewAudit);

        }
    }

    Context context;
    ArrayList<ContactDetails> audits;
    AuditDatabase database;

    public SavedAuditAdapter(Context context, ArrayList<ContactDetails> audits, AuditDatabase database) {
        this.context = context;
        this.audits = audits;
        this.database = database;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Example: 100.0 becomes "100", while 77.78 stays "77.78".
     */
    public static String formatNumber(double d) {
        // format number without decimal point if integer, else use
        // the default double representation.
        if (d == (long) d)
            return String.format("%d", (long) d);
        else
            return String.format("%s", d);
    }

    private String computePercent(double num, double dem) {
        // Score over weightage times 100, rounded to two decimals: 7 over 9 gives 77.777..., times
        // 100 is 7777.77..., Math.round gives 7778, divided by 100.0 gives 77.78. With both values
        // zero, 0/0 is NaN and Math.round(NaN) is 0, so the text is "0".
        double result = Math.round((num / dem * 100) * 100.0) / 100.0;
        // The round trip through "#0.00" and back to Double pins the value to two decimal places
        // before formatting. The format uses a point whatever the device locale, as the parse
        // expects.
        NumberFormat nf = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        Double percent = new Double(nf.format(result));
        return formatNumber(percent);
    }

    @Override
    public void onBindViewHolder(SavedAuditViewHolder holder, int position) {
        final ContactDetails audit = audits.get(position);
        // The label is company, city and then the phone value in parentheses.
        holder.dealerName.setText(audit.getCompany() + " " + audit.getCity() + " (" + audit.getPhone() + ")");
        // The start date comes from the website field, converted by DateUtils.toDisplayDate.
        holder.auditStartedText.setText(DateUtils.toDisplayDate(audit.getWebsite()));
        holder.weightageText.setText(audit.getRegion());
        holder.scoreText.setText(audit.getPostcode());
        // A missing weightage or score counts as 0; text that is not a number makes
        // Double.parseDouble throw NumberFormatException during binding.
        double dem = 0.0;
        double num = 0.0;
        if (!TextUtils.isEmpty(audit.getRegion())) {
            dem = Double.parseDouble(audit.getRegion());
        }

        if (!TextUtils.isEmpty(audit.getPostcode())) {
            num = Double.parseDouble(audit.getPostcode());
        }

        holder.adherenceText.setText(computePercent(num, dem));
        holder.viewAuditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The audit and its user are read when the button is pressed, not at bind time, so
                // the opened screen gets the database state at that moment.
                OrderSummary userAuditMaster = UserAuditDao.getAuditById(database, audit.getName());
                Employee user = UserMasterDb.getUser(database, userAuditMaster);
                context.startActivity(new Intent(context, AuditCategoryList.class).putExtra("user", user).putExtra("userAuditMaster", userAuditMaster));
            }
        });

    }

    @Override
    public SavedAuditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_saved_audit_list, null);
        return new SavedAuditViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return audits.size();
    }

}
