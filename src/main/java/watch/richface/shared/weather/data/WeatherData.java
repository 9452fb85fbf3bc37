package watch.richface.shared.weather.data;

import java.util.List;

/**
 * Contains simple information about location and weather type
 */
public class WeatherData {

    public String city;

    public float tempInC;

    public float tempInF;

    public int symbol;

    public String unit;

    public List<Forecast> dayForecasts;



}
