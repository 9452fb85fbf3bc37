/*
 * Holds one weather snapshot with every temperature in both Celsius and Fahrenheit. The unit field
 * selects which set the getters return: only a value equal to the CELSIUS constant's name picks
 * Celsius, and anything else, including null, picks Fahrenheit. String getters round to whole
 * numbers with Locale.US, while the raw getters return the stored float.
 */
package watch.richface.shared.weather.model;

import java.util.List;
import java.util.Locale;

import watch.richface.shared.settings.enums.WeatherUnit;

public class CurrentWeatherData {
    /**
     * WeatherType ordinal, as stored by WeatherUtil.getWeather.
     */
    public int symbol;

    public float tempInF;

    public float tempInC;

    public float tempMinInF;

    public float tempMinInC;

    public float tempMaxInF;

    public float tempMaxInC;

    /**
     * Compared with WeatherUnit.CELSIUS.name() by the getters below.
     */
    public String unit;

    public String city;

    public List<DayForecast> dayForecasts;


    public List<HourForecast> hourForecasts;

    /**
     * No-argument constructor that Gson can use when rebuilding instances from JSON.
     */
    private CurrentWeatherData() {
    }

    /**
     * Parameter order differs from field order: current, minimum and maximum come first, each
     * Celsius then Fahrenheit, followed by unit, symbol and city.
     */
    public CurrentWeatherData(float tempInC, float tempInF, float tempMinInC, float tempMinInF, float tempMaxInC, float tempMaxInF, String unit, int symbol, String city, List<DayForecast> dayForecasts, List<HourForecast> hourForecasts) {
        this.symbol = symbol;
        this.tempInC = tempInC;
        this.tempInF = tempInF;
        this.tempMinInF = tempMinInF;
        this.tempMinInC = tempMinInC;
        this.tempMaxInF = tempMaxInF;
        this.tempMaxInC = tempMaxInC;
        this.unit = unit;
        this.city = city;
        this.dayForecasts = dayForecasts;
        this.hourForecasts = hourForecasts;
    }

    public String getCurrentTemp() {
        // "%.0f" rounds half up, so 21.5 gives "22", and Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%.0f", WeatherUnit.CELSIUS.name().equals(unit) ? tempInC : tempInF);
    }

    public String getMaxTemp() {
        return String.format(Locale.US, "%.0f", WeatherUnit.CELSIUS.name().equals(unit) ? tempMaxInC : tempMaxInF);
    }

    public String getMinTemp() {
        return String.format(Locale.US, "%.0f", WeatherUnit.CELSIUS.name().equals(unit) ? tempMinInC : tempMinInF);
    }

    public float getRawMaxTemp() {
        // Same unit choice as getMaxTemp but unrounded, so 21.5 stays 21.5.
        return WeatherUnit.CELSIUS.name().equals(unit) ? tempMaxInC : tempMaxInF;
    }

    public float getRawMinTemp() {
        return WeatherUnit.CELSIUS.name().equals(unit) ? tempMinInC : tempMinInF;
    }

    public float getRawCurrentTemp() {
        return WeatherUnit.CELSIUS.name().equals(unit) ? tempInC : tempInF;
    }

    public String getUnit() {
        return unit;
    }


    @Override
    public String toString() {
        // Leaves out the forecast lists.
        return "CurrentWeatherData{" +
                "symbol=" + symbol +
                ", tempInF=" + tempInF +
                ", tempInC=" + tempInC +
                ", tempMinInF=" + tempMinInF +
                ", tempMinInC=" + tempMinInC +
                ", tempMaxInF=" + tempMaxInF +
                ", tempMaxInC=" + tempMaxInC +
                ", unit='" + unit + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
