/*
 * Lists every GoogleFitUpdateTime value as a selectable row, in the enum's declared order, and
 * binds all rows to the "GOOGLE_UPDATE_TIME" key. The screen closes after a short delay once a row
 * is picked. Handling of the selection is left to the base onItemClicked.
 */
package watch.richface.androidwear.ntouch.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.EnumSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;

public class GoogleFitUpdateTimeActivity extends BaseSettingsWearableActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mFirebaseAnalytics.logEvent("WEAR_GOOGLE_FIT_UPDATE_ACT", null);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_settings;
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.title_google_update_time);
	}

	@Override
	public void loadSettingItems() {
		List<SettingsItem> settings = new ArrayList<>();
		for (GoogleFitUpdateTime item : GoogleFitUpdateTime.values()) {
			settings.add(new EnumSettingsItem(item.getIconId(), getString(item.getResourceId()), item, "GOOGLE_UPDATE_TIME"));
		}

		settingItemListView.setSettingsItems(settings);
	}

	@Override
	public void onItemClicked(SettingsItem settingsItem) {
		super.onItemClicked(settingsItem);

		// This runs after the base handler, so the choice is handled first and the screen closes
		// afterwards.
		finishWithDelay();
	}
}
