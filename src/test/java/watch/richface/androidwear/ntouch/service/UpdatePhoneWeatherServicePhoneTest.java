/*
 * Presses the phone's update-now weather button against a StubServer. The preferences choose the
 * YR provider and a custom place. The click queues an UpdatePhoneWeatherService intent, which the
 * test then runs itself. It waits until LAST_WEATHER_UPDATE_TIME reaches the test's start time,
 * then checks the shown timestamp and the weather JSON found in the text sent to the watch.
 */
package watch.richface.androidwear.ntouch.service;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;
import watch.richface.androidwear.ntouch.PhoneTestBase;
import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.weather.model.CurrentWeatherData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P8: "update weather now" fetches the weather for the chosen place, sends its JSON to the watch
 * and shows the time of the update.
 */
public class UpdatePhoneWeatherServicePhoneTest extends PhoneTestBase {

    @Test
    public void updateWeatherNowSendsTheWeatherAndShowsTheTime() throws Exception {
        StubServer server = StubServer.start(0).pointAppHere();
        try {
            // The preferences are saved before start(), so the screen opens with them.
            PreferencesUtil.savePrefs(context, "WEATHER_PROVIDER", WeatherProviders.YR.toString());
            PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
            PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Sydney");
            PreferencesUtil.savePrefs(context, "LATITUDE", -33.8688f);
            PreferencesUtil.savePrefs(context, "LONGITUDE", 151.2093f);
            start();
            // Any update written after this moment counts as the one the click caused.
            long start = System.currentTimeMillis();

            click(R.id.btnWeatherUpdate);
            Intent started;
            // Skips other queued service intents, including ones without a component, until the
            // weather service shows up.
            do {
                started = shadowOf(activity.getApplication()).getNextStartedService();
            } while (started.getComponent() == null || !UpdatePhoneWeatherService.class.getName().equals(started.getComponent().getClassName()));
            // Runs the intercepted intent by hand, with flags 0 and startId 1.
            Robolectric.buildService(UpdatePhoneWeatherService.class, started).create().startCommand(0, 1);
            TextView shown = view(R.id.lastUpdateWeatherTime);
            // Waits up to 100 × 100 ms. The default of -1 keeps the loop going while the
            // preference is still unset.
            for (int i = 0; i < 100 && PreferencesUtil.getPrefs(context, "LAST_WEATHER_UPDATE_TIME", -1L) < start; i++) {
                waitFor(100);
            }
            // One more wait so the screen can show the time after the preference is written.
            waitFor(100);

            // Matches the shape yyyy-MM-dd HH:mm:ss, for example 2024-01-02 03:04:05, not a
            // particular value.
            assertTrue(shown.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            String sent = sent();
            assertTrue(sent, sent.contains("path /ntouch_wear_weather_data"));
            // "WEATHER_DATA=" is 13 characters, hence the +13. The end index is exclusive, so the
            // "}" of the first following "}\n" is left out.
            String json = sent.substring(sent.indexOf("WEATHER_DATA=") + 13, sent.indexOf("}\n", sent.indexOf("WEATHER_DATA=")));
            CurrentWeatherData weather = new Gson().fromJson(json, CurrentWeatherData.class);
            assertEquals("Sydney", weather.city);
            assertEquals(6, weather.dayForecasts.size());
            // Fahrenheit is C × 1.8 + 32, so 20 °C gives 68 °F. The 1.5 tolerance allows for
            // rounding.
            assertEquals(weather.tempInC * 1.8 + 32, weather.tempInF, 1.5);
        } finally {
            server.stop();
        }
    }
}
