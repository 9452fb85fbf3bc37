/*
 * Checks what a push data message does on the phone. Both tests pass the same message to the real
 * listener service through receive, then count the notifications held by the NotificationManager
 * shadow. A preference saved before receive decides whether a notification is posted. The first
 * test also follows the notification's content intent to its target activity and checks the flag
 * the service stores.
 */
package watch.richface.androidwear.ntouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import watch.richface.androidwear.ntouch.activity.MainActivity;
import watch.richface.androidwear.ntouch.firebase.MyFcmListenerService;
import watch.richface.shared.preference.PreferencesUtil;

/**
 * P11: a push message (data payload) shows a notification that opens MainActivity; none when
 * notifications are off.
 */
public class PushPhoneTest extends PhoneTestBase {

    @Test
    public void p11_pushMessageNotifiesAndOpensMainActivity() throws Exception {
        receive();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification proves that a single message does not post twice.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The title comes from the "article_id" entry ("New face"), not from the "title" entry.
        assertEquals("New face", shadowOf(notification).getContentTitle().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // The service records the message in SHOW_NEW_WATCHFACE as well as notifying.
        assertTrue(PreferencesUtil.getPrefs(context, "SHOW_NEW_WATCHFACE", false));
    }

    @Test
    public void p11_noNotificationWhenNotificationsOff() throws Exception {
        // The preference is saved before delivery because the service reads it as it handles the
        // message.
        PreferencesUtil.savePrefs(context, "ENABLE_NOTIFICATION", false);
        receive();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    /** Firebase hands the message to the service on a worker thread. */
    private void receive() throws Exception {
        // setupService creates the service and runs its onCreate, so it is ready to take a
        // message.
        final MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);
        final RemoteMessage message = new RemoteMessage.Builder("sender@gcm.googleapis.com")
                .addData("article_id", "New face").addData("title", "A new watch face is out").build();
        // Delivery runs on its own thread, as it does under Firebase, so code that assumes the
        // main thread would show up here. An exception thrown there does not fail the test by
        // itself; the assertions that follow catch its effects.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                service.onMessageReceived(message);
            }
        });
        worker.start();
        // join makes the handling finish before anything is checked.
        worker.join();
    }
}
