package watch.richface.androidwear.ntouch.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.location.Place;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.weather.WeatherUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * P4: a city search finds the places whose name starts with the query; the chosen one is saved
 * and the weather is then fetched for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchPhoneTest {

    private final StubServer server;

    public PlaceSearchPhoneTest() throws IOException {
        server = StubServer.start(0).pointAppHere();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchChooseAndUseAPlace() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Place> places = new PlaceResultsLoader("wa", activity).loadInBackground();
        assertEquals(2, places.size());
        assertEquals("Warsaw", places.get(0).name);
        assertEquals("Washington", places.get(1).name);
        assertTrue(new PlaceResultsLoader("Zzz", activity).loadInBackground().isEmpty());

        Dialog dialog = new Dialog(activity);
        dialog.show();
        View row = new CityAdapter(activity, dialog, places).getView(1, null, new FrameLayout(activity));
        row.findViewById(R.id.cityName).performClick();

        assertEquals("CUSTOM", PreferencesUtil.getPrefs(activity, "WEATHER_LOCATION", ""));
        assertEquals("Washington", PreferencesUtil.getPrefs(activity, "SELECTED_CITY", ""));
        final List<CurrentWeatherData> weather = new ArrayList<>();
        LocationUtil.retrieveLocation(activity, (Location location) -> {
            try {
                weather.add(WeatherUtil.getWeather(activity, location));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("Washington", weather.get(0).city);
        assertEquals(6, weather.get(0).dayForecasts.size());
    }
}
