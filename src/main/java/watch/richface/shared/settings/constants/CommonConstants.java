/*
 * Base for settings groups that keep a key-to-default map and push preference values into shared
 * config; it also holds message paths, preference keys, intent actions and display symbols. The
 * constructor stores the given map and immediately calls the subclass's loadValues, so subclass
 * defaults exist as soon as an instance does. getDefaultValue then serves those defaults to the
 * subclass readers.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

public abstract class CommonConstants {

    protected static final String ACTION = "ACTION_";
    protected static final String EXTRA = "EXTRA_";

    /* Phone Communication constants */
    public static final String PATH = "/ntouch_wear";
    public static final String START_WATCH_FACE_PATH = PATH + "_start_watchface";
    public static final String STOP_WATCH_FACE_PATH = PATH + "_stop_watchface";
    public static final String PHONE_BATTERY_PATH = PATH + "_phone_battery_data";
    public static final String REQUEST_WEATHER_PATH = PATH + "_request_weather";
    public static final String WEATHER_DATA_PATH = PATH + "_weather_data";
    public static final String REQUEST_GOOGLE_FIT_PATH = PATH + "_request_google_fit";
    public static final String FIT_DATA_FROM_PHONE = "FIT_DATA_FROM_PHONE";
    public static final String GOOGLE_FIT_DATA_PATH = PATH + "_google_fit_data";

    public static final String SETTINGS_DATA_PATH = PATH + "_settings_data";
    public static final String OPEN_SETTINGS_ON_PHONE_PATH = PATH + "_open_settings_on_phone";

    /* Preference constants */

    public static final String KEY_CONFIG_DATA = "KEY_CONFIG_DATA";
    public static final String KEY_BUY_PREMIUM = "BUY_PREMIUM";
    public static final String WEAR_2 = "wear2";
    public static final String PREMIUM_SKU = "premium_ntouch_sku";

    /* Intent constants */

    public final static String ACTION_UPDATE_WEATHER = ACTION + "UPDATE_WEATHER";
    public final static String ACTION_UPDATE_GOOGLE_FIT = ACTION + "UPDATE_GOOGLE_FIT";

    /* Symbols */

    public static final String DEGREE = "\u00b0";
    public static final String DASH = "-";
    public static final String COLON = ":";
    public static final String PERCENTAGE = "%";
    /**
     * Holds one space character, not an empty string.
     */
    public static final String EMPTY = " ";
    public static final String ZERO = "0";
    public static final String PM = "PM";
    public static final String AM = "AM";

    /**
     * This initial map is discarded when the constructor assigns its argument.
     */
    ArrayMap<String, Object> defaultValueMap = new ArrayMap<>();

    public static final String INTERACTIVE = "EXTRA_INTERACTIVE";
    public static final String STARTED = "started";
    public static final String STOPPED = "stopped";

    protected CommonConstants(ArrayMap<String, Object> defaultValueMap) {
        super();
        // Must come before loadValues; otherwise the defaults would go into the initial map and be
        // lost when this assignment replaces it.
        this.defaultValueMap = defaultValueMap;
        // Runs the subclass override before the subclass constructor body, so overrides may rely
        // only on static members.
        loadValues();
    }

    protected void putKeyValue(String key, Object value) {
        defaultValueMap.put(key, value);
    }

    public <T> T getDefaultValue(String key) {
        if (defaultValueMap.containsKey(key)) {
            // The cast is unchecked, so a wrong T shows up as a ClassCastException where the
            // caller uses the value, not here.
            return (T) defaultValueMap.get(key);
        } else {
            // Unknown keys give null, which callers unboxing to int or boolean turn into a
            // NullPointerException.
            return null;
        }
    }

    public ArrayMap<String, Object> getDefaultValueMap() {
        // Returns the live map, so any change the caller makes alters the defaults that every
        // reader sees.
        return defaultValueMap;
    }

    protected abstract void loadValues();

    public abstract void setConfigValue(Context context, String key);


}
