package watch.richface.shared.weather.providers;

import android.location.Location;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Request;
import okhttp3.Response;

import watch.richface.shared.http.HttpUtil;
import watch.richface.shared.weather.model.DayForecast;
import watch.richface.shared.weather.model.RichFaceWeather;
import watch.richface.shared.weather.model.YRCurrentWeather;

public class YRWeatherProvider {

    private static final String TAG = "YRWeatherProvider";

    /**
     * One blocking call to the YR (met.no) location forecast, in Celsius. Any failure returns null
     * rather than throwing.
     */
    public RichFaceWeather getCurrentWeather(Location mCurrentLocation) {
        try {
            String url = String.format(Locale.ENGLISH, "%s?lat=%.4f&lon=%.4f",
                    System.getProperty("richface.yr.url", "https://api.met.no/weatherapi/locationforecast/2.0/compact"),
                    mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            Log.d(TAG, " request forecast URL : " + url);
            // YR asks every client to name itself in the User-Agent
            Request request = new Request.Builder()
                    .url(url)
                    .header("User-Agent", "watch.richface.androidwear.ntouch")
                    .build();
            Response response = HttpUtil.getClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new Exception("HTTP " + response.code() + " for " + url);
            }
            return parse(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Error during get weather data " + e);
        }

        // Reached only after an exception. Callers must handle null as "no weather".
        return null;
    }

    /**
     * The first time step is the current weather; the rest of today sets the current min/max and
     * each later day (at most 6) becomes a forecast of its min, max and the step nearest noon.
     * The last steps of a forecast carry no symbol and are left out of the days.
     */
    static RichFaceWeather parse(String json) throws Exception {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        SimpleDateFormat hourFormat = new SimpleDateFormat("H", Locale.ENGLISH);

        JSONArray timeseries = new JSONObject(json).getJSONObject("properties").getJSONArray("timeseries");
        YRCurrentWeather currentWeather = null;
        String today = null;
        Map<String, DayForecast> dayForecasts = new LinkedHashMap<>();
        for (int i = 0; i < timeseries.length(); i++) {
            JSONObject step = timeseries.getJSONObject(i);
            long timestamp = timeFormat.parse(step.getString("time")).getTime();
            JSONObject data = step.getJSONObject("data");
            float temp = (float) data.getJSONObject("instant").getJSONObject("details").getDouble("air_temperature");
            String day = dayFormat.format(timestamp);
            String symbolCode = getSymbolCode(data);
            if (currentWeather == null) {
                currentWeather = new YRCurrentWeather(temp, symbolCode);
                today = day;
            } else if (day.equals(today)) {
                currentWeather.updateMinMax(temp);
            } else if (symbolCode != null && (dayForecasts.containsKey(day) || dayForecasts.size() < 6)) {
                DayForecast dayForecast = dayForecasts.get(day);
                if (dayForecast == null) {
                    dayForecast = new DayForecast();
                    dayForecast.min = temp;
                    dayForecast.max = temp;
                    dayForecasts.put(day, dayForecast);
                }
                dayForecast.min = Math.min(dayForecast.min, temp);
                dayForecast.max = Math.max(dayForecast.max, temp);
                // Steps up to noon overwrite the earlier ones, so the last one before noon stays
                if (dayForecast.timestamp == 0 || Integer.parseInt(hourFormat.format(timestamp)) <= 12) {
                    dayForecast.timestamp = timestamp;
                    dayForecast.day = temp;
                    dayForecast.symbolIcon = currentWeather.getWeatherType(YRCurrentWeather.toSymbol(symbolCode), true).ordinal();
                }
            }
        }
        currentWeather.setDayForecasts(new ArrayList<>(dayForecasts.values()));
        // An empty list rather than null, so consumers can iterate without a check.
        currentWeather.setHourForecasts(new ArrayList<>());
        return currentWeather;
    }

    /**
     * The symbol of the shortest period the step gives (the next 1, 6 or 12 hours), or null.
     */
    private static String getSymbolCode(JSONObject data) throws Exception {
        for (String period : new String[]{"next_1_hours", "next_6_hours", "next_12_hours"}) {
            if (data.has(period)) {
                return data.getJSONObject(period).getJSONObject("summary").getString("symbol_code");
            }
        }
        return null;
    }
}
