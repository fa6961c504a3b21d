/*
 * Opened from AuditCategoryListFragment when a tapped category has children. It reads the parent
 * id and user from its arguments, loads the matching child categories in the background and lists
 * them. It reuses the category list's layout and adapter, but a tap never checks for deeper
 * levels. The audit id comes from AuditPrefs.getUserId, as in the parent list, and the query
 * filters on it together with the parent id.
 */
package app.audit.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.activities.TopicListActivity;
import com.zentedex.bajajauto.utlis.RecyclerItemClickListener;
import com.zentedex.bajajauto.utlis.Utils;

import app.adapter.AuditListAdapter;
import app.db.AuditDatabase;
import app.db.dao.AuditMasterDB;
import app.item.AuditCategory;
import app.item.Employee;
import app.prefs.AuditPrefs;

import java.util.ArrayList;

/**
 * Shows the child categories of the category passed as "parentCategoryID". Every row opens
 * TopicListActivity for its sub-category.
 */
public class AuditSubCategoryFragment extends Fragment {

    /**
     * Filled on the worker thread by SubCategoryLoadTask and read on the UI thread; tap positions
     * index into it.
     */
    ArrayList<AuditCategory> categories;

    RecyclerView recyclerView;

    AuditListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    String auditId="";
    AuditDatabase database;
    View rootView;
    /**
     * Replaced by the "parentCategoryID" argument; Bundle.getString gives null when that key is
     * absent, and that null then reaches the query.
     */
    String parentCategoryId="";
    Employee user;

    public AuditSubCategoryFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_audit_category_list, container, false);


        // Arguments must be set before the fragment is shown; AuditCategoryListFragment sets
        // "user" and "parentCategoryID".
        Bundle bundle = getArguments();

        user=bundle.getParcelable("user");
        parentCategoryId=bundle.getString("parentCategoryID");

       auditId= AuditPrefs.getUserId(getActivity());
        Log.e("Audit ID",auditId);

        database= AuditDatabase.getInstance(getActivity());
        SubCategoryLoadTask categoryLoadTask=new SubCategoryLoadTask();
        // Started before recyclerView is assigned. This works because onPostExecute is posted to
        // the main thread and runs after onCreateView returns.
        categoryLoadTask.execute();

        recyclerView = rootView.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }


    public class SubCategoryLoadTask extends AsyncTask<Void,Void,Void>
    {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Utils.showProgressDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Both filter fields are assigned in onCreateView before execute() is called, so they
            // are set when this runs.
            categories= AuditMasterDB.getCategoriesByParent(database,auditId,parentCategoryId);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Utils.hideProgressDialog();

            // A null or empty result only hides the progress dialog and leaves the list without an
            // adapter.
            if(categories!=null && categories.size()!=0)
            {
                showTopics();
            }
        }
    }


    /**
     * Installs the adapter over the child categories and adds a touch listener whose tap position
     * indexes that same list.
     */
    public void showTopics()
    {
        adapter= new AuditListAdapter(getActivity(),categories);
        if (adapter!=null)
        {
            recyclerView.setAdapter(adapter);

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {
                // Each row opens the topics of its own sub-category.
                startActivity(new Intent(getActivity(),TopicListActivity.class).putExtra("catID",categories.get(position).getCategoryId()));
                }

                @Override public void onItemLongClick(View view, int position) {

                }
            }));
        }
    }


}
