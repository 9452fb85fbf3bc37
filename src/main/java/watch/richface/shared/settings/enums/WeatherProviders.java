/*
 * Lists the two weather sources offered in settings, each with an icon and a title string, and
 * restores a provider from its stored name.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum WeatherProviders {
    OPEN_WEATHER_MAP(R.drawable.ic_settings_weather_openweather, R.string.title_setting_weather_openwaethermap),
    YR(R.drawable.ic_settings_weather_yr, R.string.title_setting_weather_yr);

    private int iconId;
    private int resourceId;

    WeatherProviders(int iconId, int resourceId) {
        this.iconId = iconId;
        this.resourceId = resourceId;
    }

    /**
     * Match is on the exact constant name, so "YR" works while "yr" or null falls back to
     * OPEN_WEATHER_MAP.
     */
    public static WeatherProviders getProviderByName(String enumName) {
        for (WeatherProviders value : WeatherProviders.values()) {
            if (value.toString().equals(enumName)) return value;
        }
        return OPEN_WEATHER_MAP;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
