/*
 * Holds Google Fit settings: message paths, preference keys and defaults for the update interval,
 * distance unit, phone login state and six activity goals. loadValues seeds nine defaults.
 * setConfigValue copies one saved or default value into the matching field of the ConfigData.get()
 * result, and the static getters read a preference directly, converting string values back to
 * enums. Every default read goes through the singleton, so getInstance builds the default map on
 * first use.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;

public class GoogleFitConstants extends CommonConstants {

    public static final String GOOGLE_FIT_UPDATE_PATH = PATH + "_update_google_fit_on_phone";
    public static final String OPEN_GOOGLE_FIT_AUTHENTICATION_PATH = PATH + "_open_google_fit_on_phone";

    /**
     * KEY_GOOGLE_LOGIN, KEY_GOOGLE_FIT_DATA, ACCOUNT_EMAIL and GOALS_PREF get no default in
     * loadValues, so getDefaultValue returns null for them.
     */
    public static final String KEY_GOOGLE_LOGIN = "KEY_GOOGLE_LOGIN";
    /**
     * The preference is stored under this string value, which differs from the constant's name.
     */
    public static final String KEY_GOOGLE_FIT_LOGIN_ON_PHONE = "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE";
    public static final String KEY_GOOGLE_UPDATE_TIME = "GOOGLE_UPDATE_TIME";
    public static final String KEY_DISTANCE_UNIT = "DISTANCE_UNIT";
    public static final String KEY_GOALS_STEPS = "KEY_GOALS_STEPS";
    public static final String KEY_GOALS_WALKING = "KEY_GOALS_WALKING";
    public static final String KEY_GOALS_RUNNING = "KEY_GOALS_RUNNING";
    public static final String KEY_GOALS_BIKING = "KEY_GOALS_BIKING";
    public static final String KEY_GOALS_DISTANCE = "KEY_GOALS_DISTANCE";
    public static final String KEY_GOALS_CALORIES = "KEY_GOALS_CALORIES";
    public static final String KEY_GOOGLE_FIT_DATA = "GOOGLE_FIT_DATA";
    public static final String ACCOUNT_EMAIL = "ACCOUNT_EMAIL";
    public static final String GOALS_PREF = "GOALS_PREF";

    /**
     * The interval and unit defaults are enum names, turned back into enums by getTimeByName and
     * getUnitByName.
     */
    public static final String DEFAULT_VALUE_GOOGLE_UPDATE_TIME = GoogleFitUpdateTime.MIN_30.toString();
    public static final String DEFAULT_VALUE_DISTANCE_UNIT = DistanceUnit.MILES.toString();
    /**
     * The goal defaults are boxed as Integers in the map, and callers unbox them with an (int)
     * cast.
     */
    public static final int DEFAULT_VALUE_GOALS_STEPS = 6000;
    public static final int DEFAULT_VALUE_GOALS_WALKING = 30;
    public static final int DEFAULT_VALUE_GOALS_RUNNING = 30;
    public static final int DEFAULT_VALUE_GOALS_BIKING = 30;
    public static final int DEFAULT_VALUE_GOALS_DISTANCE = 10;
    public static final int DEFAULT_VALUE_GOALS_CALORIES = 2000;

    private static GoogleFitConstants instance;

    protected GoogleFitConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_GOOGLE_UPDATE_TIME, DEFAULT_VALUE_GOOGLE_UPDATE_TIME);
        putKeyValue(KEY_DISTANCE_UNIT, DEFAULT_VALUE_DISTANCE_UNIT);
        // Stored as a boxed Boolean, which setConfigValue unboxes with booleanValue.
        putKeyValue(KEY_GOOGLE_FIT_LOGIN_ON_PHONE, false);
        putKeyValue(KEY_GOALS_STEPS, DEFAULT_VALUE_GOALS_STEPS);
        putKeyValue(KEY_GOALS_WALKING, DEFAULT_VALUE_GOALS_WALKING);
        putKeyValue(KEY_GOALS_RUNNING, DEFAULT_VALUE_GOALS_RUNNING);
        putKeyValue(KEY_GOALS_BIKING, DEFAULT_VALUE_GOALS_BIKING);
        putKeyValue(KEY_GOALS_DISTANCE, DEFAULT_VALUE_GOALS_DISTANCE);
        putKeyValue(KEY_GOALS_CALORIES, DEFAULT_VALUE_GOALS_CALORIES);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        final ConfigData configData = ConfigData.get();
        // Keys outside these nine cases leave ConfigData unchanged.
        switch (key) {
            case KEY_GOOGLE_UPDATE_TIME:
                configData.googleFitUpdateTime = PreferencesUtil.getPrefs(context, key, (String) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_DISTANCE_UNIT:
                configData.distanceUnit = PreferencesUtil.getPrefs(context, key, (String) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_STEPS:
                configData.goalSteps = PreferencesUtil.getPrefs(context, key, (int) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_WALKING:
                configData.goalWalking = PreferencesUtil.getPrefs(context, key, (int) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_RUNNING:
                configData.goalRunning = PreferencesUtil.getPrefs(context, key, (int) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_BIKING:
                configData.goalBiking = PreferencesUtil.getPrefs(context, key, (int) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_DISTANCE:
                configData.goalDistance = PreferencesUtil.getPrefs(context, key, (int) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_CALORIES:
                configData.goalCalories = PreferencesUtil.getPrefs(context, key, (int) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOOGLE_FIT_LOGIN_ON_PHONE:
                // Relies on the default seeded in loadValues; without it the unboxing throws
                // NullPointerException.
                configData.loggedFromPhone = PreferencesUtil.getPrefs(context, key, ((Boolean) GoogleFitConstants.getInstance().getDefaultValue(key)).booleanValue());
                break;
        }
    }

    /**
     * Created on the first call and reused afterwards; the default map is filled during
     * construction.
     */
    public static GoogleFitConstants getInstance() {
        if (instance == null) {
            instance = new GoogleFitConstants(new ArrayMap<>());
        }
        return instance;
    }

    /**
     * With nothing saved, this reads MIN_30's name and getTimeByName maps it back to MIN_30.
     */
    public static GoogleFitUpdateTime getGoogleUpdateTime(final Context context) {
        final String time = PreferencesUtil.getPrefs(context,
                KEY_GOOGLE_UPDATE_TIME,
                (String) GoogleFitConstants.getInstance().getDefaultValue(KEY_GOOGLE_UPDATE_TIME));
        return GoogleFitUpdateTime.getTimeByName(time);
    }

    /**
     * With nothing saved, this yields the name of MILES, mapped back to MILES.
     */
    public static DistanceUnit getDistanceUnit(final Context context) {
        final String distance = PreferencesUtil.getPrefs(context,
                KEY_DISTANCE_UNIT,
                (String) GoogleFitConstants.getInstance().getDefaultValue(KEY_DISTANCE_UNIT));
        return DistanceUnit.getUnitByName(distance);
    }

    /**
     * Works for the six goal keys: for KEY_GOALS_STEPS with nothing saved it returns 6000. A key
     * without a default, such as KEY_GOOGLE_LOGIN, throws NullPointerException at the unboxing
     * cast, and a String-valued key such as KEY_DISTANCE_UNIT throws ClassCastException.
     */
    public static int getGoals(final Context context, final String key) {
        return PreferencesUtil.getPrefs(context,
                key,
                (int) GoogleFitConstants.getInstance().getDefaultValue(key));
    }

}
