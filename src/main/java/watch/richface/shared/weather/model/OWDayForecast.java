/*
 * Holds a country string and a list of OpenWeatherMap weather entries.
 */
package watch.richface.shared.weather.model;

import java.util.List;

public class OWDayForecast {

    public String country;
    public List<OWMCurrentWeather> list;

}
