/*
 * Keeps the logged-in user's values as key-value pairs in a private SharedPreferences file.
 * saveUser writes them all, getUserData rebuilds a UserData from the same keys, and
 * setPasswordState overwrites one of them. Every write uses commit, which blocks until the file is
 * written.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user, kept in the "SessionPrefs" file. getUserData gives null until a user is saved.
 */
public class SessionManager {

    private static SharedPreferences getPrefs(Context c) {
        return c.getSharedPreferences("SessionPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Opens the session store ahead of the first read.
     */
    public static void init(Context context) {
        getPrefs(context);
    }

    /**
     * Each UserData field goes under a fixed key whose name does not follow the field, for example
     * userId under full_name and otp under user_type. getUserData reads these same keys, so a key
     * renamed here must be renamed there too.
     */
    public static void saveUser(Context context, UserData user, String email) {
        getPrefs(context).edit()
                .putString("full_name", user.userId).putString("email", email)
                .putString("phone", user.firstName).putString("department", user.lastName)
                .putString("role", user.role).putString("branch", user.buid)
                .putString("dealer_code", user.dealerCode).putString("token", user.reportingTo)
                .putString("photo_url", user.status).putInt("user_type", user.otp)
                .commit();
    }

    public static UserData getUserData(Context context) {
        SharedPreferences p = getPrefs(context);
        // full_name marks a saved session. Without it the whole user counts as absent, even if
        // other keys remain in the file.
        if (!p.contains("full_name")) return null;
        return new UserData(p.getString("full_name", null), p.getString("email", null),
                p.getString("phone", null), p.getString("department", null), p.getString("role", null),
                p.getString("branch", null), p.getString("dealer_code", null), p.getString("token", null),
                p.getString("photo_url", null), p.getInt("user_type", 0));
    }

    /**
     * Stores the login's "otp" state; 0 means the password need not be changed any more.
     */
    public static void setPasswordState(Context context, int state) {
        // Rewrites only the key that saveUser filled from otp, so the next getUserData returns the
        // new state in that position.
        getPrefs(context).edit().putInt("user_type", state).commit();
    }
}
