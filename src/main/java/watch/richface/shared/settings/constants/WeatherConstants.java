/*
 * Holds the weather preference keys and defaults, and copies the stored weather choices into
 * ConfigData. loadValues registers the defaults. setConfigValue writes the stored provider, update
 * interval, unit and location type into ConfigData as raw name strings. The getters read the same
 * preferences but convert the names to their enum constants. All default lookups go through the
 * lazily created single instance.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public class WeatherConstants extends CommonConstants {

    public static final String KEY_WEATHER_LOCATION = "WEATHER_LOCATION";
    public static final String DEFAULT_WEATHER_LOCATION = WeatherLocation.AUTOMATIC.toString();
    public static final String KEY_WEATHER_PROVIDER = "WEATHER_PROVIDER";
    public static final String DEFAULT_WEATHER_PROVIDER = WeatherProviders.OPEN_WEATHER_MAP.toString();

    //for timer updates
    public static final String KEY_WEATHER_UPDATE_TIME = "WEATHER_UPDATE_TIME";
    public static final String DEFAULT_VALUE_WEATHER_UPDATE_TIME = WeatherUpdateTime.HOUR_1.toString();

    public static final String KEY_WEATHER_UNIT = "WEATHER_UNIT";
    public static final String DEFAULT_VALUE_WEATHER_UNIT = WeatherUnit.FAHRENHEIT.toString();

    public static final String KEY_LAST_WEATHER_UPDATE_TIME = "LAST_WEATHER_UPDATE_TIME";
    /**
     * These keys, and the city and coordinate keys below, get no default in loadValues and are
     * ignored by setConfigValue.
     */
    public static final String KEY_WEATHER_DATA = "WEATHER_DATA";
    //Selected City
    public static final String KEY_SELECTED_CITY = "SELECTED_CITY";

    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_LONGITUDE = "LONGITUDE";

    private static WeatherConstants instance;

    protected WeatherConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {

        //Weather settings
        putKeyValue(KEY_WEATHER_PROVIDER, DEFAULT_WEATHER_PROVIDER);
        putKeyValue(KEY_WEATHER_UPDATE_TIME, DEFAULT_VALUE_WEATHER_UPDATE_TIME);
        putKeyValue(KEY_WEATHER_UNIT, DEFAULT_VALUE_WEATHER_UNIT);
        putKeyValue(KEY_WEATHER_LOCATION, DEFAULT_WEATHER_LOCATION);
        // Registered as a long, so any cast of this default must be to long, not int.
        // setConfigValue does not copy this value into ConfigData.
        putKeyValue(KEY_LAST_WEATHER_UPDATE_TIME, -1l);
    }

    /**
     * Fetches ConfigData once and reuses it for the assignment. Keys outside the four cases leave
     * ConfigData unchanged. Values are kept as names, so code reading these ConfigData fields must
     * do its own enum lookup.
     */
    @Override
    public void setConfigValue(Context context, String keyValue) {
        ConfigData configData = ConfigData.get();
        switch (keyValue) {
            case KEY_WEATHER_PROVIDER:
                configData.weatherProvider = PreferencesUtil.getPrefs(context, keyValue, (String) WeatherConstants.getInstance().getDefaultValue(keyValue));

                break;
            case KEY_WEATHER_UPDATE_TIME:
                configData.weatherUpdateTime = PreferencesUtil.getPrefs(context, keyValue, (String) WeatherConstants.getInstance().getDefaultValue(keyValue));
                break;
            case KEY_WEATHER_UNIT:
                configData.weatherUnit = PreferencesUtil.getPrefs(context, keyValue, (String) WeatherConstants.getInstance().getDefaultValue(keyValue));
                break;
            case KEY_WEATHER_LOCATION:
                configData.weatherLocationType = PreferencesUtil.getPrefs(context, keyValue, (String) WeatherConstants.getInstance().getDefaultValue(keyValue));

                break;
        }
    }

    /**
     * Creates the single instance with an empty map on the first call and returns that same object
     * afterwards.
     */
    public static WeatherConstants getInstance() {
        if (instance == null) {
            instance = new WeatherConstants(new ArrayMap<>());
        }
        return instance;
    }

    /**
     * Same preference and default as the provider case in setConfigValue, but resolved to a
     * WeatherProviders constant.
     */
    public WeatherProviders getProvider(Context context) {
        String providerName = PreferencesUtil.getPrefs(context, KEY_WEATHER_PROVIDER, (String) WeatherConstants.getInstance().getDefaultValue(KEY_WEATHER_PROVIDER));
        return WeatherProviders.getProviderByName(providerName);
    }

    /**
     * Static, unlike the other getters, so it can be called without an instance. It still reads
     * its default from the shared instance, which getInstance creates on demand.
     */
    public static WeatherLocation getLocationType(Context context) {
        String location = PreferencesUtil.getPrefs(context, KEY_WEATHER_LOCATION, (String) WeatherConstants.getInstance().getDefaultValue(WeatherConstants.KEY_WEATHER_LOCATION));
        return WeatherLocation.getLocationByName(location);
    }

    public WeatherUnit getUnit(Context context) {
        String unitName = PreferencesUtil.getPrefs(context, KEY_WEATHER_UNIT, (String) WeatherConstants.getInstance().getDefaultValue(KEY_WEATHER_UNIT));
        return WeatherUnit.getUnitByName(unitName);
    }

    /**
     * Resolves the stored interval name to a WeatherUpdateTime constant, falling back to the
     * registered default name when passing the preference read.
     */
    public WeatherUpdateTime getUpdateTime(Context context) {
        String updateTime = PreferencesUtil.getPrefs(context, KEY_WEATHER_UPDATE_TIME, (String) WeatherConstants.getInstance().getDefaultValue(KEY_WEATHER_UPDATE_TIME));
        return WeatherUpdateTime.getTimeByName(updateTime);
    }
}
