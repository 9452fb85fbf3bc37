/*
 * Builds the weather snapshot the watch face shows. getWeather picks a provider from the
 * WEATHER_PROVIDER preference and fetches current weather for the given location. It copies that
 * weather into a CurrentWeatherData together with a city name, a day or night flag from the local
 * clock, and the preferred unit's short code. getConvertedCurrentWeatherDataAsJson turns that
 * snapshot into Gson JSON. getRoundTemp is the rounding rule OWMCurrentWeather uses for its
 * temperatures, and getFindCityUrl builds a city lookup query from coordinates.
 */
package watch.richface.shared.weather;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.RichFaceWeather;
import watch.richface.shared.weather.providers.OpenWeatherMapProvider;
import watch.richface.shared.weather.providers.YRWeatherProvider;

/**
 * Utility class for getting weather info
 */
public class WeatherUtil {
    private static final String TAG = "WeatherUtil";

    /**
     * Rounds a Celsius temperature to an integer in the given unit.
     */
    public static int getRoundTemp(WeatherUnit weatherUnit, double temp) {
        // Any unit other than CELSIUS is treated as Fahrenheit: 21.5 becomes 21.5 * 1.8 + 32 =
        // 70.7.
        BigDecimal bd;
        if (WeatherUnit.CELSIUS.equals(weatherUnit)) {
            bd = new BigDecimal(temp);
        } else {
            bd = new BigDecimal((temp * 1.8) + 32);
        }

        // HALF_UP rounds halves away from zero, so 70.7 gives 71, 21.5 gives 22 and -2.5 gives -3.
        bd = bd.setScale(0, RoundingMode.HALF_UP);
        return bd.intValue();
    }

    @NonNull
    public static StringBuilder getFindCityUrl(Location mCurrentLocation, Locale locale) {
        StringBuilder findWoeidBuilder = new StringBuilder();
        // The base URL can be replaced through the richface.findcity.url system property. The
        // query's own locale parameter stays en_US whatever locale is passed in.
        findWoeidBuilder.append(System.getProperty("richface.findcity.url", "http://gws2.maps.yahoo.com/findlocation") + "?pf=1&locale=en_US&offset=15&flags=&q=");

        // Five decimals; the decimal separator follows the locale argument.
        findWoeidBuilder.append(String.format(locale, "%.5f", mCurrentLocation.getLatitude()));
        // URL-encoded comma between latitude and longitude.
        findWoeidBuilder.append("%2C");
        findWoeidBuilder.append(String.format(locale, "%.5f", mCurrentLocation.getLongitude()));
        findWoeidBuilder.append("&gflags=R&start=0&count=100&format=json");
        return findWoeidBuilder;
    }

    public static CurrentWeatherData getWeather(Context mContext, Location mCurrentLocation) throws Exception {

        RichFaceWeather currentWeather = null;

        CurrentWeatherData currentWeatherData = null;
        // A null location is only logged, and the method then returns null without throwing.
        if (mCurrentLocation == null) {
            Log.d("UpdateWeatherService", "Not found last location ");
        } else {
            String providerName = PreferencesUtil.getPrefs(mContext, "WEATHER_PROVIDER", (String) WatchConstants.getInstance().getDefaultValue("WEATHER_PROVIDER"));
            // Matches the preference against the enum's toString. Any value other than YR,
            // including OPEN_WEATHER_MAP and unknown values, falls through to OpenWeatherMap.
            if (WeatherProviders.YR.toString().equals(providerName)) {
                currentWeather = new YRWeatherProvider().getCurrentWeather(mCurrentLocation);
            } else if (WeatherProviders.OPEN_WEATHER_MAP.toString().equals(providerName)) {
                currentWeather = OpenWeatherMapProvider.getCurrentWeather(mCurrentLocation);
            } else {
                currentWeather = OpenWeatherMapProvider.getCurrentWeather(mCurrentLocation);
            }
        }

        if (currentWeather != null) {

            WeatherLocation weatherLocation = WeatherConstants.getLocationType(mContext);
            String city = "";
            // In automatic mode the provider's city name is shown; otherwise the saved
            // SELECTED_CITY is used, or "" if none was saved.
            if (WeatherLocation.AUTOMATIC.equals(weatherLocation)) {
                city = currentWeather.getCityName();
            } else {
                city = PreferencesUtil.getPrefs(mContext, "SELECTED_CITY", "");
            }

            // Only hours 7 through 21 count as day: 06:45 reads hour 6 and is night, while 21:59
            // is day.
            Calendar currentTime = Calendar.getInstance();
            currentTime.setTime(new Date());
            // Daytime is between 6 and 22 o'clock, both exclusive
            boolean isDaytime = currentTime.get(Calendar.HOUR_OF_DAY) < 22 && currentTime.get(Calendar.HOUR_OF_DAY) > 6;

            String weatherUnitCode = PreferencesUtil.getPrefs(mContext, "WEATHER_UNIT", (String) WatchConstants.getInstance().getDefaultValue("WEATHER_UNIT"));
            // The stored unit name, or the default from WatchConstants, is resolved to a
            // WeatherUnit, and only its short code is kept.
            WeatherUnit weatherUnit = WeatherUnit.getUnitByName(weatherUnitCode);

            // Arguments follow the constructor order, Celsius before Fahrenheit. symbol is the
            // ordinal of the WeatherType the provider picks from its own symbol and the day flag.
            currentWeatherData = new CurrentWeatherData(currentWeather.getTempC(),
                    currentWeather.getTempF(),
                    currentWeather.getTempMinC(),
                    currentWeather.getTempMinF(),
                    currentWeather.getTempMaxC(),
                    currentWeather.getTempMaxF(),
                    weatherUnit.getShortCode(),
                    currentWeather.getWeatherType(currentWeather.getSymbol(), isDaytime).ordinal(),
                    city,
                    currentWeather.getDayForecasts(),
                    currentWeather.getHourForecasts()

            );
        } else if (mCurrentLocation != null) {
            // Reached only when a location was given but the provider returned null.
            throw new Exception("RichFaceWeather is null");
        }
        return currentWeatherData;

    }

    public static String getConvertedCurrentWeatherDataAsJson(CurrentWeatherData resultObject) {
        // A new Gson on each call; the JSON is also written to the debug log.
        Gson converter = new Gson();
        String json = converter.toJson(resultObject);
        Log.d(TAG, "Get current weather data as json : " + json);
        return json;

    }

}
