/*
 * Fetches current weather and a day-by-day forecast for a device location in two HTTP steps. The
 * first step resolves the location to a woeid and city name through a URL built by WeatherUtil.
 * The second step queries a YQL weather forecast endpoint for that woeid. Gson maps the JSON
 * item's condition to the current weather and its forecast array to day entries, which are then
 * split by date relative to today. Any failure along the way is logged and yields null.
 */
package watch.richface.shared.weather.providers;

import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import watch.richface.shared.date.DateUtil;
import watch.richface.shared.http.HttpUtil;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.WeatherUtil;
import watch.richface.shared.weather.model.DayForecast;
import watch.richface.shared.weather.model.RichFaceWeather;
import watch.richface.shared.weather.model.YahooCurrentWeather;
import watch.richface.shared.weather.model.YahooDayForecast;

public class YahooWeatherProvider {

    private static final String TAG = "YahooWeatherProvider";

    /**
     * Both execute calls block the calling thread until each response arrives. A missing JSON key,
     * an unparseable date or a network error all end in the null return.
     */
    public static RichFaceWeather getCurrentWeather(Location mCurrentLocation) {
        try {
            Locale locale = Locale.ENGLISH;
            StringBuilder findWoeidBuilder = WeatherUtil.getFindCityUrl(mCurrentLocation, locale);
            Log.d(TAG, " request woeid URL : " + findWoeidBuilder.toString());

            Request request = new Request.Builder()
                    .url(findWoeidBuilder.toString())
                    .build();
            Response response = HttpUtil.getClient().newCall(request).execute();
            String responseWoeidJson = response.body().string();

            JSONObject jsonObject = new JSONObject(responseWoeidJson);
            JSONObject result = jsonObject.getJSONObject("Result");
            // getInt and getString throw if Result lacks these keys, so a failed lookup never
            // reaches the weather request.
            int woeid = result.getInt("woeid");
            String city = result.getString("city");

            StringBuilder findWeatherBuilder = new StringBuilder();
            // The woeid is spliced into an already URL-encoded YQL query that requests Celsius
            // (u="c"). This is why today's high and low go to the C setters and are converted for
            // Fahrenheit.
            findWeatherBuilder.append("https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20%3D%20");
            findWeatherBuilder.append(woeid);
            findWeatherBuilder.append("%20and%20u%3D%22c%22&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys");

            Log.d(TAG, " request forecast URL : " + findWeatherBuilder.toString());
            Request requestWeather = new Request.Builder()
                    .url(findWeatherBuilder.toString())
                    .build();
            Response responseWeather = HttpUtil.getClient().newCall(requestWeather).execute();
            String responseWeatherJson = responseWeather.body().string();
            Log.d(TAG, "getCurrentWeather as JSON: " + responseWeatherJson);

            JSONObject jsonObject2 = new JSONObject(responseWeatherJson);

            // A null or absent results object here throws, which drops the whole call to the null
            // return.
            JSONObject rootForecast = jsonObject2.getJSONObject("query").getJSONObject("results").getJSONObject("channel").getJSONObject("item");
            JSONObject resultWeatherCondition = rootForecast.getJSONObject("condition");
            JSONArray dayForecastsJson = rootForecast.getJSONArray("forecast");
            // The anonymous TypeToken subclass keeps the generic List element type that Gson needs
            // at runtime.
            Type t = new TypeToken<List<YahooDayForecast>>() {
            }.getType();

            List<YahooDayForecast> yahooDayForecastList = new Gson().fromJson(dayForecastsJson.toString(), t);
            List<DayForecast> dayForecasts = new ArrayList<>();

            YahooCurrentWeather yahooCurrentWeather = new Gson().fromJson(resultWeatherCondition.toString(), YahooCurrentWeather.class);
            yahooCurrentWeather.setCityName(city);

            // The pattern must match the forecast's date strings. Each parsed date falls at
            // midnight in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

            final Calendar today = Calendar.getInstance();
            today.clear(Calendar.HOUR);
            today.clear(Calendar.MINUTE);
            today.clear(Calendar.SECOND);
            final Date todayDate = today.getTime();

            // Days after today become forecasts (at most 6); today's entry sets the current min/max
            for (YahooDayForecast yahooDayForecast : yahooDayForecastList) {
                Log.d(TAG, yahooDayForecast.date);
                Date forecastDate = sdf.parse(yahooDayForecast.date);
                // The size check caps the list. With ten entries all after today, only the first
                // six are added. The remaining four fail this test and also fail the isToday
                // check, so they are dropped.
                if (forecastDate.after(todayDate) && dayForecasts.size() < 6) {

                    Log.d(TAG, "Add to list forecast list " + yahooDayForecast.date);
                    DayForecast newDayForecast = new DayForecast();
                    // The day temperature has no separate source, so it reuses the high.
                    newDayForecast.day = yahooDayForecast.high;
                    newDayForecast.max = yahooDayForecast.high;
                    newDayForecast.min = yahooDayForecast.low;
                    newDayForecast.timestamp = sdf.parse(yahooDayForecast.date).getTime();
                    // The icon is stored as the enum ordinal, so reordering that enum changes
                    // stored icons.
                    newDayForecast.symbolIcon = yahooCurrentWeather.getWeatherType(yahooDayForecast.code, true).ordinal();
                    dayForecasts.add(newDayForecast);

                } else if (DateUtil.isToday(forecastDate.getTime())) {
                    yahooCurrentWeather.setTempMaxC(yahooDayForecast.high);
                    yahooCurrentWeather.setTempMaxF(WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, yahooDayForecast.high));
                    yahooCurrentWeather.setTempMinC(yahooDayForecast.low);
                    yahooCurrentWeather.setTempMinF(WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, yahooDayForecast.low));
                }
            }
            yahooCurrentWeather.setDayForecasts(dayForecasts);
            // An empty list is set so that callers get no hourly data instead of null.
            yahooCurrentWeather.setHourForecasts(new ArrayList<>());
            return yahooCurrentWeather;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Error during get weather data " + e);
        }

        // This line is reached only after an exception.
        return null;
    }

}
