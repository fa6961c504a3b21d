/*
 * Hosts a fragment container that starts on the audit list and switches to the dashboard when a
 * local broadcast arrives. onCreate registers messageReceiver for the "custom-event-name" action
 * and then shows AuditListFragment. Each broadcast replaces the container with a new
 * DashboardFragment and records the change on the back stack, so Back returns to the fragment
 * shown before. onDestroy unregisters the receiver before the activity goes away.
 */
package com.zentedex.bajajauto.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentedex.bajajauto.R;

import app.activity.BaseAuditActivity;
import app.audit.fragment.AuditListFragment;
import app.audit.fragment.DashboardFragment;

public class DashBoardActivity extends BaseAuditActivity {
    @BindView(R.id.fragment_container)
    LinearLayout layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The auditID extra is only logged and is not handed to the fragment. Each broadcast builds a
     * fresh DashboardFragment, so two broadcasts leave two back-stack entries.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String auditID = intent.getStringExtra("auditID");
            Log.d("receiver", "Got message: " + auditID);
            // Swap in the dashboard and keep the audit list on the back stack
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, new DashboardFragment(), "com.zentedex.bajajauto.FRAGMENT_DASHBOARD");
            ft.addToBackStack(null);
            ft.commit();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dashboard;
    }


    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("custom-event-name"));
        showFragment(R.id.fragment_container, new AuditListFragment(), "com.zentedex.bajajauto.FRAGMENT_AUDIT_LIST");
    }
}
