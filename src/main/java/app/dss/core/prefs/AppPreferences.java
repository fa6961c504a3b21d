package app.dss.core.prefs;

import android.content.Context;

/**
 * App-wide flags, kept in the "AppPrefs" file. The push service marks that a notification came in.
 */
public class AppPreferences {

    public static void setNotificationFlag(Context context, boolean flag) {
        context.getSharedPreferences("AppPrefs", 0).edit().putBoolean("notification", flag).apply();
    }
}
