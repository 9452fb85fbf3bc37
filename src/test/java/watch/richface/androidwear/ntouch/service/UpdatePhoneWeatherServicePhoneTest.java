package watch.richface.androidwear.ntouch.service;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import stubserver.StubServer;
import watch.richface.androidwear.ntouch.event.OnWeatherChangeEvent;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.weather.model.CurrentWeatherData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P8: "update weather now" on the phone sends the weather JSON to the watch and keeps the time.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneWeatherServicePhoneTest {

    private final StubServer server;
    private OnWeatherChangeEvent event;

    public UpdatePhoneWeatherServicePhoneTest() throws IOException {
        server = StubServer.start(0).pointAppHere();
    }

    @After
    public void tearDown() {
        server.stop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onWeatherChanged(OnWeatherChangeEvent event) {
        this.event = event;
    }

    @Test
    public void updateWeatherNowSendsTheWeatherToTheWatch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        PreferencesUtil.savePrefs(context, "WEATHER_PROVIDER", WeatherProviders.YR.toString());
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Sydney");
        PreferencesUtil.savePrefs(context, "LATITUDE", -33.8688f);
        PreferencesUtil.savePrefs(context, "LONGITUDE", 151.2093f);
        long start = System.currentTimeMillis();

        UpdatePhoneWeatherService.startService(context);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpdatePhoneWeatherService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 200 && event == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull(event);
        assertTrue(PreferencesUtil.getPrefs(context, "LAST_WEATHER_UPDATE_TIME", -1L) >= start);
        String json = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WearConnectionHelper")) {
            if (item.msg.contains("path /ntouch_wear_weather_data")) {
                json = item.msg.substring(item.msg.indexOf("WEATHER_DATA=") + 13, item.msg.length() - 1);
            }
        }
        CurrentWeatherData sent = new Gson().fromJson(json, CurrentWeatherData.class);
        assertEquals("Sydney", sent.city);
        assertEquals(6, sent.dayForecasts.size());
        assertEquals(sent.tempInC * 1.8 + 32, sent.tempInF, 1);
    }
}
