package app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the audit screens: onCreate shows the layout that the screen names. */
public abstract class BaseAuditActivity extends AppCompatActivity {
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
