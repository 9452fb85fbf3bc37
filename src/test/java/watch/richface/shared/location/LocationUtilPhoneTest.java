/*
 * Tests LocationUtil on the phone side under Robolectric in two parts. The first part converts
 * place-search JSON into a PlaceResult, including broken and error payloads. The second part
 * covers retrieveLocation, which reports through a callback. Its results go into the found list,
 * and the last two tests read that list by index in call order. With a custom location saved, the
 * saved city comes back at once. Otherwise the test expects a null first, then grants the
 * permission and feeds a simulated device fix until a second entry arrives.
 */
package watch.richface.shared.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WeatherLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilPhoneTest {

    /**
     * JUnit creates a new instance for each test, so this list starts empty every time and its
     * indexes count only that test's callbacks.
     */
    private final List<Location> found = new ArrayList<>();

    @Test
    public void placeResultFromGoodJson() {
        // Latitude and longitude arrive as JSON strings, and the country arrives as an object with
        // a content field. The checks below expect exact doubles, with delta 0.
        PlaceResult result = LocationUtil.convertJsonToPlaceResult("{\"query\":{\"count\":1,\"results\":{\"place\":[{\"woeid\":\"7\","
                + "\"name\":\"Porto\",\"country\":{\"content\":\"Portugal\"},\"centroid\":{\"latitude\":\"41.15\",\"longitude\":\"-8.62\"}}]}}}");

        assertEquals(1, result.place.size());
        Place place = result.place.get(0);
        assertEquals("Porto", place.name);
        // The country is compared through toString, which yields its content value.
        assertEquals("Portugal", place.country.toString());
        assertEquals(41.15, place.centroid.latitude, 0);
        assertEquals(-8.62, place.centroid.longitude, 0);
    }

    @Test
    public void placeResultFromBadJson() {
        // broken JSON gives an empty result; no results throw, which findLocationsAutocomplete catches
        assertTrue(LocationUtil.convertJsonToPlaceResult("{\"query\":{\"results\":{\"place\":[{\"name\":").place.isEmpty());
        assertThrows(ClassCastException.class, () -> LocationUtil.convertJsonToPlaceResult("{\"query\":{\"count\":0,\"results\":null}}"));
        // an error payload without "query" gives no result
        assertNull(LocationUtil.convertJsonToPlaceResult("{\"error\":{\"description\":\"No definition found\"}}"));
    }

    @Test
    public void manualLocationUsesTheSavedCity() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Kyiv");
        // The coordinates are stored as floats, so the checks below allow a tolerance of 1e-4
        // against the doubles that Location returns.
        PreferencesUtil.savePrefs(context, "LATITUDE", 50.4501f);
        PreferencesUtil.savePrefs(context, "LONGITUDE", 30.5234f);

        // In custom mode the callback must run before the call returns, because found is checked
        // without idling any looper.
        LocationUtil.retrieveLocation(context, found::add);

        assertEquals(1, found.size());
        // The saved city name becomes the Location's provider string.
        assertEquals("Kyiv", found.get(0).getProvider());
        assertEquals(50.4501f, found.get(0).getLatitude(), 1e-4);
        assertEquals(30.5234f, found.get(0).getLongitude(), 1e-4);
    }

    @Test
    public void automaticLocationNeedsThePermissionAndAsksTheDevice() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Without ACCESS_FINE_LOCATION the callback still runs once, with null.
        LocationUtil.retrieveLocation(context, found::add);
        assertEquals(1, found.size());
        assertNull(found.get(0));

        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location device = new Location(LocationManager.NETWORK_PROVIDER);
        device.setLatitude(35.6762);
        device.setLongitude(139.6503);
        device.setTime(System.currentTimeMillis());
        LocationUtil.retrieveLocation(context, found::add);
        // Polls up to 100 times, 50 ms apart, for about 5 s in all. Each pass pushes the fix and
        // idles the main looper so that queued location callbacks run. The loop stops as soon as a
        // second entry arrives.
        for (int i = 0; i < 100 && found.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(locationManager).simulateLocation(device);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, found.size());
        // Index 1 is read because index 0 holds the earlier null.
        assertEquals(35.6762, found.get(1).getLatitude(), 1e-4);
    }
}
