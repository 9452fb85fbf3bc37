/*
 * Turns each incoming Firebase data message into one system notification, unless the
 * ENABLE_NOTIFICATION preference (default true) is off. The payload's title, article_id and icon
 * entries become the text, the heading and the large image. The vibrate and sound strings switch
 * those effects on. Tapping the notification opens MainActivity in a fresh task with
 * SHOW_NEW_WATCHFACE set, and the same flag is also saved to preferences.
 */
package watch.richface.androidwear.ntouch.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Map;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.activity.MainActivity;
import watch.richface.shared.preference.PreferencesUtil;

public class MyFcmListenerService extends FirebaseMessagingService {
    private static String TAG = MyFcmListenerService.class.getSimpleName();
    private static final String EXTRA_VIBRATE = "vibrate";
    private static final String EXTRA_SOUND = "sound";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_EXPAND = "expand";
    private static final String EXTRA_ICON = "icon";
    private static final String EXTRA_ID = "article_id";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sendNotification(remoteMessage.getData());
    }

    /**
     * Expects every value to be a String, as RemoteMessage data maps are; a missing key simply
     * gives null.
     */
    private void sendNotification(Map data) {
        if (PreferencesUtil.getPrefs(this, "ENABLE_NOTIFICATION", true)) {
            // Saved before anything is built, so the flag is set even when no notification ends up
            // shown.
            PreferencesUtil.savePrefs(this, "SHOW_NEW_WATCHFACE", true);
            Log.d(TAG, "sendNotification: " + data);
            NotificationCompat.Builder mBuilder;
            String vibrate = (String) data.get(EXTRA_VIBRATE);
            String sound = (String) data.get(EXTRA_SOUND);
            String title = (String) data.get(EXTRA_TITLE);
            String id = (String) data.get(EXTRA_ID);
            String icon = (String) data.get(EXTRA_ICON);
            Bitmap bitmap = null;

            // A fixed id means each new message replaces the previous notification instead of
            // stacking beside it.
            int mNotificationId = 10000;

            try {
                // Blocks until the image downloads; on an IOException bitmap stays null and the
                // launcher icon is used instead.
                bitmap = Picasso.with(getApplicationContext()).load(icon).get();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Falls back to the launcher icon when the remote icon could not be loaded
            mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bitmap == null ? BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher) : bitmap)
                    .setContentTitle(id)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                    .setContentText(title);

            // Creates an explicit intent for an Activity in your app
            Intent resultIntent = new Intent(this, MainActivity.class);
            resultIntent.putExtra("SHOW_NEW_WATCHFACE", true);
            // To launch MainActivity and not show it over the existing activities
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras each time.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(this, 0, resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotifyMgr =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Boolean.valueOf is true only for "true" in any case, so null or other text turns the
            // effect off; for example "TRUE" vibrates and "1" does not.
            setSoundAndVibration(Boolean.valueOf(vibrate), Boolean.valueOf(sound), mBuilder);

            // Builds the notification and issues it.
            mNotifyMgr.notify(mNotificationId, mBuilder.build());
        } else {
            Log.d(TAG, "sendNotification: Logged. Skip notifications");
        }
    }

    /**
     * The LED is always set; vibration and sound are added only when their flags are true.
     */
    private void setSoundAndVibration(boolean vibratePreference, boolean soundPreference,
                                      NotificationCompat.Builder b) {
        // Notification LED
        b.setLights(Color.BLUE, 3000, 3000);

        // Vibration - Custom
        if (vibratePreference) {
            // The pattern starts with a delay: wait 1 s, vibrate 1 s, wait 1 s, vibrate 1 s, wait
            // 1 s.
            b.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        }

        // Set Sound
        if (soundPreference) {
            // Uses the system's default notification sound rather than a bundled one.
            b.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
    }
}
