/*
 * Lists submitted audits as cards with the same dealer label, start date, weightage, score and
 * adherence figures as the saved list, and adds a delete path. Each bind looks up the row's
 * OrderSummary by name. The view button opens AuditCategoryList with that audit and its Employee,
 * and the delete button asks for confirmation and then runs DeleteAuditTask. The task shows a
 * progress dialog and removes each attachment file named by the audit's questions. It then deletes
 * the audit through UserAuditDao.deleteAuditCascade, broadcasts a local delete event, hides the
 * card and closes the dialog.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.activities.AuditCategoryList;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.StorageHelper;
import com.zentedex.bajajauto.utlis.Utils;

import app.db.AuditDatabase;
import app.db.dao.UserAuditDao;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.db.dao.UserMasterDb;
import app.item.Employee;
import app.item.ContactDetails;
import app.item.OrderSummary;
import app.item.Report;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubmittedAuditAdapter extends RecyclerView.Adapter<SubmittedAuditAdapter.SubmittedAuditViewHolder> {


    class SubmittedAuditViewHolder extends RecyclerView.ViewHolder {

        TextView dealerName, auditStartedText, weightageText, scoreText, adherenceText;
        Button viewAuditButton, deleteAuditButton;
        CardView userCard;

        public SubmittedAuditViewHolder(View view) {
            super(view);

            dealerName = view.findViewById(R.id.lblDealerName);
            auditStartedText = view.findViewById(R.id.txtAuditStarted);
            weightageText = view.findViewById(R.id.txtAuditWeightage);
            scoreText = view.findViewById(R.id.txtAuditedScore);
            adherenceText = view.findViewById(R.id.txtAuditAdherence);

            viewAuditButton = view.findViewById(R.id.btnViewAudit);
            deleteAuditButton = view.findViewById(R.id.btnDeleteAudit);
            userCard = view.findViewById(R.id.userList);

        }
    }

    Context context;
    ArrayList<ContactDetails> audits;
    /**
     * Used for the per-bind audit lookup, the user lookup on view, and the question lookup and
     * cascade delete in DeleteAuditTask.
     */
    AuditDatabase database;

    public SubmittedAuditAdapter(Context context, ArrayList<ContactDetails> audits, AuditDatabase database) {
        this.context = context;
        this.audits = audits;
        this.database = database;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static String formatNumber(double d) {
        // format number without decimal point if integer, else use
        // the default double representation.
        if (d == (long) d)
            return String.format("%d", (long) d);
        else
            return String.format("%s", d);
    }

    private String computePercent(double num, double dem) {
        // Rounding alone fixes two decimals here, with no format round trip: 2 over 3 gives
        // 66.666..., times 100 is 6666.66..., rounded to 6667, divided by 100.0 is 66.67.
        double result = Math.round((num / dem * 100) * 100.0) / 100.0;
        return formatNumber(result);
    }

    private void broadcastDeletion() {
        Log.d("sender", "Broadcasting message");
        // Only receivers registered with LocalBroadcastManager in this app for the action
        // "custom-event-name" get it.
        Intent intent = new Intent("custom-event-name");
        // Adding some data
        intent.putExtra("message", "delete");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * audit is the OrderSummary found at bind time, and holder is the row to hide once the task
     * finishes.
     */
    private void confirmDelete(final OrderSummary audit, final SubmittedAuditViewHolder holder) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Remove Audit");
        dialog.setMessage("Are you sure , you want to remove this audit");
        dialog.setPositiveButton("Yes I want to", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The confirmation closes before the task starts, so the task's progress dialog
                // takes its place on screen.
                new DeleteAuditTask(audit, holder).execute();

            }
        });
        dialog.setNegativeButton("Not now", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        dialog.create().show();
    }

    /**
     * Reads comma-separated attachment names from getLandline: "a.jpg,b.jpg" gives two names, a
     * lone "a.jpg" gives one, and null or empty gives an empty list. split drops trailing empty
     * parts, so "a.jpg," gives just "a.jpg". The comma case returns a fixed-size Arrays.asList
     * list, so callers must not add to it.
     */
    public List<String> splitAttachments(Report checklistItem) {
        List<String> attachments = new ArrayList<>();
        String strAttachments = checklistItem.getLandline();
        if (!TextUtils.isEmpty(strAttachments)) {
            if (strAttachments.contains(",")) {
                attachments = Arrays.asList(strAttachments.split(","));
            } else {
                attachments.add(strAttachments);
            }
        }
        return attachments;
    }

    /**
     * Runs the file and database deletion off the UI thread, with progress shown before and the
     * card hidden after.
     */
    class DeleteAuditTask extends AsyncTask<Void, Void, Void> {

        OrderSummary audit;
        /**
         * Kept so onPostExecute hides the card of the row whose delete was confirmed.
         */
        SubmittedAuditViewHolder holder;

        public DeleteAuditTask(OrderSummary audit, SubmittedAuditViewHolder holder) {
            this.audit = audit;
            this.holder = holder;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The questions naming the files are loaded before any row is deleted, so their
            // attachment names are still available.
            List<Report> checkItems = UserAuditQuestionTopicMapDB.getAllQuestions(database, audit.getOrderId());
            for (Report checkItem : checkItems) {
                List<String> attachments = splitAttachments(checkItem);
                if (attachments != null && attachments.size() != 0) {
                    for (int j = 0; j < attachments.size(); j++) {
                        try {
                            StorageHelper helper = new StorageHelper();
                            // Each name is taken relative to the folder from
                            // StorageHelper.getStoragePath; File.delete reports failure by
                            // returning false rather than throwing, so the exists checks below
                            // detect it.
                            String directory = helper.getStoragePath(context);
                            File file = new File(directory + "/" + attachments.get(j));
                            file.delete();
                            // if the file is still there, retry via its canonical path, then as an app-private file
                            if (file.exists()) {
                                file.getCanonicalFile().delete();
                                if (file.exists()) {
                                    context.deleteFile(file.getName());
                                }
                            }
                        } catch (IOException e) {
                            // An IOException, such as one from getCanonicalFile, is logged and the
                            // loop goes on to the next attachment.
                            e.printStackTrace();
                            Log.e("File Deletion Status", "File not deleted");
                        }
                    }
                }
            }
            // Runs after every attachment has been tried, whether or not each file was removed.
            UserAuditDao.deleteAuditCascade(audit, database);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread: receivers are told first, then the row's card is hidden.
            // audits is not changed, so the row still counts in getItemCount.
            broadcastDeletion();

            holder.userCard.setVisibility(View.GONE);
            // Pairs with showProgressDialog in onPreExecute.
            Utils.hideProgressDialog();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showProgressDialog(context, "Removing Audit Please wait ...");
        }
    }

    @Override
    public void onBindViewHolder(final SubmittedAuditViewHolder holder, int position) {
        final ContactDetails audit = audits.get(position);
        // Looked up once per bind on the calling thread; both click listeners below use this same
        // object.
        final OrderSummary userAuditMaster = UserAuditDao.getAuditById(database, audit.getName());

        holder.dealerName.setText(audit.getCompany() + " " + audit.getCity() + " (" + audit.getPhone() + ")");
        holder.auditStartedText.setText(DateUtils.toDisplayDate(audit.getWebsite()));
        holder.weightageText.setText(audit.getRegion());
        holder.scoreText.setText(audit.getPostcode());
        // A missing weightage or score counts as 0, and with both missing 0/0 is NaN, which
        // Math.round turns into 0; non-numeric text makes Double.parseDouble throw.
        double dem = 0.0;
        double num = 0.0;
        if (!TextUtils.isEmpty(audit.getRegion())) {
            dem = Double.parseDouble(audit.getRegion());
        }

        if (!TextUtils.isEmpty(audit.getPostcode())) {
            num = Double.parseDouble(audit.getPostcode());
        }
        holder.adherenceText.setText(computePercent(num, dem));

        // Delete is hidden when the audit has no customer name, or when the lookup returned null
        // (the audit is gone), since the delete task reads the audit.
        if (userAuditMaster == null || TextUtils.isEmpty(userAuditMaster.getCustomerName())) {
            holder.deleteAuditButton.setVisibility(View.GONE);
        }

        holder.viewAuditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user is looked up at click time from the audit found at bind time.
                Employee user = UserMasterDb.getUser(database, userAuditMaster);
                context.startActivity(new Intent(context, AuditCategoryList.class).putExtra("user", user).putExtra("userAuditMaster", userAuditMaster));
            }
        });

        holder.deleteAuditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bound audit and holder so the task deletes this audit and hides this
                // card.
                confirmDelete(userAuditMaster, holder);
            }
        });

    }

    @Override
    public SubmittedAuditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_submitted_audit_list, null);
        return new SubmittedAuditViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return audits.size();
    }

}
