/*
 * Feeds a data message into MyFirebaseMessagingService under Robolectric and checks, through the
 * shadow NotificationManager, whether a notification is posted. dataMessage builds the
 * RemoteMessage from intent extras. deliver creates the service, hands it the message through
 * onMessageReceived and returns the application's NotificationManager so each test can inspect
 * what was posted. Whether anything appears depends on a user being saved through SessionManager
 * before delivery.
 */
package com.zentedex.bajajauto.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.prefs.SessionManager;
import app.prefs.SyncPrefs;
import app.prefs.UserData;

import com.google.firebase.messaging.RemoteMessage;
import com.zentedex.bajajauto.activities.AuditListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A data message reaches the service the way FirebaseMessagingService hands it on: a RemoteMessage
 * made from the extras of the received intent.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The text goes under the extra key "message", and the RemoteMessage is built from those
     * extras, so the service receives it as a data payload.
     */
    private static RemoteMessage dataMessage(String text) {
        Intent received = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", text);
        return new RemoteMessage(received.getExtras());
    }

    private NotificationManager deliver(String text) {
        // setupService creates the service and runs its onCreate before the message arrives, as
        // the system would.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(dataMessage(text));
        // The manager is read only after delivery, so its shadow already holds whatever
        // onMessageReceived posted.
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messageForLoggedInUserIsNotified() {
        Application app = RuntimeEnvironment.getApplication();
        // Only a user with an id is saved here; the other fields stay empty, and the last argument
        // to saveUser is null.
        SessionManager.saveUser(app, new UserData("auditor1", null, null, null, "5", "2", null, null, null, 0), null);

        NotificationManager manager = deliver("New audit assigned");

        assertEquals(1, shadowOf(manager).size());
        // The notification is looked up by id 1, so the service must post under that id; another
        // id would fail here even though the count above passes.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("New audit assigned", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification must open AuditListActivity, since the pending intent's saved
        // intent names that class.
        assertEquals(AuditListActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // on Android 8+ a notification shows only on a channel the app created
        assertEquals(manager.getNotificationChannel(notification.getChannelId()).getId(), notification.getChannelId());
        // the home list then asks for a database update
        assertTrue(SyncPrefs.getIsUpdate(app));
    }

    @Test
    public void messageWithoutSessionIsNotNotified() {
        // No user is saved in this test, so the service must drop the message and post nothing.
        NotificationManager manager = deliver("New audit assigned");

        assertEquals(0, shadowOf(manager).size());
    }
}
