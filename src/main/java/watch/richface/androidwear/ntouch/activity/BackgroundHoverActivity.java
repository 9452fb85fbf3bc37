/*
 * Shows one row for each BgHoverTypes value and closes the screen shortly after a pick. Every row
 * is bound to the single "BG_HOVER_NUMBER" key. The base class supplies the header, layout and
 * click handling, and it calls loadSettingItems during onCreate.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.EnumSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.shared.settings.enums.BgHoverTypes;

public class BackgroundHoverActivity extends BaseSettingsWearableActivity implements
	SharedPreferences.OnSharedPreferenceChangeListener {


	@Override
	public String getHeaderTitle() {
		return getString(R.string.title_settings_background_type);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_settings;
	}

	@Override
	public void loadSettingItems() {
		List<SettingsItem> items = new ArrayList<>();
		for (BgHoverTypes hoverType : BgHoverTypes.values()) {
			// Each row carries the hover constant itself together with the shared key, so the
			// click handling receives both the chosen type and the key it belongs under.
			EnumSettingsItem hoverSettingsItem = new EnumSettingsItem(hoverType.getDrawableId(), getString(hoverType.getResourceId()),
					hoverType, "BG_HOVER_NUMBER");
			items.add(hoverSettingsItem);
		}
		settingItemListView.setSettingsItems(items);
	}

	@Override
	public void onItemClicked(SettingsItem settingsItem) {
		// The base handler posts the save 500 ms later and logs the analytics event;
		// finishWithDelay then closes the screen at the same 500 ms mark.
		super.onItemClicked(settingsItem);
		finishWithDelay();
	}

}
