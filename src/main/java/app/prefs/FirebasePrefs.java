/*
 * Reads user_id from its own private "FirebasePrefs" file, which is a separate store from
 * AuditPrefs even though the key name is the same.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class FirebasePrefs {

    public static SharedPreferences getPrefs(Context c){
        return c.getSharedPreferences("FirebasePrefs", Context.MODE_PRIVATE);
    }

    public static String getUserId(Context c){
        // Returns null when user_id was never stored.
        return getString(c,"user_id", null);
    }

    public static String getString(Context context, String name, String defaultStr){
        return getPrefs(context).getString(name, defaultStr);
    }

}
