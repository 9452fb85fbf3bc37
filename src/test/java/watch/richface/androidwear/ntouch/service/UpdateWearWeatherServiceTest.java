/*
 * Runs UpdateWearWeatherService on the watch against a StubServer, with the OpenWeatherMap
 * provider and a custom place chosen through preferences. It waits for the INVALIDATE_ONLY_WEAR
 * mark. Then it checks the weather stored in the ConfigData singleton and that a settings data
 * item carrying LAST_WEATHER_UPDATE_TIME was logged for the phone. The server is started per test
 * instance and stopped in tearDown.
 */
package watch.richface.androidwear.ntouch.service;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import stubserver.StubServer;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.weather.model.CurrentWeatherData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * W20: the watch fetches the weather itself for the chosen place.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateWearWeatherServiceTest {

    private final StubServer server;

    public UpdateWearWeatherServiceTest() throws IOException {
        // JUnit builds one instance per test method, so each test gets its own server.
        server = StubServer.start(0).pointAppHere();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void watchUpdatesItsOwnWeather() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtil.savePrefs(context, "WEATHER_PROVIDER", WeatherProviders.OPEN_WEATHER_MAP.toString());
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Reykjavik");
        PreferencesUtil.savePrefs(context, "LATITUDE", 64.1466f);
        PreferencesUtil.savePrefs(context, "LONGITUDE", -21.9426f);
        // The mark must reach at least this time to count as written by this run.
        long start = System.currentTimeMillis();

        // create() then startCommand with flags 0 and startId 1, as the system would start the
        // service.
        Robolectric.buildService(UpdateWearWeatherService.class).create().startCommand(0, 1);
        // the update mark is the last thing the service writes
        for (int i = 0; i < 200 && PreferencesUtil.getPrefs(context, "INVALIDATE_ONLY_WEAR", 0L) < start; i++) {
            // Up to 200 rounds of 50 ms, about 10 s. Idling first lets any callbacks the service
            // posted to the main looper run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The parsed result lands in the shared ConfigData singleton.
        CurrentWeatherData weather = ConfigData.get().currentWeatherData;
        assertEquals("Reykjavik", weather.city);
        assertEquals(6, weather.dayForecasts.size());
        // Fahrenheit must match C × 1.8 + 32 within 1.5.
        assertEquals(weather.tempInC * 1.8 + 32, weather.tempInF, 1.5);
        // Asserted again because the loop ends silently after 200 rounds; a timeout fails here.
        assertTrue(PreferencesUtil.getPrefs(context, "INVALIDATE_ONLY_WEAR", 0L) >= start);
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WearConnectionHelper")) {
            // The path and the key must appear in the same log line.
            sent |= item.msg.contains("/ntouch_wear_settings_data") && item.msg.contains("LAST_WEATHER_UPDATE_TIME");
        }
        assertTrue(sent);
    }
}
