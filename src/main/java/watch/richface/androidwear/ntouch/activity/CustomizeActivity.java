/*
 * Lists the customize entries: a complications entry, added only when ConfigData reports a premium
 * user, followed by the colors entry. Each entry holds a PendingIntent that opens its own screen.
 * The list is rebuilt in onResume, so a change in premium state shows the next time this screen
 * comes back to the front.
 */
package watch.richface.androidwear.ntouch.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.shared.settings.ConfigData;

public class CustomizeActivity extends BaseSettingsWearableActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mFirebaseAnalytics.logEvent("WEAR_CUSTOMIZE_ACTIVITY", null);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_settings;
	}

	@Override
	protected boolean loadItemsOnCreateView() {
		return false;
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.title_settings_customize);
	}

	@Override
	public void loadSettingItems() {
		List<SettingsItem> settingsItems = new ArrayList<>();

		if(ConfigData.get().isPremium()) {
			// Both PendingIntents use request code 0 and no flags. They stay distinct because they
			// target different activity classes.
			settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_complications, getString(R.string.title_settings_complications), PendingIntent.getActivity(this, 0, new Intent(this, ComplicationsActivity.class), 0), null));
		}

		settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_colors, getString(R.string.title_settings_colors), PendingIntent.getActivity(this, 0, new Intent(this, ColorsActivity.class), 0), null));

		settingItemListView.setSettingsItems(settingsItems);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadSettingItems();
	}
}
