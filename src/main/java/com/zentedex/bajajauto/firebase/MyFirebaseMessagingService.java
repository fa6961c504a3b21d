/*
 * Handles incoming Firebase Cloud Messaging messages by reading the "message" key from the data
 * payload. It posts a notification only when the session holds a user with a non-empty user id.
 * showNotification records a notification flag in AppPreferences and ensures the "audit" channel
 * exists on Android 8 and later. It then posts a single notification whose tap opens
 * AuditListActivity. Any parsing or lookup failure in onMessageReceived is swallowed, so that
 * message produces no notification.
 */
package com.zentedex.bajajauto.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.dss.core.prefs.AppPreferences;
import app.prefs.SessionManager;
import app.prefs.UserData;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.activities.AuditListActivity;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Fetched again on every showNotification call rather than once.
     */
    private NotificationManager notificationManager;
    private void showNotification(String msg) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intentNotification = new Intent(MyFirebaseMessagingService.this, AuditListActivity.class);
        // Request code 0 with no extras means every notification reuses the same PendingIntent.
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later targets.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intentNotification, PendingIntent.FLAG_IMMUTABLE);
        // The flag is set before the notification is built, so it is recorded even if posting
        // later fails.
        AppPreferences.setNotificationFlag(this, true);

        // On Android 8 and above a notification shows only on a channel the app has created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("audit", "Dealers Sales Audit", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The channel id must match the one created above, or Android 8 and later drops the
        // notification.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "audit");
        notificationBuilder.setSmallIcon(R.drawable.app_logo);
        notificationBuilder.setContentTitle(msg);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle("Dealers Sales Audit");
        notificationBuilder.setStyle(inboxStyle);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setColor(getResources().getColor(R.color.white));
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setContentText(msg);
        notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        // The pattern alternates off and on durations: wait 1000 ms, then vibrate for 1000 ms.
        notificationBuilder.setVibrate(new long[]{
                1000, 1000});
        notificationBuilder.setContentIntent(pendingIntent);

        // Fixed id 1, so each new message replaces the previous notification instead of stacking.
        notificationManager.notify(1, notificationBuilder.build());
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(remoteMessage != null) {
            remoteMessage.getData();
            Log.e("data",remoteMessage.getData()+"");
            try {
                Map<String, String> remoteMessageData = remoteMessage.getData();
                // Converting the data map to a JSONObject makes getString throw JSONException when
                // "message" is absent. The empty catch then drops the message silently.
                JSONObject json = new JSONObject(remoteMessageData);
                Log.e("JSON_OBJECT", json.toString());
                String message = json.getString("message");

                UserData userProfileItem = SessionManager.getUserData(this);
                // A null session or an empty user id means no signed-in user, so the message is
                // logged but never shown.
                if(userProfileItem != null && !TextUtils.isEmpty(userProfileItem.getUserId()) ) {
                        showNotification(message);
                }

            } catch (Exception e) {
            }
        }
    }
}
