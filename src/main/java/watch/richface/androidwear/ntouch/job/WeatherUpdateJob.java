/*
 * Runs a one-off background service that picks where weather data is loaded. It either starts
 * UpdateWearWeatherService on the watch or sends a request to the phone through Sender.
 * startJobNow queues the intent, and onHandleIntent does the choice on the IntentService worker
 * thread. retrieveDataFromLocalService skips the choice and always starts the local service.
 */
package watch.richface.androidwear.ntouch.job;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import watch.richface.androidwear.ntouch.service.UpdateWearWeatherService;
import watch.richface.androidwear.ntouch.util.WearDeviceUtil;
import watch.richface.shared.device.DeviceUtil;
import watch.richface.shared.util.Sender;

/**
 * Async job to load data from weather service.
 */
public class WeatherUpdateJob extends IntentService {

    public static final String TAG = "WeatherUpdateJob";

    public WeatherUpdateJob() {
        super(TAG);
    }

    private void sendRequestUpdateWeatherAction() {
        Log.d(TAG, "Send weather request to the phone.");
        Sender.sendRequestForWeatherData(this);
    }

    public static void startJobNow(Context context) {
        Intent service = new Intent(context, WeatherUpdateJob.class);
        context.startService(service);
    }


    /**
     * Starts the watch-side weather service directly, without the Wear version, Play Store or
     * connection checks used by updateWeatherData.
     */
    public static void retrieveDataFromLocalService(Context context) {
        UpdateWearWeatherService.startService(context);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        updateWeatherData();
    }

    /**
     * On Wear 2 the local service runs when the phone lacks the Play Store or when
     * DeviceUtil.isConnect reports true; only otherwise is the phone asked. Non-Wear 2 devices
     * always ask the phone.
     */
    private void updateWeatherData() {
        Log.d(TAG, "updateWeatherData: ");
        if (WearDeviceUtil.isWear2()) {
            if (!WearDeviceUtil.isPlayStoreOnPhone(this)) {
                Log.d(TAG, "Update weather for iphone users");
                UpdateWearWeatherService.startService(this);
            } else if (DeviceUtil.isConnect(this)) {
                Log.d(TAG, "Network connected or no connected nodes. Start local weather update.");
                UpdateWearWeatherService.startService(this);
            } else {
                sendRequestUpdateWeatherAction();
            }
        } else {
            sendRequestUpdateWeatherAction();
        }
    }
}
