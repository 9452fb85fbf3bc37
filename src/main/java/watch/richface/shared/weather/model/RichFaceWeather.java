/*
 * Common view of a provider's current weather that WeatherUtil reads: current, minimum and maximum
 * temperatures in both units, a symbol and weather type, the city name, and settable day and hour
 * forecast lists.
 */
package watch.richface.shared.weather.model;

import java.util.List;

public interface RichFaceWeather {
    float getTempC();

    float getTempF();

    float getTempMinC();

    float getTempMinF();

    float getTempMaxC();

    float getTempMaxF();

    int getSymbol();

    String getCityName();

    void setCityName(String cityName);

    WeatherType getWeatherType(int symbol, boolean isDaytime);

    List<HourForecast> getHourForecasts();

    List<DayForecast> getDayForecasts();

    void setDayForecasts(List<DayForecast> dayForecasts);

    void setHourForecasts(List<HourForecast> hourForecasts);
}
