package watch.richface.androidwear.ntouch.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import watch.richface.shared.util.Sender;

/**
 * Phone side: reads the phone's battery level once per start and sends it to the watch.
 */
public class BatteryStatusService extends Service {
    private static final String TAG = "BatteryStatusService";

    public static void startService(Context context) {
        context.startService(new Intent(context, BatteryStatusService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // ACTION_BATTERY_CHANGED is sticky, so registering no receiver returns the last status.
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus != null) {
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            Log.d(TAG, "onStartCommand: phone battery level " + level);
            Sender.sendData(this, "KEY_PHONE_BATTERY_LEVEL", level);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
