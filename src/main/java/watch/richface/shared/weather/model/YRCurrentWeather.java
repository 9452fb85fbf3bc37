/*
 * Holds one current reading from a YR forecast, in raw Celsius. The constructor stores the
 * temperature and turns the YR symbol code into a day WeatherType ordinal. updateMinMax widens the
 * range as later steps of the same day arrive. The getters round on the way out, in either unit.
 * City and both forecast lists are filled later through setters.
 */
package watch.richface.shared.weather.model;

import java.util.List;

import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.WeatherUtil;

/**
 * Current weather read from a YR (met.no) forecast; temperatures are held in Celsius.
 */
public class YRCurrentWeather implements RichFaceWeather {

    /**
     * Unrounded Celsius values. Rounding and unit choice happen only in the getters.
     */
    private float tempC;
    private float tempMinC;
    private float tempMaxC;
    private int symbol;
    private String cityName;
    private List<HourForecast> hourForecasts;
    private List<DayForecast> dayForecasts;

    /**
     * Min and max start at the current temperature, so a day with a single step has min equal to
     * max equal to the current temperature.
     */
    public YRCurrentWeather(float tempC, String symbolCode) {
        this.tempC = tempC;
        this.tempMinC = tempC;
        this.tempMaxC = tempC;
        this.symbol = toSymbol(symbolCode);
    }

    /**
     * Maps a YR symbol code such as "lightrainshowers_day" to the ordinal of the day variant of
     * its WeatherType; the suffix is dropped because the day flag decides day or night.
     */
    public static int toSymbol(String symbolCode) {
        // Only the part before the first underscore is matched. The checks run in order and the
        // first match wins. "lightrainshowers_day" contains both "rain" and "showers", and the
        // showers check comes first, giving SHOWER_RAIN_DAY. "lightsnowshowers" hits snow first
        // and becomes SNOW_DAY.
        String code = symbolCode.split("_")[0];
        // Any code that matches none of the checks below stays at this clear-sky default.
        WeatherType weatherType = WeatherType.CLEAR_SKY_DAY;
        if (code.contains("thunder")) {
            weatherType = WeatherType.THUNDERSTORM_DAY;
        } else if (code.contains("snow") || code.contains("sleet")) {
            weatherType = WeatherType.SNOW_DAY;
        } else if (code.contains("showers")) {
            weatherType = WeatherType.SHOWER_RAIN_DAY;
        } else if (code.contains("rain")) {
            weatherType = WeatherType.RAIN_DAY;
        } else if ("fog".equals(code)) {
            weatherType = WeatherType.MIST_DAY;
        } else if ("cloudy".equals(code)) {
            weatherType = WeatherType.BROKEN_CLOUDS_DAY;
        } else if ("partlycloudy".equals(code)) {
            weatherType = WeatherType.SCATTERED_CLOUDS_DAY;
        } else if ("fair".equals(code)) {
            weatherType = WeatherType.FEW_CLOUDS_DAY;
        }
        // The ordinal depends on the declaration order of WeatherType. Reordering the enum changes
        // every stored symbol.
        return weatherType.ordinal();
    }

    /**
     * Each night variant directly follows its day variant in WeatherType.
     */
    @Override
    public WeatherType getWeatherType(int symbol, boolean isDaytime) {
        // The parameter must be a day ordinal, such as the one toSymbol returns. For example,
        // RAIN_DAY at ordinal n gives ordinal n+1 at night.
        return WeatherType.values()[isDaytime ? symbol : symbol + 1];
    }

    /**
     * Called by the provider for each later step of the same day. It only widens the range and
     * never touches tempC.
     */
    public void updateMinMax(float temp) {
        tempMinC = Math.min(tempMinC, temp);
        tempMaxC = Math.max(tempMaxC, temp);
    }

    @Override
    public float getTempC() {
        // The Fahrenheit getters pass the same Celsius field with the FAHRENHEIT unit. Conversion
        // and rounding are left to WeatherUtil.getRoundTemp.
        return WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, tempC);
    }

    @Override
    public float getTempF() {
        return WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, tempC);
    }

    @Override
    public float getTempMinC() {
        return WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, tempMinC);
    }

    @Override
    public float getTempMinF() {
        return WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, tempMinC);
    }

    @Override
    public float getTempMaxC() {
        return WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, tempMaxC);
    }

    @Override
    public float getTempMaxF() {
        return WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, tempMaxC);
    }

    @Override
    public int getSymbol() {
        return symbol;
    }

    @Override
    public String getCityName() {
        // Null until setCityName is called. The constructor does not set it.
        return cityName;
    }

    @Override
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public List<HourForecast> getHourForecasts() {
        // Both lists are null until set. YRWeatherProvider.parse sets both before returning.
        return hourForecasts;
    }

    @Override
    public List<DayForecast> getDayForecasts() {
        return dayForecasts;
    }

    @Override
    public void setDayForecasts(List<DayForecast> dayForecasts) {
        this.dayForecasts = dayForecasts;
    }

    @Override
    public void setHourForecasts(List<HourForecast> hourForecasts) {
        this.hourForecasts = hourForecasts;
    }
}
