/*
 * Google Fit settings submenu with four rows: sign-in, update time, distance unit and goals. Where
 * the sign-in row leads depends on isWear2. The distance unit is not a sub-screen: onItemClicked
 * flips it in place between kilometres and miles. The list is rebuilt in onResume and the adapter
 * is notified, so values changed elsewhere show on return.
 */
package watch.richface.androidwear.ntouch.activity;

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
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.enums.DistanceUnit;

public class WearGoogleFitActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_GOOGLE_FIT_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_google_fit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void loadSettingItems() {
        final List<SettingsItem> items = new ArrayList<>();
        // On Wear 2 the sign-in row opens GoogleSignInActivity; otherwise it opens
        // GoogleFitOpenOnPhoneActivity. Both rows use the key "KEY_GOOGLE_LOGIN".
        if (WearDeviceUtil.isWear2()) {
            items.add(new PendingIntentSettingsItem(R.drawable.google_standard_color_22,
                    getString(R.string.title_settings_google_sign_in), getPendingIntent(this, GoogleSignInActivity.class), "KEY_GOOGLE_LOGIN"));
        } else {
            items.add(new PendingIntentSettingsItem(R.drawable.google_standard_color_22,
                    getString(R.string.title_settings_google_sign_in), getPendingIntent(this, GoogleFitOpenOnPhoneActivity.class), "KEY_GOOGLE_LOGIN"));
        }
        items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_weather_updatetime, getString(R.string.title_settings_update_time), getPendingIntent(this, GoogleFitUpdateTimeActivity.class), "GOOGLE_UPDATE_TIME"));
        // A value row with no target screen; taps on it are handled in onItemClicked here.
        items.add(new StringValueSettingsItem(R.drawable.ic_settings_distance_units,
                getString(R.string.title_settings_distance_units), "DISTANCE_UNIT"));
        items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_goals_flag,
                getString(R.string.title_settings_google_fit_goals), getPendingIntent(this, GoogleFitGoalsActivity.class), null));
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
        // The adapter is told to redraw after the list is swapped, so the rows show current
        // values.
        settingItemListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        // Only value rows are handled here; every other item type goes to the base class.
        if (settingsItem instanceof StringValueSettingsItem) {
            final StringValueSettingsItem valueItem = (StringValueSettingsItem) settingsItem;
            // A value row with a null or empty key is ignored, and so is any key not in the
            // switch.
            if (!TextUtils.isEmpty(valueItem.prefKey)) {
                switch (valueItem.prefKey) {
                    case "DISTANCE_UNIT":
                        final DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(this);
                        final DistanceUnit toSaveUnit;
                        // This is a toggle. Stored KM saves MILES; any other unit, such as MILES,
                        // saves KM.
                        if (DistanceUnit.KM.equals(distanceUnit)) {
                            toSaveUnit = DistanceUnit.MILES;
                        } else {
                            toSaveUnit = DistanceUnit.KM;
                        }
                        // The unit is stored by its toString form under the row's own key,
                        // "DISTANCE_UNIT".
                        PreferencesUtil.savePrefs(this, valueItem.prefKey, toSaveUnit.toString());
                        break;
                }
            }
        } else {
            super.onItemClicked(settingsItem);
        }
    }
}
