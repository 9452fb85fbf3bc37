/*
 * Lists every WeatherUpdateTime value as a settings row under the "WEATHER_UPDATE_TIME" key and
 * closes after a pick. It follows the same base-class flow as the provider screen: onCreate logs
 * an analytics event, loadSettingItems fills settingItemListView, and onItemClicked passes the
 * click to the base class and then calls finishWithDelay.
 */
package watch.richface.androidwear.ntouch.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.EnumSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

/**
 * Activity to choose the weather update time.
 */
public class WeatherUpdateTimeActivity extends BaseSettingsWearableActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics.logEvent("WEAR_WEATHER_UPDATE_ACTIVITY", null);
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.title_weather_update_time);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_settings;
	}

	@Override
	public void loadSettingItems() {
		List<SettingsItem> itemList = new ArrayList<>();

		for(WeatherUpdateTime weatherUpdateTime : WeatherUpdateTime.values()) {
			// One row per enum constant in declaration order; the row keeps the constant, not just
			// its label.
			itemList.add(new EnumSettingsItem(weatherUpdateTime.getIconId(), getString(weatherUpdateTime.getResourceId()),
					                                 weatherUpdateTime, "WEATHER_UPDATE_TIME"));
		}
		settingItemListView.setSettingsItems(itemList);
	}

	@Override
	public void onItemClicked(SettingsItem settingsItem) {
		super.onItemClicked(settingsItem);
		// Runs after super.onItemClicked, so the selection is handled before closing starts.
		finishWithDelay();
	}
}
