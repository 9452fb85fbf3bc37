/*
 * Handles messages and data events from the watch. Messages are dispatched by path: most start a
 * phone service or activity, and one sends all preferences back to the watch. Changed data items
 * on the settings path are saved to preferences and announced on the EventBus as
 * OnSettingsChangeEvent. OnPremiumSetEvent and OnWeatherChangeEvent are posted too when the data
 * map carries those keys.
 */
package watch.richface.androidwear.ntouch.service;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import watch.richface.androidwear.ntouch.activity.GoogleFitActivity;
import watch.richface.androidwear.ntouch.activity.MainActivity;
import watch.richface.androidwear.ntouch.event.OnPremiumSetEvent;
import watch.richface.androidwear.ntouch.event.OnSettingsChangeEvent;
import watch.richface.androidwear.ntouch.event.OnWeatherChangeEvent;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.settings.ConstantsDataUtil;

/**
 * Phone side listener for the watch's Data Layer traffic: answers its requests with the phone's
 * services and keeps the settings it sends in preferences.
 */
public class PhoneConnectionService extends WearableListenerService {
    private static final String TAG = "PhoneConnectionService";

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String path = messageEvent.getPath();
        Log.d(TAG, "Message received on path " + path);

        // A string switch compares paths with equals, so a path must match exactly, leading slash
        // included. Unknown paths go to the superclass.
        switch (path) {
            case "/ntouch_wear_request_weather":
                UpdatePhoneWeatherService.startService(this);
                break;
            case "/ntouch_wear_request_google_fit":
                startService(new Intent(this, GoogleFitUpdateService.class));
                break;
            case "/ntouch_wear_phone_battery_data":
                BatteryStatusService.startService(this);
                break;
            case "/ntouch_wear_open_settings_on_phone":
                // A Service has no task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "/ntouch_wear_open_google_fit_on_phone":
                startActivity(new Intent(this, GoogleFitActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "/ntouch_wear_start_watchface":
                // A starting face gets the phone's settings.
                ConstantsDataUtil.sendAllPreferencesDataToWatch(this);
                break;
            default:
                super.onMessageReceived(messageEvent);
                break;
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        try {
            // Only TYPE_CHANGED events on the settings path are handled; deletions and other paths
            // are skipped.
            for (DataEvent event : dataEvents) {
                DataItem item = event.getDataItem();
                if (event.getType() == DataEvent.TYPE_CHANGED
                        && "/ntouch_wear_settings_data".equals(item.getUri().getPath())) {
                    onSettingsData(DataMapItem.fromDataItem(item).getDataMap());
                }
            }
        } finally {
            // The buffer must be released after use. The finally block releases it even when
            // saving a data map throws.
            dataEvents.close();
        }
    }

    /**
     * Saves the watch's values, then tells the settings screen which keys changed.
     */
    private void onSettingsData(DataMap dataMap) {
        Log.d(TAG, "Settings data from watch: " + dataMap);
        ConstantsDataUtil.saveAllDataToPreference(this, dataMap);
        // Every key in the map is reported, whether or not its value differs from what was stored
        // before.
        EventBus.getDefault().post(new OnSettingsChangeEvent(new ArrayList<>(dataMap.keySet())));
        // Only a true value posts the event; a false or missing BUY_PREMIUM posts nothing.
        if (dataMap.getBoolean("BUY_PREMIUM", false)) {
            EventBus.getDefault().post(new OnPremiumSetEvent());
        }
        // The key's presence alone triggers the event, whatever its value.
        if (dataMap.containsKey("LAST_WEATHER_UPDATE_TIME")) {
            EventBus.getDefault().post(new OnWeatherChangeEvent());
        }
    }
}
