package watch.richface.shared.weather.model;

/**
 * One day of a forecast; temperatures are in Celsius.
 */
public class DayForecast {

    public long timestamp;

    public float day;

    public float min;

    public float max;

    public int symbolIcon;

}
