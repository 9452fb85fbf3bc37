/*
 * Fetches the current weather for the device location and shares the update time. The service runs
 * a fetch on every start command and, while alive, again whenever connectivity returns and
 * JobTrigger reports that a request is due. A fetch first gets a location. Then, on an AsyncTask,
 * it stores the weather in ConfigData, sends the update time through Sender, records it in
 * JobTrigger and saves a preference timestamp. The connectivity receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package watch.richface.androidwear.ntouch.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Date;

import watch.richface.androidwear.ntouch.job.JobTrigger;
import watch.richface.shared.device.DeviceUtil;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.location.MyLocationCallback;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.WeatherUtil;

public class UpdateWearWeatherService extends Service {
    private static final String TAG = "UpdateWWService";

    /**
     * Starts the service by explicit intent. Each further start reaches onStartCommand again, and
     * each one triggers a fetch.
     */
    public static void startService(Context context) {
        context.startService(new Intent(context, UpdateWearWeatherService.class));
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, UpdateWearWeatherService.class));
    }


    /**
     * Returns null, so clients cannot bind to this service.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is a field initialised when the instance is constructed, so it already
        // exists here. It is unregistered in onDestroy to balance this registration.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectionChangeReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: ");
        retrieveWeatherData();
        // Keeps the base Service return value, and with it Android's default restart behaviour for
        // started services.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectionChangeReceiver);
    }


    private void retrieveWeatherData() {
        Log.d(TAG, "retrieveWeatherData: ");
        LocationUtil.retrieveLocation(this, new MyLocationCallback() {
            @Override
            public void onRetrieveLocation(Location location) {
                // A null location skips the fetch entirely, leaving the previous weather and
                // timestamps in place.
                if (location != null) {
                    Log.d(TAG, "onRetrieveLocation: location found:" + location);
                    new AsyncTask<Location, Void, Void>() {
                        @Override
                        protected Void doInBackground(Location... params) {
                            try {
                                // Runs in doInBackground, off the main thread; params[0] is the
                                // location handed to execute.
                                ConfigData.get().currentWeatherData = WeatherUtil.getWeather(UpdateWearWeatherService.this, params[0]);

                                Sender.sendData(UpdateWearWeatherService.this, "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());
                                JobTrigger.get().setLastWeatherUpdateTimeNow();
                                PreferencesUtil.savePrefs(UpdateWearWeatherService.this, "INVALIDATE_ONLY_WEAR", new Date().getTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            return null;
                        }
                    }.execute(location);
                } else {
                    Log.d(TAG, "onRetrieveLocation: location is NULL");
                }
            }
        });
    }

    private BroadcastReceiver connectionChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity action is handled, and a fetch runs only when the device is
            // online and JobTrigger says a request is due.
            switch (intent.getAction()) {
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    if (DeviceUtil.isConnect(context)) {
                        Log.d(TAG, "onReceive: online");
                        if (JobTrigger.get().shouldTriggerWeatherRequest()) {
                            Log.d(TAG, "onReceive: triggered new request for weather");
                            retrieveWeatherData();
                        }
                    }

                    return;
            }
        }
    };

}
