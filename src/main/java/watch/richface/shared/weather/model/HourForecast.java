/*
 * Holds a forecast timestamp, plus a nested timestamp and temperature pair and a shared
 * day/month/year formatter.
 */
package watch.richface.shared.weather.model;

import java.text.SimpleDateFormat;

public class HourForecast {
    private static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    public long timestamp;


    @SuppressWarnings("unused")
    public class ForecastTemp {

        public long timestamp;
        public float temp;


    }
}
