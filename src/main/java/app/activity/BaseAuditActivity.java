/*
 * Each audit screen supplies a layout id that onCreate installs as its content view; showFragment
 * then swaps fragments into the containers of that layout.
 */
package app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the audit screens: onCreate shows the layout that the screen names; showFragment puts a
 * fragment into one of its containers.
 */
public abstract class BaseAuditActivity extends AppCompatActivity {
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected void showFragment(int containerId, Fragment fragment, String tag) {
        // commit only schedules the transaction rather than running it at once; replace drops any
        // fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commit();
    }
}
