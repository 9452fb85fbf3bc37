/*
 * Maps an OpenWeatherMap response onto RichFaceWeather. Fields such as main, weather, dt and
 * temp_min are named like JSON keys, so a field-name mapper like Gson can fill them. The current
 * temperature comes from main.temp, while minimum and maximum come from separate Celsius fields
 * set through setters; all of them pass through WeatherUtil.getRoundTemp. Symbol and weather type
 * come from the icon code of the first weather entry, and callers set the city name and forecast
 * lists afterwards.
 */
package watch.richface.shared.weather.model;

import java.util.ArrayList;
import java.util.List;

import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.WeatherUtil;

public class OWMCurrentWeather implements RichFaceWeather {

    /**
     * Current readings; getTempC and getTempF need this to be non-null.
     */
    private Main main;
    /**
     * The first entry decides the symbol, so the list must hold at least one element before
     * getSymbol or getWeatherType is called.
     */
    private ArrayList<Weather> weather;
    private String name;
    private List<HourForecast> hourForecasts;
    private List<DayForecast> dayForecasts;
    private long dt;
    private Temp temp;

    /**
     * Current-reading block; temp is the value getTempC and getTempF round.
     */
    public static class Main {
        private double pressure;
        private double humidity;
        private double temp_min;
        private double temp_max;
        private double temp;

        public double getHumidity() {
            return humidity;
        }

        public double getPressure() {
            return pressure;
        }

        public double getTemp() {
            return temp;
        }

        public double getTemp_max() {
            return temp_max;
        }

        public double getTemp_min() {
            return temp_min;
        }

        public double getMaxTempC() {
            return temp;
        }

        public double getMaxTempF() {
            return 32 + (1.8 * temp);
        }
    }


    /**
     * Per-period daily temperatures, reached only through getTemp().
     */
    public static class Temp {
        private double day;
        private double min;
        private double max;
        private double night;
        private double eve;
        private double morn;

        public double getDay() {
            return day;
        }

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        public double getNight() {
            return night;
        }

        public double getEve() {
            return eve;
        }

        public double getMorn() {
            return morn;
        }
    }

    public class Weather {

        public String main;
        public String description;
        public String icon;

        /**
         * Boxed, so getId throws NullPointerException when no id was set.
         */
        public Integer id;


        public String getDescription() {
            return description;
        }


        public String getIcon() {
            return icon;
        }


        public int getId() {
            return id;
        }


        public String getMain() {
            return main;
        }

        public WeatherType getWeatherType() {
            // Codes ending in d map to day types and codes ending in n to night types, so "10n"
            // gives RAIN_NIGHT. Unmatched or null icons leave CLEAR_SKY_DAY.
            WeatherType weatherType = WeatherType.CLEAR_SKY_DAY;
            if ("01d".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.CLEAR_SKY_DAY;
            } else if ("01n".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.CLEAR_SKY_NIGHT;
            } else if ("02d".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.FEW_CLOUDS_DAY;
            } else if ("02n".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.FEW_CLOUDS_NIGHT;
            } else if ("03d".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.SCATTERED_CLOUDS_DAY;
            } else if ("03n".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.SCATTERED_CLOUDS_NIGHT;
            } else if ("04d".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.BROKEN_CLOUDS_DAY;
            } else if ("04n".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.BROKEN_CLOUDS_NIGHT;
            } else if ("09d".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.SHOWER_RAIN_DAY;
            } else if ("09n".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.SHOWER_RAIN_NIGHT;
            } else if ("10d".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.RAIN_DAY;
            } else if ("10n".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.RAIN_NIGHT;
            } else if ("11d".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.THUNDERSTORM_DAY;
            } else if ("11n".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.THUNDERSTORM_NIGHT;
            } else if ("13d".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.SNOW_DAY;
            } else if ("13n".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.SNOW_NIGHT;
            } else if ("50d".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.MIST_DAY;
            } else if ("50n".equalsIgnoreCase(icon)) {
                weatherType = WeatherType.MIST_NIGHT;
            }
            return weatherType;
        }
    }

    public Main getMain() {
        return main;
    }

    public Temp getTemp() {
        return temp;
    }

    public List<Weather> getWeatherList() {
        return weather;
    }

    @Override
    public float getTempC() {
        // Rounds main.temp half up, so 21.4 gives 21.0.
        return WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, main.getTemp());
    }

    @Override
    public float getTempF() {
        // Treats main.temp as Celsius: 21.4 * 1.8 + 32 = 70.52, which rounds to 71.0.
        return WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, main.getTemp());
    }

    @Override
    public float getTempMinC() {
        // Reads minTempInC, which stays 0 until setMinTempInC is called, so an unset minimum
        // yields 0 here and 32 in Fahrenheit.
        return WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, minTempInC);
    }

    @Override
    public float getTempMinF() {
        return WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, minTempInC);
    }

    @Override
    public float getTempMaxC() {
        // The maximum works the same way from maxTempInC.
        return WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, maxTempInC);
    }

    @Override
    public float getTempMaxF() {
        return WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, maxTempInC);
    }

    @Override
    public int getSymbol() {
        // The WeatherType ordinal of the first entry's icon; an empty list throws
        // IndexOutOfBoundsException.
        return getWeatherList().get(0).getWeatherType().ordinal();
    }

    @Override
    public String getCityName() {
        return name;
    }

    @Override
    public void setCityName(String name) {
        // Writes the same field as setName, so either setter changes both getCityName and getName.
        this.name = name;
    }

    @Override
    public WeatherType getWeatherType(int symbol, boolean isDaytime) {
        // Ignores both arguments, since the icon code already carries day or night.
        return getWeatherList().get(0).getWeatherType();
    }

    @Override
    public List<HourForecast> getHourForecasts() {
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


    public long getDt() {
        return dt;
    }

    public void setDt(long dt) {
        this.dt = dt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMaxTempInC(float maxTempInC) {
        this.maxTempInC = maxTempInC;
    }

    public void setMinTempInC(float minTempInC) {
        this.minTempInC = minTempInC;
    }

    public float getMaxTempInC() {
        return maxTempInC;
    }

    public float getMinTempInC() {
        return minTempInC;
    }

    /**
     * Celsius maximum and minimum read by the RichFaceWeather temperature getters; both default to
     * 0.
     */
    private float maxTempInC;
    private float minTempInC;
}
