/*
 * Weather settings submenu. The provider, location-type and update-time rows appear only when
 * premium is enabled, and the location-type row also requires isWear2. The units row is always
 * shown. The unit and location rows change in place in onItemClicked, and the list is rebuilt and
 * redrawn in onResume. That is how a place picked in WeatherLocationActivity shows up on return.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.androidwear.ntouch.settings.StringValueSettingsItem;
import watch.richface.androidwear.ntouch.util.WearDeviceUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherUnit;

public class WeatherActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_WEATHER_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_weather);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void loadSettingItems() {
        final List<SettingsItem> items = new ArrayList<>();
        if (ConfigData.get().isPremium()) { // hidden if premium disabled
            items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_providers, getString(R.string.title_weather_providers),
                    getPendingIntent(this, WeatherProvidersActivity.class), "WEATHER_PROVIDER"));
        }
        // Both conditions must hold: the device reports Wear 2 and premium is enabled.
        if (WearDeviceUtil.isWear2() && ConfigData.get().isPremium()) {  // hidden if premium disabled
            items.add(new StringValueSettingsItem(R.drawable.ic_settings_weather_location_type, getString(R.string.title_weather_location), "WEATHER_LOCATION"));
        }
        if (ConfigData.get().isPremium()) {
            items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_weather_updatetime, getString(R.string.title_settings_update_time),
                    getPendingIntent(this, WeatherUpdateTimeActivity.class), "WEATHER_UPDATE_TIME"));
        }
        items.add(new StringValueSettingsItem(R.drawable.ic_settings_weather_units, getString(R.string.title_settings_weather_units), "WEATHER_UNIT"));
        settingItemListView.setSettingsItems(items);
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSettingItems();
        settingItemListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        if (settingsItem instanceof StringValueSettingsItem) {
            final StringValueSettingsItem valueItem = (StringValueSettingsItem) settingsItem;
            if (!TextUtils.isEmpty(valueItem.prefKey)) {
                switch (valueItem.prefKey) {
                    case "WEATHER_UNIT":
                        // Reads the stored unit, falling back to the default from
                        // WeatherConstants, so the first tap works before anything has been saved.
                        // The default is cast to String for this key.
                        String unitName = PreferencesUtil.getPrefs(this, valueItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(valueItem.prefKey));
                        final WeatherUnit unitType = WeatherUnit.getUnitByName(unitName);
                        final WeatherUnit toSaveUnit;
                        // This is a toggle. CELSIUS saves FAHRENHEIT; any other result, including
                        // a name that does not map to CELSIUS, saves CELSIUS.
                        if (WeatherUnit.CELSIUS.equals(unitType)) {
                            toSaveUnit = WeatherUnit.FAHRENHEIT;
                        } else {
                            toSaveUnit = WeatherUnit.CELSIUS;
                        }
                        PreferencesUtil.savePrefs(this, valueItem.prefKey, toSaveUnit.toString());
                        break;
                    case "WEATHER_LOCATION":
                        String locationName = PreferencesUtil.getPrefs(this, valueItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(valueItem.prefKey));
                        final WeatherLocation locationType = WeatherLocation.getLocationByName(locationName);
                        // While on automatic, a tap opens the place search without saving anything
                        // here. CUSTOM is stored only if a place is then picked, so backing out
                        // keeps automatic. While on a custom place, a tap switches straight back
                        // to automatic, and the saved city and coordinates are not cleared here.
                        if (WeatherLocation.AUTOMATIC.equals(locationType)) {
                            Intent intent = new Intent(this, WeatherLocationActivity.class);
                            startActivity(intent);
                        } else {
                            PreferencesUtil.savePrefs(this, valueItem.prefKey, WeatherLocation.AUTOMATIC.toString());
                        }
                        break;
                }
            }
        } else {
            // Any row that is not a value row, such as the links to the provider and update-time
            // screens, goes to the base class.
            super.onItemClicked(settingsItem);
        }
    }
}
