/*
 * Lists the audit categories for the audit id read from AuditPrefs and sends each tap either
 * deeper into the category tree or to the topic screen. onCreateView reads the "user" Employee
 * from the arguments, starts CategoryLoadTask and sets up the RecyclerView. The task fills the
 * categories field off the UI thread, then calls showCategories, which installs the adapter and
 * the click listener. A tapped category with children pushes AuditSubCategoryFragment onto the
 * back stack and passes the same user along; a category without children opens TopicListActivity.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.activities.TopicListActivity;
import com.zentedex.bajajauto.utlis.RecyclerItemClickListener;
import com.zentedex.bajajauto.utlis.Utils;

import app.adapter.AuditListAdapter;
import app.db.AuditDatabase;
import app.db.dao.AuditMasterDB;
import app.db.dao.CategoryMasterDB;
import app.item.AuditCategory;
import app.item.Employee;
import app.prefs.AuditPrefs;

import java.util.ArrayList;

public class AuditCategoryListFragment extends Fragment {

    /**
     * Written by CategoryLoadTask.doInBackground and read on the UI thread in onPostExecute and in
     * the click handler; it stays null until the load finishes, and tap positions index straight
     * into it.
     */
    ArrayList<AuditCategory> categories;

    RecyclerView recyclerView;

    AuditListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    String auditId="";
    AuditDatabase database;
    View rootView;
    /**
     * Holds the id of the last tapped row, which is used to build the next screen's arguments.
     */
    String selectedCategoryId="";

    Employee user;

    public AuditCategoryListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_audit_category_list, container, false);


        Bundle bundle = getArguments();

        // Requires arguments that hold an Employee under "user". DashboardFragment supplies them,
        // and this fragment hands the same object on to AuditSubCategoryFragment.
        user=bundle.getParcelable("user");

        auditId= AuditPrefs.getUserId(getActivity());
        Log.e("Audit ID",auditId);

        database= AuditDatabase.getInstance(getActivity());
        // The task starts before recyclerView is assigned. This still works because onPostExecute
        // is posted to the main thread and runs only after this method has returned.
        CategoryLoadTask categoryLoadTask=new CategoryLoadTask();
        categoryLoadTask.execute();

        recyclerView = rootView.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }


    public class CategoryLoadTask extends AsyncTask<Void,Void,Void>
    {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Utils.showProgressDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs on a worker thread and only sets the field here; all view work waits for
            // onPostExecute.
            categories= AuditMasterDB.getCategoriesByAudit(database,auditId);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Utils.hideProgressDialog();

            // On a null or empty result the progress dialog is still hidden, but no adapter is
            // set, so the list stays blank and nothing can be tapped.
            if(categories!=null && categories.size()!=0)
            {
                showCategories();
            }
        }
    }


    /**
     * Builds the adapter over the loaded list and adds a touch listener whose tap position is used
     * directly as an index into categories.
     */
    public void showCategories()
    {
        adapter= new AuditListAdapter(getActivity(),categories);
        if (adapter!=null)
        {
            recyclerView.setAdapter(adapter);

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {

                    selectedCategoryId=categories.get(position).getCategoryId();

                   // categories with children open their sub-categories, others go straight to the topics
                   if(CategoryMasterDB.countCategoriesByParentId(selectedCategoryId,database)!=0) {
                       FragmentManager fragmentManager = getParentFragmentManager();
                       FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                       Fragment myFragment = new AuditSubCategoryFragment();

                       Bundle bundle = new Bundle();
                       bundle.putParcelable("user", user);
                       // These key names match what AuditSubCategoryFragment reads: "user" and
                       // "parentCategoryID".
                       bundle.putString("parentCategoryID", selectedCategoryId);

                       myFragment.setArguments(bundle);

                       // The sub-category screen replaces this one in fragment_container, and
                       // addToBackStack(null) lets Back return to this list.
                       fragmentTransaction.addToBackStack( null );
                       fragmentTransaction.replace(R.id.fragment_container, myFragment,"com.zentedex.bajajauto.FragmentAuditSubCategory");
                       fragmentTransaction.commit();
                   }
                   else {

                       // The id goes in the "catID" extra. The topic screen starts as a new
                       // activity, so this fragment stays underneath it.
                       startActivity(new Intent(getActivity(), TopicListActivity.class).putExtra("catID",selectedCategoryId));
                   }


                }

                @Override public void onItemLongClick(View view, int position) {

                }
            }));
        }
    }
}
