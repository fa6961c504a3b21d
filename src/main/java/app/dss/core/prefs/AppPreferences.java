/*
 * Passes the push flag straight to SyncPrefs.saveIsUpdate; nothing is stored here and no other
 * work is done.
 */
package app.dss.core.prefs;

import android.content.Context;

import app.prefs.SyncPrefs;

/**
 * App-wide flags. A push message means the server's data changed: the flag is SyncPrefs'
 * "is_update", which makes the home lists ask for a database update and the sync start by itself.
 */
public class AppPreferences {

    public static void setNotificationFlag(Context context, boolean flag) {
        SyncPrefs.saveIsUpdate(context, flag);
    }
}
