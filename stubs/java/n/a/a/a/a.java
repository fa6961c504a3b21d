package n.a.a.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for the base activity of the runtime-permission helper library that LoginActivity
 * extends (shipped obfuscated as n.a.a.a.a; the library itself is not served). {@link #L} asks
 * Android for the permissions not yet granted and reports back through {@link b}; {@link #O}
 * tells whether all are granted; {@link #P} opens the app's page in the system settings.
 */
public class a extends AppCompatActivity {
    private static final int REQUEST_CODE = 7001;
    private b callback;

    public void L(String[] permissions, b callback) {
        this.callback = callback;
        if (O(this, permissions)) {
            report(true);
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    public boolean O(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void P(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        report(granted);
    }

    private void report(boolean granted) {
        if (granted) {
            callback.a();
        } else {
            callback.b();
        }
        callback.c();
    }
}
