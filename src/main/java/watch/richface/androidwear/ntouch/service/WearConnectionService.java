/*
 * Receives data the paired phone sends over the Wearable Data Layer and routes it by path into
 * settings storage, fitness data and weather data. Three message paths are handled: settings are
 * both saved to shared preferences and applied to the in-memory constants, while fit and weather
 * payloads are applied and then reported to JobTrigger as the latest update time. The fit path
 * also stores the current time under "UPDATE_COMPONENTS" in preferences. Data-item changes are
 * handled only for the settings path, and only by saving to preferences. The connection and
 * capability callbacks only log.
 */
package watch.richface.androidwear.ntouch.service;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.Date;
import java.util.List;

import watch.richface.androidwear.ntouch.job.JobTrigger;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConstantsDataUtil;

public class WearConnectionService extends WearableListenerService {
    private static final String TAG = "WearConnectionService";

    @Override
    public void onPeerConnected(Node node) {
        super.onPeerConnected(node);
        Log.d(TAG, "onPeerConnected() called with: node = [" + node + "]");
    }

    @Override
    public void onConnectedNodes(List<Node> list) {
        super.onConnectedNodes(list);
        Log.d(TAG, "onConnectedNodes() called with: list = [" + list + "]");
    }

    @Override
    public void onPeerDisconnected(Node node) {
        super.onPeerDisconnected(node);
        Log.d(TAG, "onPeerDisconnected() called with: node = [" + node + "]");
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        super.onCapabilityChanged(capabilityInfo);
        Log.d(TAG, "onCapabilityChanged() called with: capabilityInfo = [" + capabilityInfo + "]");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        String path = messageEvent.getPath();
        Log.d(TAG, "Message received on path " + path);

        // Each handled case decodes the raw message bytes back into a DataMap before passing it
        // on.
        switch (path) {
            case "/ntouch_wear_settings_data": {
                DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                //save settings to shared preferences
                ConstantsDataUtil.saveAllDataToPreference(this, dataMap);
                ConstantsDataUtil.setConstantsValueFromDataMap(this, dataMap);
                break;
            }
            case "/ntouch_wear_google_fit_data": {
                DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                ConstantsDataUtil.setFitData(dataMap);
                // Stores the current epoch time in milliseconds.
                PreferencesUtil.savePrefs(WearConnectionService.this, "UPDATE_COMPONENTS", new Date().getTime());
                JobTrigger.get().setLastGoogleFitUpdateTimeNow();
                break;
            }
            case "/ntouch_wear_weather_data":
                DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                ConstantsDataUtil.setWeatherData(dataMap);
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                break;
            default:
                super.onMessageReceived(messageEvent);
                break;
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // The finally block releases the event buffer even if a handler throws part-way through
        // the loop.
        try {
            for (DataEvent event : dataEvents) {
                // Deletion events are ignored; only changed items are read.
                if (event.getType() == DataEvent.TYPE_CHANGED) {
                    DataItem item = event.getDataItem();
                    Log.d(TAG, "onDataChanged: path: "+item.getUri().getPath());

                    if ("/ntouch_wear_settings_data".equals(item.getUri().getPath())){
                        Log.d(TAG, "path: "+item.getUri().getPath());

                        // Unlike the settings message path, this only persists the map and does
                        // not call setConstantsValueFromDataMap.
                        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                        DataMap map = dataMapItem.getDataMap();
                        //update config
                        ConstantsDataUtil.saveAllDataToPreference(this, map);

                        // The isLoggable check avoids building the string form of the whole map
                        // unless debug logging is enabled for this tag.
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Settings data update:" + map);
                        }
                    }
                }
            }
        } finally {
            dataEvents.close();
        }
    }

}
