/*
 * Throttles weather, Google Fit and battery requests with in-memory timestamps held by a single
 * lazily created instance. Each shouldTrigger method both checks and records, so a true result
 * stamps the current time and the next call waits again. Call one only when the request will
 * actually be sent. The setLast...Now methods restart a wait from the current moment. Weather adds
 * a retry phase in which requests repeat every 20 minutes until a counter passes its limit or
 * setLastWeatherUpdateTimeNow clears it.
 */
package watch.richface.androidwear.ntouch.job;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public final class JobTrigger {

    private static final String TAG = "JobTrigger";
    /**
     * Limit on the weather counter; once delayCountRequests goes past 3, the retry phase ends and
     * the configured interval applies again.
     */
    private static final int MAX_DELAY_COUNT_REQUESTS = 3;
    private static final long UPDATE_WEATHER_DELAY = TimeUnit.MINUTES.toMillis(20);
    private static final long UPDATE_BATTERY_DELAY = TimeUnit.MINUTES.toMillis(10);

    private static JobTrigger instance = new JobTrigger();

    private long lastBatteryRequestTime;
    private long lastGoogleFitRequestTime;

    private long lastWeatherRequestTime;
    private WeatherUpdateTime lastWeatherUpdateTime;
    private GoogleFitUpdateTime lastGoogleFitUpdate;

    /**
     * Zero means weather is on its configured interval; above zero means a request went out and
     * retries run on UPDATE_WEATHER_DELAY.
     */
    private int delayCountRequests = 0;

    private JobTrigger() {
    }

    /**
     * Resets weather and Google Fit timing so their next checks fire at once; the battery
     * timestamp is left as it is.
     */
    public void init() {
        lastWeatherRequestTime = 0;
        lastGoogleFitRequestTime = 0;
        delayCountRequests = 0;
    }

    /**
     * Trace from zero: a normal trigger sets the count to 1; retries 20 minutes apart raise it to
     * 2, 3 and 4, and at 4 the count resets, so a fourth quiet period uses the configured
     * interval.
     */
    public boolean shouldTriggerWeatherRequest() {
        boolean shouldTrigger = true;
        // Re-resolves the cached enum only when the configured name changes, so a new setting
        // takes effect on the next check.
        if (lastWeatherUpdateTime == null || !lastWeatherUpdateTime.name().equals(ConfigData.get().weatherUpdateTime)) {
            lastWeatherUpdateTime = WeatherUpdateTime.getTimeByName(ConfigData.get().weatherUpdateTime);
        }
        if (delayCountRequests > 0) {
            shouldTrigger = System.currentTimeMillis() - lastWeatherRequestTime > UPDATE_WEATHER_DELAY;
            if (shouldTrigger) {
                lastWeatherRequestTime = System.currentTimeMillis();
                delayCountRequests++;
                if (delayCountRequests > MAX_DELAY_COUNT_REQUESTS) {
                    setLastWeatherUpdateTimeNow();
                }
                Log.d(TAG, "next REQUEST for trigger for weather data: " + UPDATE_WEATHER_DELAY + ",  request count is: " + delayCountRequests);
            }
        } else {
            // A timestamp of zero makes the first check after start or init always fire.
            shouldTrigger = System.currentTimeMillis() - lastWeatherRequestTime > TimeUnit.SECONDS.toMillis(lastWeatherUpdateTime.getTime());
            if (shouldTrigger) {
                delayCountRequests++;
                lastWeatherRequestTime = System.currentTimeMillis();
                Log.d(TAG, "next trigger for weather data: " + ConfigData.get().weatherUpdateTime);
            }
        }
        return shouldTrigger;
    }

    /**
     * Same pattern as weather without a retry phase: one configurable interval, re-read from
     * ConfigData when its name changes.
     */
    public boolean shouldTriggerGoogleFitRequest() {
        if (lastGoogleFitUpdate == null || !lastGoogleFitUpdate.name().equals(ConfigData.get().googleFitUpdateTime)) {
            lastGoogleFitUpdate = GoogleFitUpdateTime.getTimeByName(ConfigData.get().googleFitUpdateTime);
        }
        boolean shouldTrigger = System.currentTimeMillis() - lastGoogleFitRequestTime > TimeUnit.SECONDS.toMillis(lastGoogleFitUpdate.getTime());
        if (shouldTrigger) {
            lastGoogleFitRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for google fit: " + ConfigData.get().googleFitUpdateTime);
        }
        return shouldTrigger;
    }

    /**
     * Fixed 10-minute spacing; the log prints the delay in minutes.
     */
    public boolean shouldTriggerBatteryRequest() {
        boolean shouldTrigger = System.currentTimeMillis() - lastBatteryRequestTime > UPDATE_BATTERY_DELAY;
        if (shouldTrigger) {
            lastBatteryRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for battery level: " + TimeUnit.MILLISECONDS.toMinutes(UPDATE_BATTERY_DELAY));
        }
        return shouldTrigger;
    }

    public void setLastGoogleFitUpdateTimeNow() {
        lastGoogleFitRequestTime = System.currentTimeMillis();
    }

    /**
     * Also clears the retry counter, returning weather to the configured interval measured from
     * now.
     */
    public void setLastWeatherUpdateTimeNow() {
        Log.d(TAG, "setLastWeatherUpdateTimeNow:");
        lastWeatherRequestTime = System.currentTimeMillis();
        delayCountRequests = 0;
    }

    public void setLastBatteryUpdateTimeNow() {
        lastBatteryRequestTime = System.currentTimeMillis();
    }

    /**
     * Recreates the instance after onDestroy, so all timestamps and cached enums start from zero
     * again.
     */
    public static JobTrigger get() {
        if (instance == null) {
            instance = new JobTrigger();
        }
        return instance;
    }

    public void onDestroy() {
        instance = null;
    }
}
