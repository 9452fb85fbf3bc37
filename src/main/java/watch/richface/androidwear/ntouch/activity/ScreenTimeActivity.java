/*
 * Offers one choice for each ScreenTime value, all tied to the "SCREEN_TIME" preference, and
 * closes shortly after a pick. The base class's click handling runs first, then finishWithDelay
 * ends the screen.
 */
package watch.richface.androidwear.ntouch.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.EnumSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.shared.settings.enums.ScreenTime;

public class ScreenTimeActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_weather_screen_time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void loadSettingItems() {
        final List<SettingsItem> items = new ArrayList<>();
        // Items appear in the enum's declaration order, each with that value's own icon and label.
        for (ScreenTime screenTime : ScreenTime.values()) {
            items.add(new EnumSettingsItem(screenTime.getIconId(), getString(screenTime.getResourceId()), screenTime, "SCREEN_TIME"));
        }
        settingItemListView.setSettingsItems(items);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        super.onItemClicked(settingsItem);
        finishWithDelay();
    }
}
