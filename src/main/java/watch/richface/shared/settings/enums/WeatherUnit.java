/*
 * Offers Fahrenheit and Celsius, each with a title string and a degree-sign label for display, and
 * restores a unit from its stored name.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum WeatherUnit {
    FAHRENHEIT(R.string.title_settings_farenheit, "°F"),
    CELSIUS(R.string.title_settings_celsius, "°C");

    private int resourceId;
    private String shortCode;
    WeatherUnit(int resourceId, String shortCode) {
        this.resourceId = resourceId;
        this.shortCode = shortCode;
    }

    /**
     * A stored "CELSIUS" must match exactly; null or anything else gives FAHRENHEIT.
     */
    public static WeatherUnit getUnitByName(String enumName) {
        for (WeatherUnit value : WeatherUnit.values()) {
            if (value.toString().equals(enumName)) return value;
        }
        return FAHRENHEIT;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getShortCode() {
        return shortCode;
    }
}
