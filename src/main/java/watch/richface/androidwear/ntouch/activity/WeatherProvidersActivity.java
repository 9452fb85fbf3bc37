/*
 * Lists every WeatherProviders value as a selectable settings row and closes itself after a
 * choice. onCreate logs an analytics event and loadSettingItems fills settingItemListView.
 * onItemClicked passes the click to the base class before finishWithDelay ends the activity.
 */
package watch.richface.androidwear.ntouch.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.EnumSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.shared.settings.enums.WeatherProviders;

/**
 * Activity to choose the weather provider.
 */
public class WeatherProvidersActivity extends BaseSettingsWearableActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics.logEvent("WEAR_WEATHER_PROVIDER_ACTIVITY", null);
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.title_weather_providers);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_settings;
	}

	@Override
	public void loadSettingItems() {
		List<SettingsItem> itemList = new ArrayList<>();
		for(WeatherProviders weatherProviders : WeatherProviders.values()) {
			// Each row carries the enum value itself plus the key "WEATHER_PROVIDER", and rows
			// follow the enum's declaration order.
			itemList.add(new EnumSettingsItem(weatherProviders.getIconId(), getString(weatherProviders.getResourceId()),
					                                 weatherProviders, "WEATHER_PROVIDER"));
		}
		settingItemListView.setSettingsItems(itemList);
	}

	@Override
	public void onItemClicked(SettingsItem settingsItem) {
		super.onItemClicked(settingsItem);
		// The super call comes first, so the click is handled before the activity is scheduled to
		// finish.
		finishWithDelay();
	}
}
