/*
 * Holds the watch face's settings and live state as one mutable object of public fields, reached
 * through the static instance that get() returns. init(Context) replaces that instance with the
 * one PreferencesUtil stores, or with a fresh default object when none is stored. It then has
 * ConstantsDataUtil.refreshConfigData apply every known setting key. Complication data lives in a
 * SparseArray keyed by complication id, filled by onComplicationDataUpdate and read by
 * getComplicationData. onDestroy clears the static reference, so get() returns null until init
 * runs again.
 */
package watch.richface.shared.settings;

import android.content.Context;
import android.support.wearable.complications.ComplicationData;
import android.util.SparseArray;

import java.util.ArrayList;

import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class ConfigData {


    //Complication Config Data
    public String topComplication, rightComplication, bottomComplication, leftComplication;

    //Color Settings
    public int backgroundColor;
    public int backgroundAmbientColor;
    public int textColor;
    public int textColorAmbient;
    public int borderColor;
    public int borderColorAmbient;
    public String watchHands;

    //Watch Config Data

    public int watchBatteryLevel;
    public int phoneBatteryLevel;
    public long screenTime;
    public int dateFormatSpinner;
    public int colorPreset;
    public int weatherTemp;
    public int weatherIcon;

    public boolean smoothSeconds;
    public boolean use24hFormat;
    public boolean fullAmbient;
    public boolean useAnimation;
    public boolean translucentCard;
    public boolean okCenter;
    public boolean smallCard;
    public boolean useWeather;
    public boolean useInteractive;
    public boolean colorOnTap;
    public boolean locked;
    public boolean leadingZero;
    public boolean usePremium;
    public boolean showShortcuts;
    public boolean showTapIndicator;
    public String timeZoneId;
    public String bgHoverEnumName;
    public WatchOption viewOption;
    public WatchOption subViewLeftBottomOption;
    public WatchOption subViewRightBottomOption;

    public String distanceUnit;

    //GOOGLE FIT
    public String googleFitUpdateTime;
    public boolean loggedFromPhone;

    public int currentSteps;
    public float currentDistance;
    public long currentDuration;
    public float currentCalories;

    public long currentWalkingDuration;
    public long currentRunningDuration;
    public long currentBikingDuration;

    public int goalSteps;
    public int goalWalking;
    public int goalRunning;
    public int goalBiking;
    public int goalCalories;
    public int goalDistance;

    /**
     * transient keeps this flag and the complication array below out of Java serialization, and
     * out of Gson output under Gson's default settings, yet toString still prints both.
     */
    public transient boolean isStopWatchRunning;

    public transient SparseArray<ComplicationData> activeComplicationDataSparseArray;

    /**
     * Returns null for an id never passed to onComplicationDataUpdate, as SparseArray.get does for
     * a missing key.
     */
    public ComplicationData getComplicationData(int id) {
        return activeComplicationDataSparseArray.get(id);
    }

    /**
     * put replaces any earlier data under the same id, so only the latest update per complication
     * is kept.
     */
    public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        activeComplicationDataSparseArray.put(complicationId, complicationData);
    }


    //WEATHER DATA
    public String weatherProvider;
    public String weatherUnit;
    public String weatherUpdateTime;
    public String weatherLocationType;
    public boolean showForecast;
    public float longitude;
    public float latitude;
    public String selectedCity;


    public boolean useNetworkOnWatch;

    public CurrentWeatherData currentWeatherData;

    public FitnessDataSummary fitnessDataSummary;

    /**
     * Created at class load, so get() returns a default object even before init(Context) runs;
     * init and onDestroy reassign this field.
     */
    public static ConfigData instance = new ConfigData();

    public static ConfigData get() {
        return instance;
    }


    public boolean isPremium() {
        return usePremium;
    }

    /**
     * Sets only fields whose default differs from Java's zero, false or null. For example,
     * goalSteps starts at 6000 and goalDistance at 2, while colors, complication names and current
     * fitness counts start at 0 or null.
     */
    public ConfigData() {
        watchBatteryLevel = 60;
        phoneBatteryLevel = 80;

        leadingZero = true;
        showShortcuts = true;
        showTapIndicator = true;
        // showHands and hourVibrate are declared below the constructor, but Java runs all field
        // initialization before the constructor body, so these assignments hold.
        showHands = true;
        hourVibrate = true;

        viewOption = WatchOption.CLOCK;

        subViewLeftBottomOption = WatchOption.STEPS;
        subViewRightBottomOption = WatchOption.CLOCK;
        loggedFromPhone = false;

        goalSteps = 6000;
        goalWalking = 30;
        goalRunning = 30;
        goalBiking = 30;
        goalCalories = 4000;
        goalDistance = 2;

        isStopWatchRunning = false;

        activeComplicationDataSparseArray = new SparseArray<>();

        // The field is a String, so it keeps the enum constant's name rather than a WeatherUnit
        // value.
        weatherUnit = WeatherUnit.FAHRENHEIT.name();
        showForecast = false;
        // Gives currentWeatherData a non-null object from construction;
        // ConstantsDataUtil.setWeatherData replaces it when a weather payload arrives.
        currentWeatherData = new CurrentWeatherData(0F, 0F, 0F, 0F, 0F, 0F, "C", 0, "", new ArrayList<>(), null);


    }

    public boolean showHands;
    public boolean hourVibrate;


    /**
     * PreferencesUtil.getConfigData is called twice, once for the null test and once to keep the
     * result, so the stored object is read two times.
     */
    public static void init(Context context) {

        if (PreferencesUtil.getConfigData(context) == null) {
            instance = new ConfigData();
        } else {
            instance = PreferencesUtil.getConfigData(context);
        }

        // Runs after the assignment above, so any ConfigData.get() made during the refresh returns
        // the object just chosen rather than the earlier one.
        ConstantsDataUtil.refreshConfigData(context);


    }

    @Override
    public String toString() {
        return "ConfigData{" +
                "topComplication='" + topComplication + '\'' +
                ", rightComplication='" + rightComplication + '\'' +
                ", bottomComplication='" + bottomComplication + '\'' +
                ", leftComplication='" + leftComplication + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", backgroundAmbientColor=" + backgroundAmbientColor +
                ", textColor=" + textColor +
                ", textColorAmbient=" + textColorAmbient +
                ", borderColor=" + borderColor +
                ", borderColorAmbient=" + borderColorAmbient +
                ", watchHands='" + watchHands + '\'' +
                ", watchBatteryLevel=" + watchBatteryLevel +
                ", phoneBatteryLevel=" + phoneBatteryLevel +
                ", screenTime=" + screenTime +
                ", dateFormatSpinner=" + dateFormatSpinner +
                ", colorPreset=" + colorPreset +
                ", weatherTemp=" + weatherTemp +
                ", weatherIcon=" + weatherIcon +
                ", smoothSeconds=" + smoothSeconds +
                ", use24hFormat=" + use24hFormat +
                ", fullAmbient=" + fullAmbient +
                ", useAnimation=" + useAnimation +
                ", translucentCard=" + translucentCard +
                ", okCenter=" + okCenter +
                ", smallCard=" + smallCard +
                ", useWeather=" + useWeather +
                ", useInteractive=" + useInteractive +
                ", colorOnTap=" + colorOnTap +
                ", locked=" + locked +
                ", leadingZero=" + leadingZero +
                ", usePremium=" + usePremium +
                ", showShortcuts=" + showShortcuts +
                ", showTapIndicator=" + showTapIndicator +
                ", timeZoneId='" + timeZoneId + '\'' +
                ", viewOption=" + viewOption +
                ", subViewLeftBottomOption=" + subViewLeftBottomOption +
                ", subViewRightBottomOption=" + subViewRightBottomOption +
                ", distanceUnit='" + distanceUnit + '\'' +
                ", googleFitUpdateTime='" + googleFitUpdateTime + '\'' +
                ", loggedFromPhone=" + loggedFromPhone +
                ", currentSteps=" + currentSteps +
                ", currentDistance=" + currentDistance +
                ", currentDuration=" + currentDuration +
                ", currentCalories=" + currentCalories +
                ", currentWalkingDuration=" + currentWalkingDuration +
                ", currentRunningDuration=" + currentRunningDuration +
                ", currentBikingDuration=" + currentBikingDuration +
                ", isStopWatchRunning=" + isStopWatchRunning +
                ", activeComplicationDataSparseArray=" + activeComplicationDataSparseArray +
                ", weatherProvider='" + weatherProvider + '\'' +
                ", weatherUnit='" + weatherUnit + '\'' +
                ", weatherUpdateTime='" + weatherUpdateTime + '\'' +
                ", weatherLocationType='" + weatherLocationType + '\'' +
                ", showForecast=" + showForecast +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", selectedCity='" + selectedCity + '\'' +
                ", useNetworkOnWatch=" + useNetworkOnWatch +
                ", currentWeatherData=" + currentWeatherData +
                ", fitnessDataSummary=" + fitnessDataSummary +
                '}';
    }

    /**
     * Resets only the lock flag and the main view; colors, complications, goals, and fitness or
     * weather data keep their values.
     */
    public void resetData() {
        this.locked = false;
        this.viewOption = WatchOption.CLOCK;
    }

    /**
     * Although an instance method, it clears the static reference shared by every caller of get(),
     * which then returns null; the object itself keeps its fields.
     */
    public void onDestroy() {
        instance = null;
    }
}
