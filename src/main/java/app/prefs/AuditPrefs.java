/*
 * Static helpers around a private SharedPreferences file named "AuditPrefs", for reading its
 * user_id and for wiping the file.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AuditPrefs {

    public static SharedPreferences getPrefs(Context c){
       return c.getSharedPreferences("AuditPrefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit(Context c){
        return getPrefs(c).edit();
    }

    public static String getUserId(Context c){
        return getString(c,"user_id", null);
    }

    public static void clear(Context c) {
        // commit writes synchronously on the calling thread and removes every key in this file,
        // not just user_id.
        edit(c).clear().commit();
    }

    public static String getString(Context context, String name, String defaultStr){
        return getPrefs(context).getString(name, defaultStr);
    }
}
