/*
 * Started service that, on each start, asks LocationUtil for a location, fetches the weather for
 * it on an AsyncTask, sends the converted JSON to the watch and records the time. The service
 * stops itself once the task finishes or when no location comes back. OnWeatherChangeEvent is
 * posted only after a successful run.
 */
package watch.richface.androidwear.ntouch.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import watch.richface.androidwear.ntouch.event.OnWeatherChangeEvent;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.location.MyLocationCallback;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.WeatherUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * Phone side: fetches the weather once per start and sends it to the watch as JSON.
 */
public class UpdatePhoneWeatherService extends Service {
    private static final String TAG = "UpdatePWService";

    public static void startService(Context context) {
        context.startService(new Intent(context, UpdatePhoneWeatherService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: ");
        retrieveWeatherData();
        // START_NOT_STICKY means a killed process is not restarted for this start; the next
        // request from the watch starts a new fetch.
        return START_NOT_STICKY;
    }

    private void retrieveWeatherData() {
        LocationUtil.retrieveLocation(this, new MyLocationCallback() {
            @Override
            public void onRetrieveLocation(Location location) {
                if (location != null) {
                    Log.d(TAG, "onRetrieveLocation: location found:" + location);
                    // The network fetch runs in doInBackground off the main thread; onPostExecute
                    // runs back on the main thread, where the event is posted.
                    new AsyncTask<Location, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Location... params) {
                            try {
                                // The send and the last update time follow only a successful fetch
                                CurrentWeatherData currentWeatherData = WeatherUtil.getWeather(UpdatePhoneWeatherService.this, params[0]);
                                Sender.sendWeatherDataToWear(UpdatePhoneWeatherService.this, WeatherUtil.getConvertedCurrentWeatherDataAsJson(currentWeatherData));
                                PreferencesUtil.savePrefs(UpdatePhoneWeatherService.this, "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }

                        @Override
                        protected void onPostExecute(Boolean updated) {
                            if (updated) {
                                EventBus.getDefault().post(new OnWeatherChangeEvent());
                            }
                            // Called whether or not the update succeeded, so the service does not
                            // stay running after a failed fetch.
                            stopSelf();
                        }
                    }.execute(location);
                } else {
                    Log.d(TAG, "onRetrieveLocation: location is NULL");
                    // Without a location nothing is fetched or sent, and no event is posted.
                    stopSelf();
                }
            }
        });
    }
}
