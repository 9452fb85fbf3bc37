/*
 * Robolectric tests that hand the watch's WearConnectionService messages and data items built by
 * WearHost, then check the result in the shared preferences and in the ConfigData singleton. Each
 * test puts one key into a DataMap, delivers it on a path, and reads back what the service stored
 * or applied. The settings path is tested as both a message and a data item. The weather and fit
 * paths carry a JSON string that the service has to parse.
 */
package watch.richface.androidwear.ntouch.service;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import watch.richface.shared.connection.WearHost;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.weather.model.CurrentWeatherData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The phone's data handed to the watch's listener as the Wear OS host would. */
@RunWith(RobolectricTestRunner.class)
public class WearConnectionServiceTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own service from
     * setupService. Preferences and ConfigData are read through this service or the singleton.
     */
    private final WearConnectionService service = Robolectric.setupService(WearConnectionService.class);

    @Test
    public void settingsMessageIsSavedAndApplied() {
        DataMap dataMap = new DataMap();
        dataMap.putInt("KEY_GOALS_STEPS", 9100);
        // A settings message does two things: the value is saved under its own key and copied into
        // ConfigData.goalSteps.
        service.onMessageReceived(WearHost.message("/ntouch_wear_settings_data", dataMap));

        assertEquals(9100, PreferencesUtil.getPrefs(service, "KEY_GOALS_STEPS", 0));
        assertEquals(9100, ConfigData.get().goalSteps);
    }

    @Test
    public void settingsDataItemIsSaved() {
        DataMap dataMap = new DataMap();
        dataMap.putBoolean("BUY_PREMIUM", true);
        // The same settings path sent as a data item is only checked in preferences.
        service.onDataChanged(WearHost.dataChanged("/ntouch_wear_settings_data", dataMap));

        assertTrue(PreferencesUtil.getPrefs(service, "BUY_PREMIUM", false));
    }

    @Test
    public void weatherMessageReachesConfigData() {
        DataMap dataMap = new DataMap();
        // The weather object is sent as a Gson JSON string under WEATHER_DATA. The service must
        // parse it before city and tempInC reach ConfigData.
        dataMap.putString("WEATHER_DATA", new Gson().toJson(new CurrentWeatherData(21f, 70f, 15f, 59f, 24f, 75f,
                "C", 2, "Testville", new ArrayList<>(), null)));
        service.onMessageReceived(WearHost.message("/ntouch_wear_weather_data", dataMap));

        assertEquals("Testville", ConfigData.get().currentWeatherData.city);
        assertEquals(21f, ConfigData.get().currentWeatherData.tempInC, 0f);
    }

    @Test
    public void fitMessageReachesConfigData() {
        DataMap dataMap = new DataMap();
        dataMap.putString("GOOGLE_FIT_DATA", FIT_JSON);
        service.onMessageReceived(WearHost.message("/ntouch_wear_google_fit_data", dataMap));

        assertTrue(ConfigData.get().loggedFromPhone);
        assertEquals(4321, ConfigData.get().currentSteps);
        assertEquals(1800, ConfigData.get().currentWalkingDuration);
        // After a fit message, UPDATE_COMPONENTS holds a long above zero. Reading it with default
        // 0 makes "never written" fail.
        assertTrue(PreferencesUtil.getPrefs(service, "UPDATE_COMPONENTS", 0L) > 0);
    }

    /**
     * Steps 4321 should become currentSteps. Both duration and the walking activity's value are
     * 1800, so the currentWalkingDuration check holds whichever of the two the service reads.
     */
    private static final String FIT_JSON = "{\"todayDataSummary\":{\"steps\":4321,\"distance\":2.5,\"calories\":300,"
            + "\"duration\":1800,\"activities\":[{\"type\":\"walking\",\"value\":1800}]}}";
}
