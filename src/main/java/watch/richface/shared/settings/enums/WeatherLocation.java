/*
 * Chooses between automatic and custom weather location, each with a title string and a code equal
 * to its own name, and restores the choice from a stored name.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum WeatherLocation {
    AUTOMATIC(R.string.title_settings_weather_automatic, "AUTOMATIC"),
    CUSTOM(R.string.title_settings_weather_custom, "CUSTOM");

    private int resourceId;
    /**
     * Always the same text as name(), so either can be stored and matched.
     */
    private String shortCode;
    WeatherLocation(int resourceId, String shortCode) {
        this.resourceId = resourceId;
        this.shortCode = shortCode;
    }

    /**
     * Null or unknown names fall back to AUTOMATIC, the first constant.
     */
    public static WeatherLocation getLocationByName(String enumName) {
        for (WeatherLocation value : WeatherLocation.values()) {
            if (value.toString().equals(enumName)) return value;
        }
        return AUTOMATIC;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getShortCode() {
        return shortCode;
    }
}
