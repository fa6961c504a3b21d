/*
 * Shows a splash screen with a dotted progress bar and then decides where to go. On a rooted
 * device it shows an alert and closes the task. Otherwise onResume schedules, after splashDelayMs,
 * a check of the session: no user data or an empty role opens login, a role with the audit and
 * dealer sync flags not both set opens the sync screen, and otherwise the home list is chosen by
 * role. onPause cancels the pending check, so it only runs while the splash stays in front.
 */
package com.zentedex.bajajauto.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.RootDetector;
import com.trncic.library.DottedProgressBar;

import com.devspark.appmsg.AppMsg;
import app.prefs.SessionManager;
import app.prefs.SyncPrefs;
import app.prefs.UserData;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the session check runs (3000 is 3 seconds).
     */
    private static int splashDelayMs = 3000;
    public Context context;

    DottedProgressBar progressBar;
    /**
     * Created during construction on the main thread, so the posted Runnable runs on the main
     * thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        progressBar = findViewById(R.id.progress);
        progressBar.startProgress();

        context = this;
        com.zentedex.bajajauto.utlis.Utils.init();

        // finishAffinity closes this activity and the ones below it in the same task.
        if (RootDetector.isRooted()) {
            AppMsg.makeText(this, "Can not open app on rooted device!!!", AppMsg.STYLE_ALERT).show();
            finishAffinity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A splash finished by the root check opens no screen.
        if (!isFinishing())
            scheduleNavigation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The navigation still waiting is dropped; onResume schedules it again.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Role "3" and any role other than "10" open AuditListActivity, while "10" opens
     * ASMListActivity, ignoring case. The splash then finishes, so Back does not return to it. The
     * role must be non-null, which the caller's isEmpty check ensures.
     */
    public void navigateToHome() {
        UserData userDetails = SessionManager.getUserData(context);

        Intent intent;

        if (userDetails.getRole().equalsIgnoreCase("3"))
            intent = new Intent(this, AuditListActivity.class);
        else if (userDetails.getRole().equalsIgnoreCase("10"))
            intent = new Intent(this, ASMListActivity.class);
        else
            intent = new Intent(this, AuditListActivity.class);

        startActivity(intent);
        finish();
    }

    /**
     * CLEAR_TOP removes any activities above an existing LoginActivity, and NEW_TASK starts it in
     * a new task if needed. Unlike navigateToHome, this does not finish the splash.
     */
    public void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void openSync() {
        Intent intent = new Intent(this, SyncActivityFinal.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The check runs once, splashDelayMs after posting, unless onPause removes it first.
     */
    public void scheduleNavigation() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    UserData userData = SessionManager.getUserData(context);

                    if (userData != null) {
                        if (!TextUtils.isEmpty(userData.getRole())) {
                            // Both sync flags must be true; for example, audit true and dealer
                            // false opens the sync screen.
                            boolean audits = SyncPrefs.getAudit(context) && SyncPrefs.getDealer(context);
                            if (audits)
                                navigateToHome();
                            else
                                openSync();
                        } else
                            openLogin();
                    } else
                        openLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, splashDelayMs);
    }

}
