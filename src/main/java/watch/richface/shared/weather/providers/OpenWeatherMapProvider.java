/*
 * Fetches weather for a location from OpenWeatherMap and turns it into a RichFaceWeather.
 * getCurrentWeather builds one query from the location, fetches the current conditions and then
 * the daily forecast through get, and hands both JSON bodies to parse. parse keeps the current
 * weather as the result, takes today's min/max from the forecast, and turns later days into
 * DayForecast entries. The base URL can be replaced through the richface.openweathermap.url system
 * property.
 */
package watch.richface.shared.weather.providers;

import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import watch.richface.shared.date.DateUtil;
import watch.richface.shared.http.HttpUtil;
import watch.richface.shared.weather.model.DayForecast;
import watch.richface.shared.weather.model.OWDayForecast;
import watch.richface.shared.weather.model.OWMCurrentWeather;
import watch.richface.shared.weather.model.RichFaceWeather;

public class OpenWeatherMapProvider {

    private static final String TAG = "OpenWeatherMapProvider";

    private static final String APP_ID = "YOUR_OPENWEATHERMAP_APP_ID";

    /**
     * Makes two blocking network calls in sequence: current weather, then the daily forecast, both
     * in Celsius. Any failure returns null rather than throwing.
     */
    public static RichFaceWeather getCurrentWeather(Location mCurrentLocation) {
        try {
            // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale; %.5f
            // rounds, so latitude 48.1234567 is sent as 48.12346.
            String query = String.format(Locale.ENGLISH, "lat=%.5f&lon=%.5f&units=metric&appid=%s",
                    mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), APP_ID);
            String baseUrl = System.getProperty("richface.openweathermap.url", "https://api.openweathermap.org/data/2.5");

            // Arguments are evaluated left to right, so the current weather is fetched first, and
            // if that request fails the forecast is never requested.
            return parse(get(baseUrl + "/weather?" + query), get(baseUrl + "/forecast/daily?cnt=7&" + query));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Error during get weather data " + e);
        }

        return null;
    }

    /**
     * Today's entry sets the current min/max; the days after it become forecasts (at most 6).
     */
    static RichFaceWeather parse(String currentWeatherJson, String dayForecastJson) {
        OWMCurrentWeather currentWeather = new Gson().fromJson(currentWeatherJson, OWMCurrentWeather.class);
        OWDayForecast owDayForecast = new Gson().fromJson(dayForecastJson, OWDayForecast.class);
        // Throws here, not later, on a response without temperature or weather
        currentWeather.getSymbol();
        currentWeather.getTempC();

        List<DayForecast> dayForecasts = new ArrayList<>();
        for (OWMCurrentWeather day : owDayForecast.list) {
            // getDt is in seconds, while DateUtil and System.currentTimeMillis work in
            // milliseconds, so 86400 becomes 86400000.
            long timestamp = day.getDt() * 1000;
            // If several entries fall on today, each overwrites the min/max, so the last one wins.
            if (DateUtil.isToday(timestamp)) {
                currentWeather.setMinTempInC((float) day.getTemp().getMin());
                currentWeather.setMaxTempInC((float) day.getTemp().getMax());
            } else if (timestamp > System.currentTimeMillis() && dayForecasts.size() < 6) {
                // Only entries after now are kept, in list order, and at most six of them; earlier
                // entries that are not today are skipped.
                DayForecast dayForecast = new DayForecast();
                dayForecast.timestamp = timestamp;
                dayForecast.day = (float) day.getTemp().getDay();
                dayForecast.min = (float) day.getTemp().getMin();
                dayForecast.max = (float) day.getTemp().getMax();
                dayForecast.symbolIcon = day.getSymbol();
                dayForecasts.add(dayForecast);
            }
        }
        currentWeather.setDayForecasts(dayForecasts);
        currentWeather.setHourForecasts(new ArrayList<>());
        return currentWeather;
    }

    private static String get(String url) throws Exception {
        Log.d(TAG, " request URL : " + url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        // execute blocks the calling thread until the response arrives, so both requests run one
        // after the other on the caller's thread.
        Response response = HttpUtil.getClient().newCall(request).execute();
        if (!response.isSuccessful()) {
            // The exception is caught in getCurrentWeather, which then returns null.
            throw new Exception("HTTP " + response.code() + " for " + url);
        }
        // string() reads the whole body into memory and closes it.
        return response.body().string();
    }
}
