/*
 * Hosts the dashboard's start-audit button, which opens a dialog for picking a dealer and then
 * moves on to the category list for that dealer. The dialog shows the current date and time, fills
 * a spinner with the active users from the database and shows the picked dealer's address. On
 * submit it replaces this fragment with AuditCategoryListFragment and passes the dealer as the
 * "user" argument. The selectedDealer field links the spinner listener to the submit handler, and
 * showStartAuditDialog clears it first.
 */
package app.audit.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.zentedex.bajajauto.R;

import app.db.AuditDatabase;
import app.db.dao.UserMasterDb;
import app.item.Employee;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

public class DashboardFragment extends Fragment implements View.OnClickListener {

    View rootView;
    Button startButton;
    AuditDatabase database;

    /**
     * Set only by the spinner listener of the open dialog. Null means no dealer has been chosen,
     * and submit then refuses to continue.
     */
    Employee selectedDealer;
    public DashboardFragment() {

    }


    private void showStartAuditDialog() {
        // A dealer picked in an earlier, cancelled dialog is not carried into this one.
        selectedDealer = null;
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dailog_start_new_audit);
        // Stretches the dialog window to full width and lets its height follow the content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final TextView txtAuditDate = dialog.findViewById(R.id.input_audit_date);
        final MaterialSpinner dealerListSpinner=dialog.findViewById(R.id.spinner);
        final Button btnCreateAudit = dialog.findViewById(R.id.btnSubmit);
        final TextView txtDealerAddress = dialog.findViewById(R.id.input_address);
        final TextInputLayout txtDealerAddressLayout = dialog.findViewById(R.id.input_layout_address);


        txtAuditDate.setText("DATE : "+ com.zentedex.bajajauto.utlis.DateUtils.getCurrentDateTime());




        // With no active dealers, no adapter or listener is set, and submit keeps showing the
        // selection error.
        ArrayList<Employee> dealers= UserMasterDb.getActiveUsers(database);
        if(dealers!=null && dealers.size()!=0)
        {
            // ArrayAdapter takes each row's text from the Employee's toString.
            ArrayAdapter<Employee> dealerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                    dealers);
            dealerListSpinner.setAdapter(dealerAdapter);

            dealerListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                    // This value is used only by the log line below; the dealer itself is taken
                    // from pos.
                    int selectedPosition = dealerListSpinner.getSelectedItemPosition();
                    // A selection whose text matches "Select Dealer", ignoring case, is skipped,
                    // so selectedDealer and the address field keep their earlier values.
                    if (!dealerListSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Dealer")) {

                        // The listener's position leaves out the hint row, so it indexes dealers.
                        Employee dealer= dealers.get(pos);

                        selectedDealer=dealer;
                        // The address field is shown only after a dealer has been picked.
                        txtDealerAddressLayout.setVisibility(View.VISIBLE);
                        txtDealerAddress.setText("Address : "+dealer.getAddress());
                    }

                    Log.e("FragmentDashboard",String.valueOf(selectedPosition));

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }



        // Submit goes on only once a dealer is picked in this dialog.
        btnCreateAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedDealer == null) {
                    // The error appears on the spinner, and returning here keeps the dialog open
                    // for another try.
                    dealerListSpinner.setError("Please Select Dealer");
                    return;
                }
                dialog.dismiss();

                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment myFragment = new AuditCategoryListFragment();

                Bundle bundle = new Bundle();
                // AuditCategoryListFragment reads this under "user" and passes it on to any
                // sub-category screen.
                bundle.putParcelable("user", selectedDealer);

                myFragment.setArguments(bundle);

                // With the back stack entry, Back goes from the category list to this dashboard.
                fragmentTransaction.addToBackStack( null );
                fragmentTransaction.replace(R.id.fragment_container, myFragment,"com.zentedex.bajajauto.FragmentAuditDashboard");
                fragmentTransaction.commit();
            }
        });

        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_dashboard_one, container, false);
        database=AuditDatabase.getInstance(getActivity());
        startButton=rootView.findViewById(R.id.btnStartNewAudit);
        startButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {

    // Dispatches on the clicked view's id; onCreateView registers only the start button with this
    // listener.
    switch (view.getId())
    {
        case R.id.btnStartNewAudit:
            showStartAuditDialog();
            break;


    }
    }
}
