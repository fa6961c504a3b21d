/*
 * Loads the audit route records that match the session's role and buid values and shows them in a
 * coloured list. onCreateView gets the database and session and prepares the RecyclerView, then
 * starts AuditLoadTask. The task's background step fills the audits field, and its post step
 * installs the adapter. Rows have no click handling here.
 */
package app.audit.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.Utils;

import app.adapter.AuditListWithColorAdapter;
import app.db.AuditDatabase;
import app.db.dao.AuditMasterDB;
import app.item.RouteRecord;
import app.prefs.SessionManager;
import app.prefs.UserData;

import java.util.ArrayList;

public class AuditListFragment extends Fragment {

    /**
     * Set on the worker thread by AuditLoadTask and read afterwards on the UI thread; it is null
     * until the load completes.
     */
    ArrayList<RouteRecord> audits;

    RecyclerView recyclerView;

    AuditListWithColorAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    AuditDatabase database;
    View rootView;

    UserData session;
    public AuditListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_audit_list, container, false);

        database= AuditDatabase.getInstance(getActivity());
        // The session is read before the task starts because doInBackground filters on its role
        // and buid.
        session= SessionManager.getUserData(getActivity());
        recyclerView = rootView.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The RecyclerView already has its layout manager here, so the adapter set later in
        // onPostExecute can lay out rows at once.
        AuditLoadTask task=new AuditLoadTask();
        task.execute();
        return rootView;
    }


    public class AuditLoadTask extends AsyncTask<Void,Void,Void>
    {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Utils.showProgressDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The query runs off the UI thread, and only the result field is written here.
            audits= AuditMasterDB.getAuditsByRole(database,session.getRole(),session.getBuid());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Utils.hideProgressDialog();

            // A null or empty result leaves the list without an adapter, so it stays empty after
            // the progress dialog closes.
            if(audits!=null && audits.size()!=0)
            {
                showAudits();
            }
        }
    }


    public void showAudits()
    {
        adapter= new AuditListWithColorAdapter(getActivity(),audits);
        if (adapter!=null) {
            recyclerView.setAdapter(adapter);
        }
    }
}
