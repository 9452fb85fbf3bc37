/*
 * Builds the main watch settings menu as a fixed-order list. It begins with the weather link, the
 * Google Fit link (premium only) and the screen-time link. These are followed by the premium-only
 * toggles, the clock toggles, and two card options shown only when isWear2 is false. The list is
 * filled in onResume, so it is rebuilt every time the screen comes back to the front, for example
 * after a sub-screen has changed a value.
 */
package watch.richface.androidwear.ntouch.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.BoolPrefSettingsItem;
import watch.richface.androidwear.ntouch.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.androidwear.ntouch.util.WearDeviceUtil;
import watch.richface.shared.settings.ConfigData;

public class SettingsActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadItemsOnCreateView();
        // Records an analytics event for opening this screen, with no parameters.
        mFirebaseAnalytics.logEvent("WEAR_SETTINGS_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void loadSettingItems() {
        final List<SettingsItem> items = new ArrayList<>();
        // The weather link has a null key, while the screen-time link below carries "SCREEN_TIME".
        items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_weather, getString(R.string.title_settings_weather), getPendingIntent(this, WeatherActivity.class), null));
        if (ConfigData.get().isPremium()) { // hidden if premium disabled
            items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_google_fit,
                    getString(R.string.title_settings_google_fit), getPendingIntent(this, WearGoogleFitActivity.class), null));
        }
        items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_screen_time_default, getString(R.string.title_screen_time), getPendingIntent(this, ScreenTimeActivity.class), "SCREEN_TIME"));
        // This is a second premium check rather than a merged block, so that the premium toggles
        // come after the screen-time entry in the list.
        if (ConfigData.get().isPremium()) { //hidden if premium disabled
            items.add(new BoolPrefSettingsItem(R.drawable.ic_settings_tap_indicators, getString(R.string.title_settings_show_tap_indicator), "SHOW_TAP_INDICATOR"));
            items.add(new BoolPrefSettingsItem(R.drawable.ic_settings_full_ambient, getString(R.string.title_settings_ambient_mode), "FULL_AMBIENT"));
            items.add(new BoolPrefSettingsItem(R.drawable.ic_settings_color_on_tap, getString(R.string.title_settings_tap_color), "COLOR_ON_TAP"));
            items.add(new BoolPrefSettingsItem(R.drawable.ic_settings_show_hands, getString(R.string.title_settings_show_hands), "KEY_SHOW_HANDS"));
            items.add(new BoolPrefSettingsItem(R.drawable.ic_settings_vibrate_on_hour, getString(R.string.title_settings_vibrate_on_hour), "VIBRATE_HOUR"));
        }
        // Each BoolPrefSettingsItem is tied to its preference key, here "24_DIGITAL_CLOCK",
        // "SECONDS_SMOOTH" and "LEADING_ZERO".
        items.add(new BoolPrefSettingsItem(R.drawable.ic_settings_digital_am_12, getString(R.string.title_settings_digital_clock), "24_DIGITAL_CLOCK"));
        items.add(new BoolPrefSettingsItem(R.drawable.ic_settings_thick_seconds, getString(R.string.title_settings_seconds_smooth), "SECONDS_SMOOTH"));
        items.add(new BoolPrefSettingsItem(R.drawable.ic_settings_leading_zero, getString(R.string.title_settings_leading_zero), "LEADING_ZERO"));
        // The translucent-card and small-card options are added only on devices where isWear2
        // returns false.
        if (!WearDeviceUtil.isWear2()) {
            items.add(new BoolPrefSettingsItem(R.drawable.ic_settings_transcluent_card, getString(R.string.title_settings_translucent_card), "TRANSLUCENT_CARD"));
            items.add(new BoolPrefSettingsItem(R.drawable.ic_settings_small_card, getString(R.string.title_settings_small_cards), "SMALL_CARDS"));
        }
        settingItemListView.setSettingsItems(items);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh item list is built each time the screen resumes, so a change in premium state or
        // in a sub-screen shows up on return.
        loadSettingItems();
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }
}
