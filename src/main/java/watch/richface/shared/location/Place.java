/*
 * Holds the data for one place in the search response: its woeid, name, time zone, country and
 * centroid, with public fields that Gson fills by name.
 */
package watch.richface.shared.location;

public class Place {

    public String woeid;

    public String name;

    public TimeZone timezone;

    public Country country;

    public LonLat centroid;

    public class LonLat {
        public double longitude;
        public double latitude;

        public LonLat() {
        }

        /**
         * Prints latitude before longitude, the reverse of the field order.
         */
        @Override
        public String toString() {
            return "LonLat{" +
                    "latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }
    }

    public class TimeZone {
        public String content;
    }

    public class Country {
        public String content;

        @Override
        public String toString() {
            return content;
        }
    }

    /**
     * The country is not included in this text.
     */
    @Override
    public String toString() {
        return "Place{" +
                "woeid='" + woeid + '\'' +
                ", name='" + name + '\'' +
                ", timezone='" + timezone + '\'' +
                ", centroid=" + centroid +
                '}';
    }
}
