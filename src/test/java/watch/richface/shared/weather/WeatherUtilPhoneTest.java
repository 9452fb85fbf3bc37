/*
 * Tests WeatherUtil's rounding of temperatures per unit and a full getWeather call against a
 * StubServer that pointAppHere directs the app to. The server is created only in the second test,
 * so tearDown stops it only when it exists.
 */
package watch.richface.shared.weather;

import android.content.Context;
import android.location.Location;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WeatherUtilPhoneTest {

    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void roundTempRoundsHalfAwayFromZeroInTheUnit() {
        // Rounding is half away from zero: 2.5 gives 3 and -2.5 gives -3, where Math.round(-2.5)
        // would give -2.
        assertEquals(3, WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, 2.5));
        assertEquals(-3, WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, -2.5));
        assertEquals(2, WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, 2.49));
        // Input is in Celsius: 20 × 1.8 + 32 gives 68, and -40 reads the same in both units.
        assertEquals(68, WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, 20));
        assertEquals(-40, WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, -40));
    }

    /** The weather keeps both units, so switching the unit needs no new fetch. */
    @Test
    public void unitSwitchesTheShownTemperatures() throws Exception {
        server = StubServer.start(0).pointAppHere();
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtil.savePrefs(context, "WEATHER_UNIT", WeatherUnit.CELSIUS.name());
        Location location = new Location("test");
        location.setLatitude(38.72225);
        location.setLongitude(-9.13934);

        CurrentWeatherData data = WeatherUtil.getWeather(context, location);

        // The saved unit name selects the "°C" symbol.
        assertEquals("°C", data.getUnit());
        assertEquals("Lisbon", data.city);
        data.unit = WeatherUnit.CELSIUS.name();
        int celsius = Integer.parseInt(data.getCurrentTemp());
        data.unit = WeatherUnit.FAHRENHEIT.name();
        // Both readings are rounded. The Celsius error of up to 0.5 grows by 1.8 to 0.9, and
        // adding the Fahrenheit error of 0.5 gives at most 1.4, inside the 1.5 allowed.
        assertEquals(celsius * 1.8 + 32, Integer.parseInt(data.getCurrentTemp()), 1.5);
        // an unknown unit name reads as Fahrenheit
        assertEquals(WeatherUnit.FAHRENHEIT, WeatherUnit.getUnitByName("KELVIN"));
    }
}
