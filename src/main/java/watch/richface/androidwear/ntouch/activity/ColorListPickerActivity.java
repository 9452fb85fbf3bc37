/*
 * Lists every BgColor and, on a tap, saves that color's background and matching text color for
 * either the interactive or the ambient face, then closes. The EXTRA_INTERACTIVE flag read in
 * onCreate selects which pair of preference keys is written. The base class's preference listener
 * then sends each write through Sender.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.ColorSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.BgColor;

public class ColorListPickerActivity extends BaseSettingsWearableActivity implements
	SharedPreferences.OnSharedPreferenceChangeListener {

	boolean interactiveColors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, because the base onCreate calls loadSettingItems, which
		// already needs the flag to pick the key.
		interactiveColors = this.getIntent().getBooleanExtra("EXTRA_INTERACTIVE", false);
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics.logEvent("WEAR_COLOR_PICKER_ACTIVITY", null);
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.title_settings_background_colors);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_settings;
	}

	@Override
	public void loadSettingItems() {
		List<SettingsItem> items = new ArrayList<>();

		for (BgColor bgColor : BgColor.values()) {
			// enumOrderId is the constant's ordinal, which onItemClicked maps back to a BgColor
			// through getColorById.
			ColorSettingsItem colorSettingsItem = new ColorSettingsItem(R.drawable.ic_none,
				getString(bgColor.getResourceId()),
				interactiveColors ? "BG_INTERACTIVE_COLOR" : "BG_AMBIENT_COLOR",
				bgColor.getTextColorId(), bgColor.getResourceId(), bgColor.ordinal());
			items.add(colorSettingsItem);
		}

		settingItemListView.setSettingsItems(items);
	}

	@Override
	public void onItemClicked(final SettingsItem settingsItem) {
		// Saving through PreferencesUtil lets the preference listener
		// sync the change to the phone as well.
		if (settingsItem instanceof ColorSettingsItem) {
			ColorSettingsItem colorSettingsItem = (ColorSettingsItem) settingsItem;
			BgColor bgColor = BgColor.getColorById(colorSettingsItem.enumOrderId);

			// With the flag false, "BG_AMBIENT_COLOR" gets the color id and "TEXT_AMBIENT_COLOR"
			// gets the text color id. There is no super call, so the base delayed save and
			// analytics event do not run here.
			PreferencesUtil.savePrefs(this, colorSettingsItem.prefKey, bgColor.getColorId());

			PreferencesUtil.savePrefs(this, interactiveColors ? "TEXT_INTERACTIVE_COLOR" : "TEXT_AMBIENT_COLOR",
				bgColor.getTextColorId());

			finishWithDelay();
		}
	}

}
