/*
 * Keeps sync state, three flags and a sync time string, in a private SharedPreferences file named
 * "SyncPrefs". Each save goes through putBoolean or putString, which open a fresh editor and
 * commit at once, and then writes a verbose log line. The flag getters fall back to false when a
 * key is absent.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SyncPrefs {

    static String logTag = "SyncMasterPreference";

    public static SharedPreferences getPrefs(Context c){
        return c.getSharedPreferences("SyncPrefs", Context.MODE_PRIVATE);
    }
    public static SharedPreferences.Editor edit(Context c){
        return getPrefs(c).edit();
    }

    /**
     * The primitive from getBoolean is boxed on return, so these flag getters never return null.
     */
    public static Boolean getDealer(Context c){
        return getBoolean(c,"dealer",false);
    }

    public static Boolean getAudit(Context c){
        return getBoolean(c,"audit",false);
    }

    public static String getSyncTime(Context c){
        return getString(c,"sync_time","");
    }

    public static Boolean getIsUpdate(Context c){
        return getBoolean(c,"is_update",false);
    }
    /**
     * flag is unboxed into putBoolean's boolean parameter. Passing null therefore throws
     * NullPointerException before anything is stored.
     */
    public static void saveDealer(Context c, Boolean flag){
        putBoolean(c,"dealer",flag);
        Log.v(logTag, "SAVED USER IN PREFERENCE - ");
    }

    public static void saveAudit(Context c, Boolean flag){
        putBoolean(c,"audit",flag);
        Log.v(logTag, "SAVED USER IN PREFERENCE - ");
    }

    public static void saveSyncTime(Context c, String syncTime){
        putString(c,"sync_time",syncTime);
        Log.v(logTag, "SAVED USER IN PREFERENCE - ");
    }

    public static void saveIsUpdate(Context c, Boolean status){
        putBoolean(c,"is_update",status);
        // putBoolean runs first, so a null status throws while being unboxed and this log line is
        // never reached.
        Log.v(logTag, "SAVED Staus IN PREFERENCE - " + status);
    }

    public static boolean getBoolean(Context context, String name, boolean defaultValue){
        return getPrefs(context).getBoolean(name, defaultValue);
    }

    public static String getString(Context context, String name, String defaultStr){
        return getPrefs(context).getString(name, defaultStr);
    }
    public static void putBoolean(Context context, String name, boolean val){
        // commit blocks until the value is written, and its boolean result is ignored here.
        edit(context).putBoolean(name, val).commit();
    }

    public static void putString(Context context,String name, String val){
        edit(context).putString(name, val).commit();
    }

    public static void clearSync(Context c) {
        // Removes every key in SyncPrefs, after which the flag getters return false again.
        edit(c).clear().commit();
    }

}
