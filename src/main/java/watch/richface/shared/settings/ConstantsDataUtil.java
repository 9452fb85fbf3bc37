/*
 * Moves setting values between their owning groups, the preference store and the shared ConfigData
 * object. Each of five constants groups (color, complication, watch, weather, Google Fit) owns the
 * keys in its default-value map. setConstantsValue routes one key to its owner, and
 * refreshConfigData walks every key of every group. All SharedPreferences entries go out as one
 * DataMap, and an incoming DataMap is saved key by key and routed the same way. Weather and
 * fitness payloads arrive as JSON strings, are parsed through GsonUtil into ConfigData.get(), and
 * parseFitData copies today's fitness figures into ConfigData's flat counters.
 */
package watch.richface.shared.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import java.util.Map;

import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class ConstantsDataUtil {

    private static final String TAG = "ConstantsDataUtil";

    /**
     * Groups are checked in the order color, complication, watch, weather, Google Fit, and only
     * the first whose map contains the key handles it. A key present in two maps reaches only the
     * earlier group, and a key in none is ignored.
     */
    public static void setConstantsValue(Context mContext, String key) {
        Log.d(TAG, "setConstantsValue() called with: key = [" + key + "]");
        if (ColorConstants.getInstance().getDefaultValueMap().containsKey(key)) {
            ColorConstants.getInstance().setConfigValue(mContext, key);
        } else if (ComplicationConstants.getInstance().getDefaultValueMap().containsKey(key)) {
            ComplicationConstants.getInstance().setConfigValue(mContext, key);
        } else if (WatchConstants.getInstance().getDefaultValueMap().containsKey(key)) {
            WatchConstants.getInstance().setConfigValue(mContext, key);
        } else if (WeatherConstants.getInstance().getDefaultValueMap().containsKey(key)) {
            WeatherConstants.getInstance().setConfigValue(mContext, key);
        } else if (GoogleFitConstants.getInstance().getDefaultValueMap().containsKey(key)) {
            GoogleFitConstants.getInstance().setConfigValue(mContext, key);
        }
    }

    /**
     * Calls setConfigValue once per default key of each group, in the same group order as
     * setConstantsValue; ConfigData.init calls it after choosing the instance.
     */
    public static void refreshConfigData(Context mContext) {
        Log.d(TAG, "refreshConfigData: ");
        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {
            ColorConstants.getInstance().setConfigValue(mContext, key);
        }
        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            ComplicationConstants.getInstance().setConfigValue(mContext, key);
        }
        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {
            WatchConstants.getInstance().setConfigValue(mContext, key);
        }
        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {
            WeatherConstants.getInstance().setConfigValue(mContext, key);
        }
        for (String key : GoogleFitConstants.getInstance().getDefaultValueMap().keySet()) {
            GoogleFitConstants.getInstance().setConfigValue(mContext, key);
        }
    }

    /**
     * Writes each group's default value to preferences under its key but never calls
     * setConfigValue. ConfigData fields therefore keep their values until a refresh or
     * setConstantsValue call.
     */
    public static void restoreDataOnPhone(Context mContext) {
        Log.d(TAG, "restoreDataOnPhone: ");
        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(mContext, key, ColorConstants.getInstance().getDefaultValue(key));
        }
        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(mContext, key, ComplicationConstants.getInstance().getDefaultValue(key));
        }
        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(mContext, key, WatchConstants.getInstance().getDefaultValue(key));
        }
        for (String key : GoogleFitConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(mContext, key, GoogleFitConstants.getInstance().getDefaultValue(key));
        }
        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(mContext, key, WeatherConstants.getInstance().getDefaultValue(key));
        }
    }


    /**
     * getAll returns every entry in the preference file, including keys no group owns. Each value
     * goes to TypeUtil.saveObject with its runtime type, and the single DataMap holding them all
     * is handed to Sender.
     */
    public static void sendAllPreferencesDataToWatch(Context context) {

        Log.d(TAG, "sendAllPreferencesDataToWatch: ");
        SharedPreferences prefs = PreferencesUtil.getSharedPreferences(context);
        Map<String, ?> keys = prefs.getAll();
        DataMap dataMap = new DataMap();
        for (String key : keys.keySet()) {
            TypeUtil.saveObject(dataMap, key, keys.get(key));
        }
        Sender.sendDataMap(context, dataMap);
    }

    /**
     * Only the keys are used; the DataMap's values are not read here, and keys owned by no group
     * are skipped by setConstantsValue.
     */
    public static void setConstantsValueFromDataMap(Context context, DataMap dataMap) {
        Log.d(TAG, "setConstantsValueFromDataMap: ");
        for (String key : dataMap.keySet()) {
            ConstantsDataUtil.setConstantsValue(context, key);
        }
    }


    /**
     * DataMap.get returns each value as Object, so savePrefs receives it untyped and must handle
     * its type.
     */
    public static void saveAllDataToPreference(Context context, DataMap dataMap) {
        Log.d(TAG, "saveAllDataToPreference() called with: dataMap = [" + dataMap + "]");
        for (String key : dataMap.keySet()) {
            PreferencesUtil.savePrefs(context, key, dataMap.get(key));
        }
    }

    /**
     * Only NullPointerException is caught. If the key holds no string, getString yields null and
     * Gson's fromJson returns null for null input, so currentWeatherData becomes null. Text that
     * is not valid JSON for CurrentWeatherData raises a Gson exception out of this method.
     */
    public static void setWeatherData(DataMap dataMap) {
        Log.d(TAG, "setWeatherData: ");
        if (dataMap.containsKey("WEATHER_DATA")) {
            String jsonData = dataMap.getString("WEATHER_DATA");
            try {
                ConfigData.get().currentWeatherData = (CurrentWeatherData) GsonUtil.getObject(jsonData, CurrentWeatherData.class);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setFitData(DataMap dataMap) {
        Log.d(TAG, "setFitData: ");
        if (dataMap.containsKey("GOOGLE_FIT_DATA")) {
            try {
                String jsonData = dataMap.getString("GOOGLE_FIT_DATA");
                ConfigData.get().fitnessDataSummary = (FitnessDataSummary) GsonUtil.getObject(jsonData, FitnessDataSummary.class);
                // loggedFromPhone is set only after the parsed summary is assigned. parseFitData
                // runs last so it reads that summary; a null JSON string leaves fitnessDataSummary
                // null, and parseFitData then changes nothing.
                ConfigData.get().loggedFromPhone = true;
                parseFitData();
            } catch (NullPointerException e) {
                Log.e(TAG, "setFitData: ", e);
            }
        }
    }

    public static void parseFitData() {

        FitnessDataSummary fitnessDataSummary = ConfigData.get().fitnessDataSummary;

        if (fitnessDataSummary != null) {

            // With today's data, totals and per-activity durations are copied. Without it every
            // current counter is zeroed, so figures from an earlier summary do not remain.
            if (fitnessDataSummary.hasTodayData()) {
                // A null activities list skips this block, so the three activity durations keep
                // their previous values while the totals below still update.
                if (fitnessDataSummary.getTodayDataSummary().getActivities() != null) {

                    // The flags record which types appeared, so a type missing from today's list
                    // is reset to 0 instead of keeping an old value. If a type appears twice, the
                    // later entry wins.
                    boolean walking = false;
                    boolean biking = false;
                    boolean running = false;
                    for (ActivitiesData activitiesData : fitnessDataSummary.getTodayDataSummary().getActivities()) {
                        if ("biking".equals(activitiesData.getType())) {
                            biking = true;
                            // Float.valueOf followed by longValue drops the fraction, so a value
                            // of 12.9 becomes 12.
                            ConfigData.get().currentBikingDuration = Float.valueOf(activitiesData.getValue()).longValue();
                        } else if ("walking".equals(activitiesData.getType())) {
                            walking = true;
                            ConfigData.get().currentWalkingDuration = Float.valueOf(activitiesData.getValue()).longValue();
                        } else if ("running".equals(activitiesData.getType())) {
                            running = true;
                            ConfigData.get().currentRunningDuration = Float.valueOf(activitiesData.getValue()).longValue();
                        }
                    }
                    if (!biking) {
                        ConfigData.get().currentBikingDuration = 0;
                    }
                    if (!walking) {
                        ConfigData.get().currentWalkingDuration = 0;
                    }
                    if (!running) {
                        ConfigData.get().currentRunningDuration = 0;
                    }
                }
                ConfigData.get().currentDuration = fitnessDataSummary.getTodayDataSummary().getDuration();
                ConfigData.get().currentDistance = fitnessDataSummary.getTodayDataSummary().getDistance();
                ConfigData.get().currentCalories = fitnessDataSummary.getTodayDataSummary().getCalories();
                ConfigData.get().currentSteps = fitnessDataSummary.getTodayDataSummary().getSteps();
            } else {
                ConfigData.get().currentDuration = 0;
                ConfigData.get().currentRunningDuration = 0;
                ConfigData.get().currentBikingDuration = 0;
                ConfigData.get().currentWalkingDuration = 0;
                ConfigData.get().currentCalories = 0;
                ConfigData.get().currentDistance = 0;
                ConfigData.get().currentSteps = 0;
            }
        }
    }
}
