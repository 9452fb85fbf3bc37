package watch.richface.shared.weather.data;

/**
 * One forecast entry of WeatherData; nothing reads its members.
 */
public class Forecast {
}
