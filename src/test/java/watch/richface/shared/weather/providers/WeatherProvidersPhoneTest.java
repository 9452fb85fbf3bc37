/*
 * Runs OpenWeatherMapProvider and YRWeatherProvider through their static parse methods. The JSON
 * comes from the day and step helpers, with times taken from the current clock, so the first
 * entries always fall on today. The tests then call getCurrentWeather against a StubServer. In the
 * last test, the system properties richface.openweathermap.url and richface.yr.url repoint both
 * providers at failing addresses. tearDown stops the server when one was started.
 */
package watch.richface.shared.weather.providers;

import android.location.Location;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import stubserver.StubServer;
import watch.richface.shared.weather.model.DayForecast;
import watch.richface.shared.weather.model.RichFaceWeather;
import watch.richface.shared.weather.model.WeatherType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

/**
 * Each provider's reading of a response, a broken one, and a call to the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherProvidersPhoneTest {

    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void openWeatherMapReadsCurrentWeatherAndDays() {
        // OpenWeatherMap dt values are Unix seconds; the forecast timestamp check below multiplies
        // by 1000 to get milliseconds.
        long now = System.currentTimeMillis() / 1000;
        String current = "{\"weather\":[{\"id\":500,\"main\":\"Rain\",\"icon\":\"10n\"}],\"main\":{\"temp\":20.4},\"dt\":" + now + ",\"name\":\"Lodz\"}";
        // Three daily entries are built, for today, tomorrow and the day after.
        String days = "{\"list\":[" + day(now, 11.6, 22.6, "01d") + "," + day(now + 86400, -2.5, 3.4, "13d") + "," + day(now + 2 * 86400, 5, 9, "50d") + "]}";

        RichFaceWeather weather = OpenWeatherMapProvider.parse(current, days);

        // 20.4 rounds to 20 °C. Fahrenheit is converted from the raw value: 20.4 × 1.8 + 32 =
        // 68.72, which rounds to 69, not to 68 as converting 20 would give.
        assertEquals(20f, weather.getTempC(), 0);
        assertEquals(69f, weather.getTempF(), 0);
        // min and max of today come from the first day of the forecast
        assertEquals(12f, weather.getTempMinC(), 0);
        // 22.6 rounds to 23 °C, and 22.6 × 1.8 + 32 = 72.68 rounds to 73 °F.
        assertEquals(23f, weather.getTempMaxC(), 0);
        assertEquals(73f, weather.getTempMaxF(), 0);
        assertEquals("Lodz", weather.getCityName());
        // the icon carries day or night, the flag is not used
        assertEquals(WeatherType.RAIN_NIGHT, weather.getWeatherType(weather.getSymbol(), true));
        // The entry for today is left out, so two days remain.
        assertEquals(2, weather.getDayForecasts().size());
        DayForecast tomorrow = weather.getDayForecasts().get(0);
        assertEquals((now + 86400) * 1000, tomorrow.timestamp);
        // Forecast min and max are kept unrounded.
        assertEquals(-2.5f, tomorrow.min, 0);
        assertEquals(3.4f, tomorrow.max, 0);
        // Icon 13d maps to SNOW_DAY, which is stored by its ordinal.
        assertEquals(WeatherType.SNOW_DAY.ordinal(), tomorrow.symbolIcon);
    }

    /** A broken response ends in an exception, which getCurrentWeather turns into null. */
    @Test
    public void openWeatherMapBrokenResponses() {
        String days = "{\"list\":[]}";
        // The three cases are a missing weather array, JSON cut off mid-object and an HTML error
        // page.
        assertThrows(Exception.class, () -> OpenWeatherMapProvider.parse("{\"main\":{\"temp\":20.4}}", days));
        assertThrows(Exception.class, () -> OpenWeatherMapProvider.parse("{\"weather\":[{\"icon\":\"01d\"}],\"main\":", days));
        assertThrows(Exception.class, () -> OpenWeatherMapProvider.parse("<html>Bad gateway</html>", days));
    }

    @Test
    public void yrReadsCurrentWeatherAndDays() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // Hour 0 makes step keep the current time, so the first step is now. The second step is
        // 23:00 today.
        String json = "{\"properties\":{\"timeseries\":["
                + step(Calendar.getInstance(), 0, 4.4, "rainshowers_day") + ","
                + step(Calendar.getInstance(), 23, 1.2, "cloudy") + ","
                + step(tomorrow, 6, -3.5, "fog") + ","
                + step(tomorrow, 12, 2.0, "heavysnow") + ","
                + step(tomorrow, 18, 0.5, "clearsky_night") + ","
                + step(tomorrow, 23, -1.0, null) + "]}}";

        RichFaceWeather weather = YRWeatherProvider.parse(json);

        // 4.4 rounds to 4 °C, and 4.4 × 1.8 + 32 = 39.92 rounds to 40 °F.
        assertEquals(4f, weather.getTempC(), 0);
        assertEquals(40f, weather.getTempF(), 0);
        // Today's min and max come from today's two steps, 1.2 and 4.4, rounded to 1 and 4.
        assertEquals(1f, weather.getTempMinC(), 0);
        assertEquals(4f, weather.getTempMaxC(), 0);
        // the day flag decides day or night
        assertEquals(WeatherType.SHOWER_RAIN_DAY, weather.getWeatherType(weather.getSymbol(), true));
        assertEquals(WeatherType.SHOWER_RAIN_NIGHT, weather.getWeatherType(weather.getSymbol(), false));
        // the step without symbol is left out
        assertEquals(1, weather.getDayForecasts().size());
        DayForecast day = weather.getDayForecasts().get(0);
        // Tomorrow's range comes from the steps at 6, 12 and 18, giving -3.5 and 2.0 unrounded.
        assertEquals(-3.5f, day.min, 0);
        assertEquals(2.0f, day.max, 0);
        // 2.0 is both the noon reading and the max, so this check does not tell which one feeds
        // the day value.
        assertEquals(2.0f, day.day, 0);
        // Of tomorrow's symbols fog, heavysnow and clearsky_night, the result is snow.
        assertEquals(WeatherType.SNOW_DAY.ordinal(), day.symbolIcon);
    }

    @Test
    public void yrBrokenResponses() {
        // The three cases are an empty time series, a single step without a symbol and a time that
        // cannot be parsed.
        assertThrows(Exception.class, () -> YRWeatherProvider.parse("{\"properties\":{\"timeseries\":[]}}"));
        assertThrows(Exception.class, () -> YRWeatherProvider.parse("{\"properties\":{\"timeseries\":[" + step(Calendar.getInstance(), 0, 1, null) + "]}}"));
        assertThrows(Exception.class, () -> YRWeatherProvider.parse("{\"properties\":{\"timeseries\":[{\"time\":\"yesterday\"}]}}"));
    }

    @Test
    public void providersAskTheServerAndGiveNullOnFailure() throws Exception {
        server = StubServer.start(0).pointAppHere();
        Location location = new Location("test");
        location.setLatitude(52.22968);
        location.setLongitude(21.01223);

        RichFaceWeather owm = OpenWeatherMapProvider.getCurrentWeather(location);
        RichFaceWeather yr = new YRWeatherProvider().getCurrentWeather(location);
        assertEquals("Warsaw", owm.getCityName());
        // The stub server's responses yield six forecast days from each provider.
        assertEquals(6, owm.getDayForecasts().size());
        assertNotNull(yr);
        assertEquals(6, yr.getDayForecasts().size());

        // Both providers must read these properties after they are set, since the next calls are
        // expected to fail. getCurrentWeather then gives null instead of throwing.
        System.setProperty("richface.openweathermap.url", server.getBaseUrl() + "/missing");
        System.setProperty("richface.yr.url", server.getBaseUrl() + "/pushbanner.php");
        assertNull(OpenWeatherMapProvider.getCurrentWeather(location));
        assertNull(new YRWeatherProvider().getCurrentWeather(location));
    }

    /**
     * The day temperature is set to the max, and %.1f with Locale.US keeps a dot as the decimal
     * separator.
     */
    private static String day(long dt, double min, double max, String icon) {
        return String.format(Locale.US, "{\"dt\":%d,\"temp\":{\"day\":%.1f,\"min\":%.1f,\"max\":%.1f},\"weather\":[{\"icon\":\"%s\"}]}",
                dt, max, min, max, icon);
    }

    /** A YR time step at the hour of the given day, local time. */
    private static String step(Calendar day, int hour, double temp, String symbol) {
        // The clone leaves the caller's Calendar unchanged. Any hour above 0 replaces the time
        // with that hour and minute 0.
        Calendar time = (Calendar) day.clone();
        if (hour > 0) {
            time.set(Calendar.HOUR_OF_DAY, hour);
            time.set(Calendar.MINUTE, 0);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // Hours are set in local time but written in UTC with a Z suffix, so the string names the
        // same instant.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A null symbol leaves out next_1_hours entirely, giving a step with no symbol code.
        String period = symbol == null ? "" : ",\"next_1_hours\":{\"summary\":{\"symbol_code\":\"" + symbol + "\"}}";
        return String.format(Locale.US, "{\"time\":\"%s\",\"data\":{\"instant\":{\"details\":{\"air_temperature\":%.1f}}%s}}",
                format.format(time.getTime()), temp, period);
    }

}
