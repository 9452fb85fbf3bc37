/*
 * Holds the preference keys and default values for watch-face settings, and copies stored
 * preferences into the shared ConfigData object. loadValues registers one default per key through
 * putKeyValue. setConfigValue later reads a key's stored preference, passing that registered
 * default as the fallback argument, and writes the result into the matching ConfigData field. The
 * class is used through a single lazily created instance, and both setConfigValue and the typed
 * getters look defaults up on that instance. Keys are plain strings, so a key written by the
 * settings UI must equal one of these constants for setConfigValue to act on it.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.ScreenTime;

public class WatchConstants extends CommonConstants {

    public static final String INVALIDATE_ONLY_WEAR = "INVALIDATE_ONLY_WEAR";
    public static final String UPDATE_COMPONENTS = "UPDATE_COMPONENTS";
    public static final String VIEW_COLOR_TYPE = "VIEW_COLOR_TYPE";
    public static final String BG_COLOR_TYPE = "BG_COLOR_TYPE";
    public static final String TEXT_COLOR_TYPE = "TEXT_COLOR_TYPE";
    public static final String PRIMARY_FONT = "fonts/istok_regular.ttf";
    public static final String SECONDARY_FONT = "fonts/istok_bold.ttf";
    public static final String THIRD_FONT = "fonts/blocks.ttf";
    public static final String FIND_MY_PHONE_CAPABILITY = "find_my_phone";
    public static final String FIND_MY_WEAR_CAPABILITY = "find_my_wear";

    //WATCH FACE
    public static final String KEY_AMBIENT = "KEY_AMBIENT";
    public static final String KEY_INTERACTIVE = "KEY_INTERACTIVE";
    //Other settings
    public static final String KEY_USE_ANIMATION = "USE_ANIMATION";
    public static final String KEY_SHOW_TAP_INDICATOR = "SHOW_TAP_INDICATOR";
    public static final String KEY_SECONDS_SMOOTH = "SECONDS_SMOOTH";
    public static final String KEY_VIBRATE_HOUR = "VIBRATE_HOUR";
    //Hover position
    public static final String KEY_BG_HOVER_TYPE = "BG_HOVER_NUMBER";
    /**
     * Shared instance returned by getInstance. It is created on the first call and reused after
     * that.
     */
    private static WatchConstants instance;
    //Screen time
    public static final String KEY_SCREEN_TIME = "SCREEN_TIME";
    /**
     * Defaults for enum-backed settings are stored as the enum constant's name string.
     * getScreenTime and getHoverType convert them back with the enums' name lookups.
     */
    public static final String DEFAULT_SCREEN_TIME = ScreenTime.DEFAULT.toString();
    private static final String DEFAULT_VALUE_BG_HOVER_NUMBER = BgHoverTypes.BG_ARAB_NUMBER.toString();
    //LIFECYCLE
    public static final String FIRST_USE = "FIRST_USE";
    //Phone battey running out
    public static final String KEY_PHONE_BATTERY_LEVEL = "KEY_PHONE_BATTERY_LEVEL";
    /**
     * Registered as an int, so the (int) cast in setConfigValue matches the boxed Integer that
     * putKeyValue receives.
     */
    private static final int DEFAULT_KEY_PHONE_BATTERY_LEVEL = 0;

    public static final boolean DEFAULT_VALUE_FULL_AMBIENT = true;
    public static final boolean DEFAULT_VALUE_COLOR_ON_TAP = true;
    public static final boolean DEFAULT_VALUE_USE_ANIMATION = true;
    public static final boolean DEFAULT_VALUE_SHOW_TAP_INDICATOR = true;
    public static final boolean DEFAULT_VALUE_SECONDS_SMOOTH = false;
    public static final boolean DEFAULT_VALUE_VIBRATE_HOUR = true;

    public static final boolean DEFAULT_VALUE_SMALL_CARDS = false;
    public static final boolean DEFAULT_VALUE_TRANSLUCENT_CARD = false;
    //24 HOURS CLOCK
    public static final boolean DEFAULT_VALUE_24_DIGITAL_CLOCK = false;
    public static final String KEY_24_DIGITAL_CLOCK = "24_DIGITAL_CLOCK";

    //LEADING ZERO
    public static final boolean DEFAULT_LEADING_ZERO = false;
    public static final String KEY_LEADING_ZERO = "LEADING_ZERO";

    //SHOW HANDS
    public static final boolean DEFAULT_SHOW_HANDS = true;
    public static final String KEY_SHOW_HANDS = "KEY_SHOW_HANDS";

    //Keys
    public static final String KEY_FULL_AMBIENT = "FULL_AMBIENT";
    public static final String KEY_COLOR_ON_TAP = "COLOR_ON_TAP";
    public static final String KEY_SMALL_CARDS = "SMALL_CARDS";
    public static final String KEY_TRANSLUCENT_CARD = "TRANSLUCENT_CARD";

    /**
     * Protected, so instances are normally obtained through getInstance. The map it receives is
     * passed on to CommonConstants to hold the defaults.
     */
    protected WatchConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    /**
     * Registers a default for each key that setConfigValue handles; KEY_AMBIENT, KEY_INTERACTIVE
     * and FIRST_USE get none here. The Java type of each value decides which cast setConfigValue
     * must use. Changing a default from boolean to String, for example, would need the matching
     * case changed too.
     */
    @Override
    protected void loadValues() {
        //Watch face setting
        putKeyValue(KEY_FULL_AMBIENT, DEFAULT_VALUE_FULL_AMBIENT);
        putKeyValue(KEY_COLOR_ON_TAP, DEFAULT_VALUE_COLOR_ON_TAP);
        putKeyValue(KEY_24_DIGITAL_CLOCK, DEFAULT_VALUE_24_DIGITAL_CLOCK);
        putKeyValue(KEY_SECONDS_SMOOTH, DEFAULT_VALUE_SECONDS_SMOOTH);
        putKeyValue(KEY_LEADING_ZERO, DEFAULT_LEADING_ZERO);
        //Other settings

        putKeyValue(KEY_USE_ANIMATION, DEFAULT_VALUE_USE_ANIMATION);
        putKeyValue(KEY_SHOW_TAP_INDICATOR, DEFAULT_VALUE_SHOW_TAP_INDICATOR);
        //Card Settings
        putKeyValue(KEY_TRANSLUCENT_CARD, DEFAULT_VALUE_TRANSLUCENT_CARD);
        putKeyValue(KEY_SMALL_CARDS, DEFAULT_VALUE_SMALL_CARDS);
        //Screen Time
        putKeyValue(KEY_SCREEN_TIME, DEFAULT_SCREEN_TIME);
        putKeyValue(KEY_BG_HOVER_TYPE, DEFAULT_VALUE_BG_HOVER_NUMBER);
        putKeyValue(KEY_PHONE_BATTERY_LEVEL, DEFAULT_KEY_PHONE_BATTERY_LEVEL);
        putKeyValue(KEY_SHOW_HANDS, DEFAULT_SHOW_HANDS);
        putKeyValue(KEY_VIBRATE_HOUR, DEFAULT_VALUE_VIBRATE_HOUR);
        //Is premium user
        putKeyValue("BUY_PREMIUM", false);
    }

    /**
     * Refreshes one ConfigData field from storage for the given key. Keys not listed in the
     * switch, such as KEY_AMBIENT or FIRST_USE, fall through without changing anything. Each case
     * casts the registered default to the field's type; if the cast does not match what loadValues
     * stored, it throws ClassCastException.
     */
    @Override
    public void setConfigValue(Context context, String keyValue) {

        switch (keyValue) {
            case KEY_FULL_AMBIENT:
                ConfigData.get().fullAmbient = PreferencesUtil.getPrefs(context, keyValue, (boolean) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
            case KEY_COLOR_ON_TAP:
                ConfigData.get().colorOnTap = PreferencesUtil.getPrefs(context, keyValue, (boolean) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
            case KEY_24_DIGITAL_CLOCK:
                ConfigData.get().use24hFormat = PreferencesUtil.getPrefs(context, keyValue, (boolean) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
            case KEY_SECONDS_SMOOTH:
                ConfigData.get().smoothSeconds = PreferencesUtil.getPrefs(context, keyValue, (boolean) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
            case KEY_LEADING_ZERO:
                ConfigData.get().leadingZero = PreferencesUtil.getPrefs(context, keyValue, (boolean) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
            case KEY_USE_ANIMATION:
                ConfigData.get().useAnimation = PreferencesUtil.getPrefs(context, keyValue, (boolean) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
            case KEY_SHOW_TAP_INDICATOR:
                ConfigData.get().showTapIndicator = PreferencesUtil.getPrefs(context, keyValue, (boolean) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
            case KEY_TRANSLUCENT_CARD:
                ConfigData.get().translucentCard = PreferencesUtil.getPrefs(context, keyValue, (boolean) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
            case KEY_SMALL_CARDS:
                ConfigData.get().smallCard = PreferencesUtil.getPrefs(context, keyValue, (boolean) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
            case KEY_SHOW_HANDS:
                ConfigData.get().showHands = PreferencesUtil.getPrefs(context, keyValue, (boolean) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
            // This literal key must stay identical to the one registered in loadValues, because no
            // constant exists for it.
            case "BUY_PREMIUM":
                ConfigData.get().usePremium = PreferencesUtil.getPrefs(context, keyValue, (boolean) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
            // The preference holds the enum name. It is converted to a ScreenTime and only its
            // time value is kept, so ConfigData never holds the name itself.
            case KEY_SCREEN_TIME:
                String screenTimeName = PreferencesUtil.getPrefs(context, keyValue, (String) WatchConstants.getInstance().getDefaultValue(keyValue));
                ScreenTime screenTime = ScreenTime.getScreenTimeByName(screenTimeName);
                ConfigData.get().screenTime = screenTime.getTime();
                break;
            case KEY_BG_HOVER_TYPE:

                // Unlike screen time, the hover type is kept as its raw name string. getHoverType
                // does the enum conversion when a caller needs it.
                ConfigData.get().bgHoverEnumName = PreferencesUtil.getPrefs(context, keyValue, (String) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
            case KEY_PHONE_BATTERY_LEVEL:
                // The default is the int 0 registered in loadValues, so the read returns an int
                // stored directly in ConfigData.
                ConfigData.get().phoneBatteryLevel = PreferencesUtil.getPrefs(context, keyValue, (int) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
            case KEY_VIBRATE_HOUR:
                ConfigData.get().hourVibrate = PreferencesUtil.getPrefs(context, keyValue, (boolean) WatchConstants.getInstance().getDefaultValue(keyValue));
                break;
        }
    }

    /**
     * Creates the single instance with an empty map on the first call; every later call returns
     * that same object.
     */
    public static WatchConstants getInstance() {
        if (instance == null) {
            instance = new WatchConstants(new ArrayMap<>());
        }
        return instance;
    }

    /**
     * Reads the stored screen-time name, with the registered default as the fallback argument, and
     * maps it to its ScreenTime constant. Unlike setConfigValue, it returns the enum rather than
     * only its time.
     */
    public ScreenTime getScreenTime(Context context) {

        String screenTimeName = PreferencesUtil.getPrefs(context, KEY_SCREEN_TIME, (String) WatchConstants.getInstance().getDefaultValue(KEY_SCREEN_TIME));
        return ScreenTime.getScreenTimeByName(screenTimeName);
    }

    /**
     * The caller supplies the preference key, and the default is looked up under that same key.
     * The key should therefore be one registered in loadValues, such as KEY_BG_HOVER_TYPE, so that
     * a String default exists for the cast.
     */
    public BgHoverTypes getHoverType(Context context, String key) {
        String hoverTypeName = PreferencesUtil.getPrefs(context, key, (String) WatchConstants.getInstance().getDefaultValue(key));
        return BgHoverTypes.getNumbersByName(hoverTypeName);
    }
}
