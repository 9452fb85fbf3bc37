/*
 * Stores, for each watch-face position, the name of the complication type shown there. Positions
 * are the keys "0" to "3" for top, right, bottom and left, each defaulting to the toString of a
 * ComplicationType. setConfigValue copies the saved or default name into the matching field of the
 * ConfigData.get() result. getComplicationType turns a saved name back into the enum.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationConstants extends CommonConstants {

    public static final String PREFIX_PLACEHOLDER = "placeHolder_";

    public static final String KEY_COMPLICATION_PROVIDER_NAME = EXTRA + "COMPLICATION_PROVIDER_NAME_";
    public static final String EXTRA_COMPLICATION_SUPPORTED_TYPES = EXTRA + "COMPLICATION_SUPPORTED_TYPES";
    public static final String EXTRA_COMPLICATION_POSITION_ID = EXTRA + "COMPLICATION_POSITION_ID";
    public static final String EXTRA_COMPLICATION_POSITION_PREF = EXTRA + "COMPLICATION_POSITION_PREF";
    /**
     * These digit strings are used directly as preference keys.
     */
    public static final String KEY_TOP_COMPLICATION = "0";
    public static final String KEY_RIGHT_COMPLICATION = "1";
    public static final String KEY_BOTTOM_COMPLICATION = "2";
    public static final String KEY_LEFT_COMPLICATION = "3";

    /**
     * Defaults are stored as names, not enum values, which is why readers cast to String and
     * convert back with getComplicationByName.
     */
    public static final String KEY_DEFAULT_VALUE_TOP_COMPLICATION = ComplicationType.DATE.toString();
    public static final String KEY_DEFAULT_VALUE_RIGHT_COMPLICATION = ComplicationType.WEATHER.toString();
    public static final String KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION = ComplicationType.WATCH_BATTERY.toString();
    public static final String KEY_DEFAULT_VALUE_LEFT_COMPLICATION = ComplicationType.PHONE_BATTERY.toString();

    private static ComplicationConstants instance;

    public static ComplicationConstants getInstance() {
        if (instance == null) {
            instance = new ComplicationConstants(new ArrayMap<>());
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance, and it builds the default map
     * on first use.
     */
    private ComplicationConstants(ArrayMap<String, Object> defaultValues) {
        super(defaultValues);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_TOP_COMPLICATION, KEY_DEFAULT_VALUE_TOP_COMPLICATION);
        putKeyValue(KEY_RIGHT_COMPLICATION, KEY_DEFAULT_VALUE_RIGHT_COMPLICATION);
        putKeyValue(KEY_BOTTOM_COMPLICATION, KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION);
        putKeyValue(KEY_LEFT_COMPLICATION, KEY_DEFAULT_VALUE_LEFT_COMPLICATION);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        final ConfigData configData = ConfigData.get();
        // Keys outside the four positions leave ConfigData unchanged; a null key throws
        // NullPointerException.
        switch (key) {
            case KEY_TOP_COMPLICATION:
                // Here defaults come from this instance itself rather than through getInstance.
                configData.topComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_RIGHT_COMPLICATION:
                configData.rightComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_BOTTOM_COMPLICATION:
                configData.bottomComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_LEFT_COMPLICATION:
                configData.leftComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
        }
    }

    public String getComplicationTypeName(final Context context, final String key) {
        // With nothing saved for key "1", this returns WEATHER's name.
        return PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
    }

    public ComplicationType getComplicationType(final Context context, final String key) {
        final String complicationName = getComplicationTypeName(context, key);
        // Example: key "3" with nothing saved gives PHONE_BATTERY's name, which
        // getComplicationByName maps back to PHONE_BATTERY.
        return ComplicationType.getComplicationByName(complicationName);
    }

}
