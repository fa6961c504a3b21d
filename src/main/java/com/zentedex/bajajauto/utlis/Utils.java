/*
 * Mostly stateless helpers, plus one piece of shared state: a single static ProgressDialog that
 * showProgressDialog replaces and hideProgressDialog dismisses, so all screens share one dialog
 * slot. calculatePercentage checks both strings with isNumeric before parsing them and hands the
 * rounded result to formatNumber. Device details fall back from the IMEI to the ANDROID_ID
 * setting. Storage helpers resolve paths against Constants.externalStorageDir or the external
 * storage root.
 */
package com.zentedex.bajajauto.utlis;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.zentedex.bajajauto.app.DssApp;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;

/**
 * Static helpers shared by the screens: number formatting, the progress dialog, toasts, the
 * connectivity check, device and app details, storage folders and files.
 */
public class Utils {

    /**
     * Whole values print without a decimal point: 75.0 gives "75", while 33.33 stays "33.33".
     */
    public static String formatNumber(Double d) {
        // format number without decimal point if integer, else use
        // the default double representation.
        if (d == (long) (double) d)
            return String.format("%d", (long) (double) d);
        else
            return String.format("%s", d);
    }

    /**
     * Holds the one dialog shown by any screen; it is null when none is showing, and after init or
     * hideProgressDialog.
     */
    private static ProgressDialog progressDialog;
    private static String selectedPosition;

    /** Forgets a progress dialog left over from an earlier screen. */
    public static void init() {
        progressDialog = null;
    }

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, "Please wait...");
    }

    /** One dialog at a time: a dialog still showing is closed before the new one opens. */
    public static void showProgressDialog(Context context, String message) {
        // Dismissing first keeps a second show call from leaving the earlier dialog on screen with
        // no reference left to close it.
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so Back cannot close it; only hideProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        // Only a dialog still on screen is dismissed; a null or already closed one is simply
        // forgotten below.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Score over weightage as a percentage rounded to two places; "0" when either is not a number or weightage is 0. */
    public static String calculatePercentage(String score, String weightage) {
        // The checks run left to right, so parseDouble only sees strings that isNumeric accepted;
        // a weightage of "0" or "0.0" returns "0" instead of dividing by zero.
        if (!isNumeric(score) || !isNumeric(weightage) || Double.parseDouble(weightage) == 0) {
            return "0";
        }
        // Multiplying by 100 a second time keeps two decimals through Math.round. Score "1" over
        // weightage "3" gives 33.333…, then 3333, then 33.33. Score "30" over "40" gives 7500,
        // then 75.0, which prints as "75".
        return formatNumber(Math.round(Double.parseDouble(score) / Double.parseDouble(weightage) * 100 * 100.0) / 100.0);
    }

    public static boolean isNumeric(String value) {
        // Accepts an optional minus sign, digits, and an optional fraction with digits on both
        // sides of the point. "12" and "-3.5" pass; "+1", ".5", "1.", "1e3" and anything with
        // spaces fail.
        return value != null && value.matches("-?\\d+(\\.\\d+)?");
    }

    public static String randomString(String alphabet, int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from alphabet; an empty alphabet makes nextInt(0)
            // throw unless length is 0.
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    /** The app's version name, with the version code in brackets when withCode is true. */
    public static String getAppVersion(boolean withCode) {
        Context context = DssApp.getAppContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // With withCode true, a version name "2.1" and code 7 give "2.1 (7)".
            return withCode ? info.versionName + " (" + info.versionCode + ")" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup yields an empty string rather than an exception.
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The IMEI where Android still gives it to apps; otherwise (API 29+) the device id. */
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            // A null IMEI also falls back to the ANDROID_ID value.
            return imei != null ? imei : getDeviceId(context);
        } catch (SecurityException e) {
            // Thrown when the phone-state permission is missing or the platform withholds the
            // IMEI; the device id is used instead.
            return getDeviceId(context);
        }
    }

    /** Free space on the external storage, in MB (the unit of Constants.CACHE_LIMIT). */
    public static long getFreeSpace() {
        // Integer division truncates, so 1.5 MB of usable space reports 1.
        return Environment.getExternalStorageDirectory().getUsableSpace() / (1024 * 1024);
    }

    /** Creates the folder under the external storage; true when it was created now. */
    public static boolean createDirectory(String name) {
        // mkdirs returns false both when the folder already exists and when creation fails, so
        // callers cannot tell those cases apart from this result.
        return new File(Constants.externalStorageDir, name).mkdirs();
    }

    public static String fileToBase64(File file) throws IOException {
        // The whole file is read into memory first; NO_WRAP keeps the Base64 text on one line with
        // no inserted newlines.
        return Base64.encodeToString(FileUtils.readFileToByteArray(file), Base64.NO_WRAP);
    }

    /** Logs a long JSON text in pieces, as logcat cuts each line at about 4000 characters. */
    public static void logJson(String json) {
        // A 9000-character string logs as three chunks: 0–3999, 4000–7999 and 8000–8999. An empty
        // string logs nothing.
        for (int i = 0; i < json.length(); i += 4000) {
            Log.d("JSON", json.substring(i, Math.min(json.length(), i + 4000)));
        }
    }

    public static void setSelectedPosition(String position) {
        selectedPosition = position;
    }
}
