/*
 * Turns settings items into what a settings row shows and does. loadSettingValues reads the saved
 * preference for an item's key and writes a summary string or a colour into a SettingsItemView.
 * onItemClicked changes that saved preference or sends the item's PendingIntent. Both methods
 * branch on the item's runtime subclass and read values through PreferencesUtil. When a key has
 * never been saved, the fallback comes from a constants registry: WatchConstants,
 * WeatherConstants, ColorConstants or GoogleFitConstants. Stored enum names are mapped back to
 * enum constants, whose resource ids give the localised text shown.
 */
package watch.richface.androidwear.ntouch.util;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.BoolPrefSettingsItem;
import watch.richface.androidwear.ntouch.settings.ColorSettingsItem;
import watch.richface.androidwear.ntouch.settings.EnumSettingsItem;
import watch.richface.androidwear.ntouch.settings.NumberValueSettingsItem;
import watch.richface.androidwear.ntouch.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItemView;
import watch.richface.androidwear.ntouch.settings.StringValueSettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.BgColor;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

/**
 * Holds only static helpers; the log tag is its only field, so calls share no state.
 */
public class SettingsItemUtil {

    private static final String TAG = "SettingsItemUtil";

    /**
     * The if-else chain stops at the first instanceof that matches, so an item that is an instance
     * of two of these types gets the earlier branch only.
     */
    public static void loadSettingValues(Context context, SettingsItem item, SettingsItemView settingsItemView) {

        // Clearing first means branches that set no text, such as colour items or intent items
        // with an empty key, end with a null summary rather than whatever the view showed before.
        settingsItemView.setSummary(null);

        if (item instanceof BoolPrefSettingsItem) {
            BoolPrefSettingsItem prefItem = (BoolPrefSettingsItem) item;
            // The fallback is WatchConstants' default for the same key, cast to boolean, so every
            // boolean item's key needs a boolean default registered there.
            boolean checked = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                    (boolean) WatchConstants.getInstance().getDefaultValue(prefItem.prefKey));
            // The on or off string is upper-cased in the default locale; a checked value of true
            // shows R.string.on in capitals.
            settingsItemView.setSummary(context.getString(checked ?  R.string.on : R.string.off).toUpperCase());
        } else if (item instanceof StringValueSettingsItem) {
            StringValueSettingsItem prefItem = (StringValueSettingsItem) item;
            // Stays empty for a non-empty key that matches none of the cases below, which gives an
            // empty summary rather than null.
            String translatedValue = "";
            if (!TextUtils.isEmpty(prefItem.prefKey)) {
                // A switch on a String compares with equals, so keys must match exactly, case
                // included.
                switch (prefItem.prefKey) {
                    case "WEATHER_UNIT":
                        String unitName = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                                (String) WeatherConstants.getInstance().getDefaultValue(prefItem.prefKey));
                        // The stored name is mapped back to a WeatherUnit, and the row shows that
                        // unit's resource string rather than the raw stored name.
                        WeatherUnit unitType = WeatherUnit.getUnitByName(unitName);
                        translatedValue = context.getString(unitType.getResourceId());
                        break;
                    case "DISTANCE_UNIT":
                        // The distance unit comes from a GoogleFitConstants helper, not from a
                        // preference read in this method.
                        DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(context);
                        translatedValue = context.getString(distanceUnit.getResourceId());
                        break;
                    case "WEATHER_LOCATION":
                        String locationName = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                                (String) WeatherConstants.getInstance().getDefaultValue(prefItem.prefKey));
                        WeatherLocation locationType = WeatherLocation.getLocationByName(locationName);
                        // A custom location shows the city text saved under SELECTED_CITY, or an
                        // empty summary when no city has been saved.
                        if(WeatherLocation.CUSTOM.equals(locationType)){
                            translatedValue = PreferencesUtil.getPrefs(context, "SELECTED_CITY", "");
                        } else {
                            translatedValue = context.getString(locationType.getResourceId());
                        }
                        break;
                }
            } else {
                translatedValue = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                        (String) WatchConstants.getInstance().getDefaultValue(prefItem.prefKey));
            }
            settingsItemView.setSummary(translatedValue);
        } else if (item instanceof NumberValueSettingsItem) {
            NumberValueSettingsItem prefItem = (NumberValueSettingsItem) item;
            // The int is shown as plain decimal text, so a stored 30 shows as "30"; the fallback
            // again comes from WatchConstants.
            int numberValue = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                    (int) WatchConstants.getInstance().getDefaultValue(prefItem.prefKey));
            settingsItemView.setSummary(String.valueOf(numberValue));
        } else if (item instanceof ColorSettingsItem) {
            ColorSettingsItem prefItem = (ColorSettingsItem) item;
            // Colour items get no summary; the same colour code is used both as the image tint and
            // as the circle background.
            settingsItemView.setImageTintColor(prefItem.colorCode);
            settingsItemView.setCircleBackgroundColor(prefItem.colorCode);
        } else if (item instanceof PendingIntentSettingsItem) {
            PendingIntentSettingsItem prefItem = (PendingIntentSettingsItem) item;
            // An intent item with an empty key skips the switch and keeps the null summary set at
            // the top.
            if(!TextUtils.isEmpty(prefItem.prefKey)) {
                String value = "";
                switch (prefItem.prefKey) {
                    case "BG_INTERACTIVE_COLOR":
                    case "BG_AMBIENT_COLOR":
                        // Both background keys store the int id of a BgColor, not a colour value.
                        // getByIdColor turns the id back into the enum, whose name string becomes
                        // the summary and whose text colour id fills the circle.
                        int colorEnumId = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                                (int) ColorConstants.getInstance().getDefaultValue(prefItem.prefKey));
                        BgColor selectedColorEnum = BgColor.getByIdColor(colorEnumId);
                        value = context.getString(selectedColorEnum.getResourceId());
                        settingsItemView.setCircleBackgroundColor(selectedColorEnum.getTextColorId());
                        break;
                    // complication slot ids
                    case "0":
                    case "1":
                    case "2":
                    case "3":
                        String complicationTypeEnumName = ComplicationConstants.getInstance().getComplicationTypeName(context, prefItem.prefKey);
                        ComplicationType selectedComplicationType = ComplicationType.getComplicationByName(complicationTypeEnumName);
                        // For an external provider, the summary is the name saved for that slot,
                        // so slot "2" reads EXTRA_COMPLICATION_PROVIDER_NAME_2. It is empty if no
                        // name was saved.
                        if(ComplicationType.EXTERNAL.equals(selectedComplicationType)) {
                            value = PreferencesUtil.getPrefs(context, "EXTRA_COMPLICATION_PROVIDER_NAME_" + prefItem.prefKey, "");
                        } else {
                            value = context.getString(selectedComplicationType.getResourceId());
                        }
                        break;
                    case "SCREEN_TIME":
                        // Unlike the weather keys, SCREEN_TIME takes its fallback from
                        // ColorConstants.
                        String screenTimeName = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                                (String) ColorConstants.getInstance().getDefaultValue(prefItem.prefKey));
                        ScreenTime screenTimeType = ScreenTime.getScreenTimeByName(screenTimeName);
                        value = context.getString(screenTimeType.getResourceId());
                        break;
                    case "WEATHER_PROVIDER":
                        String weatherProviderName = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                                (String) WeatherConstants.getInstance().getDefaultValue(prefItem.prefKey));
                        WeatherProviders provider = WeatherProviders.getProviderByName(weatherProviderName);
                        value = context.getString(provider.getResourceId());
                        break;
                    case "WEATHER_UPDATE_TIME":
                        String updateTimeName = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                                (String) WeatherConstants.getInstance().getDefaultValue(prefItem.prefKey));
                        WeatherUpdateTime weatherTime = WeatherUpdateTime.getTimeByName(updateTimeName);
                        value = context.getString(weatherTime.getResourceId());
                        break;
                    case "GOOGLE_UPDATE_TIME":
                        GoogleFitUpdateTime updateTime = GoogleFitConstants.getGoogleUpdateTime(context);
                        value = context.getString(updateTime.getResourceId());
                        break;
                    case "KEY_GOOGLE_LOGIN":
                        // Login state falls back to false when it was never saved. The text is set
                        // only when WearDeviceUtil.isWear2() returns true; otherwise value stays
                        // empty.
                        boolean googleLoggedIn = PreferencesUtil.getPrefs(context, prefItem.prefKey, false);
                        if(WearDeviceUtil.isWear2()) {
                            value = context.getString(googleLoggedIn ? R.string.title_settings_google_signed : R.string.title_settings_google_not_signed).toUpperCase();
                        }
                        break;
                    case "BG_HOVER_NUMBER":
                        String bgTypeString = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                                (String) WatchConstants.getInstance().getDefaultValue(prefItem.prefKey));
                        BgHoverTypes type = BgHoverTypes.getNumbersByName(bgTypeString);
                        value = context.getString(type.getResourceId());
                        break;
                    // Goal rows append a unit label to the stored number, so a stored 10000 shows
                    // as "10000" followed by a space and the steps string.
                    case "KEY_GOALS_STEPS":
                        int goalsStepsValue = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                                (int) GoogleFitConstants.getInstance().getDefaultValue(prefItem.prefKey));
                        value = goalsStepsValue + " " + context.getString(R.string.title_steps);
                        break;
                    case "KEY_GOALS_WALKING":
                        int goalsWalkingValue = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                                (int) GoogleFitConstants.getInstance().getDefaultValue(prefItem.prefKey));
                        value = goalsWalkingValue + " " + context.getString(R.string.title_settings_minutes);
                        break;
                    case "KEY_GOALS_RUNNING":
                        int goalsRunningValue = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                                (int) GoogleFitConstants.getInstance().getDefaultValue(prefItem.prefKey));
                        value = goalsRunningValue + " " + context.getString(R.string.title_settings_minutes);
                        break;
                    case "KEY_GOALS_BIKING":
                        int goalsBikingValue = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                                (int) GoogleFitConstants.getInstance().getDefaultValue(prefItem.prefKey));
                        value = goalsBikingValue + " " + context.getString(R.string.title_settings_minutes);
                        break;
                    case "KEY_GOALS_DISTANCE":
                        // The unit label follows ConfigData's current distance unit, not a
                        // preference read here, and any value other than the KM name shows miles.
                        // The stored number itself is not converted.
                        boolean distanceInKm = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
                        int goalsDistanceValue = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                                (int) GoogleFitConstants.getInstance().getDefaultValue(prefItem.prefKey));
                        value = goalsDistanceValue + " " + context.getString(distanceInKm ? R.string.title_settings_km : R.string.title_settings_miles);
                        break;
                    case "KEY_GOALS_CALORIES":
                        int goalsCaloriesValue = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                                (int) GoogleFitConstants.getInstance().getDefaultValue(prefItem.prefKey));
                        value = goalsCaloriesValue + " " + context.getString(R.string.title_calories);
                        break;
                    // An unknown key leaves value empty, so the summary below becomes an empty
                    // string rather than null.
                    default:
                        break;
                }
                settingsItemView.setSummary(value);
            }
        } else {
            // Any other item type, EnumSettingsItem included, ends with no summary.
            settingsItemView.setSummary(null);
        }
    }


    /**
     * Applies a tap on item: it toggles or writes the item's preference, or sends its
     * PendingIntent. It updates no view, so a row's summary changes only when loadSettingValues
     * runs again. A NumberValueSettingsItem matches no branch, so tapping one only logs.
     */
    public static void onItemClicked(Context context, SettingsItem item) {
        Log.d(TAG, "onItemClicked() called with: item = [" + item.title + "]");

        if (item instanceof BoolPrefSettingsItem) {
            BoolPrefSettingsItem prefItem = (BoolPrefSettingsItem) item;
            boolean checked = PreferencesUtil.getPrefs(context, prefItem.prefKey, (boolean) WatchConstants.getInstance().getDefaultValue(prefItem.prefKey));
            // Stores the negation of the current value. It reads with the same default as
            // loadSettingValues, so a key that was never saved toggles away from its registered
            // default.
            PreferencesUtil.savePrefs(context, prefItem.prefKey,  !checked);
        } else if (item instanceof StringValueSettingsItem) {
            StringValueSettingsItem prefItem = (StringValueSettingsItem) item;
            // The value read is written back unchanged, so the only lasting effect is to persist
            // the WatchConstants default when nothing was saved yet.
            String value = PreferencesUtil.getPrefs(context, prefItem.prefKey,
                    (String) WatchConstants.getInstance().getDefaultValue(prefItem.prefKey));
            PreferencesUtil.savePrefs(context, prefItem.prefKey, value);
        } else if (item instanceof ColorSettingsItem) {
            ColorSettingsItem prefItem = (ColorSettingsItem) item;
            // The int colour code itself is saved under the item's key.
            PreferencesUtil.savePrefs(context, prefItem.prefKey, prefItem.colorCode);
        } else if (item instanceof EnumSettingsItem) {
            EnumSettingsItem prefItem = (EnumSettingsItem) item;
            // Enum choices are stored as the text of toString, which for an enum that does not
            // override it is the constant name.
            PreferencesUtil.savePrefs(context, prefItem.prefKey, prefItem.anEnum.toString());
        } else if (item instanceof PendingIntentSettingsItem) {
            PendingIntentSettingsItem intentItem = (PendingIntentSettingsItem) item;
            try {
                // A cancelled intent is only printed through printStackTrace, so the tap does
                // nothing and no exception reaches the caller.
                intentItem.intent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

}
