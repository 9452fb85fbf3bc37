/*
 * Top-level color menu with two rows, interactive and ambient. Each row opens ColorViewsActivity
 * with EXTRA_INTERACTIVE set to true or false. The rows are built in onResume because
 * loadItemsOnCreateView returns false, and taps go through the base onItemClicked.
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

public class ColorsActivity extends BaseSettingsWearableActivity {

	private static final String TAG = "ColorsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics.logEvent("WEAR_COLOR_ACTIVITY", null);
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.title_settings_colors);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_settings;
	}

	@Override
	protected boolean loadItemsOnCreateView() { return false; }

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds both rows on every resume, which also recreates both PendingIntents.
		loadSettingItems();
		settingItemListView.getAdapter().notifyDataSetChanged();

	}

	@Override
	public void loadSettingItems() {
		List<SettingsItem> items = new ArrayList<>();

		// INTERACTIVE ----------------------------------------------
		Intent interactiveColorsIntent = new Intent(this, ColorViewsActivity.class);
		interactiveColorsIntent.putExtra("EXTRA_INTERACTIVE", true);

		// Request codes 0 and 1 keep the two PendingIntents apart. Both target ColorViewsActivity
		// and differ only in extras, which PendingIntent matching ignores. With one shared code,
		// FLAG_CANCEL_CURRENT on the ambient row would cancel the interactive one.
		PendingIntentSettingsItem interactiveItem = new PendingIntentSettingsItem(R.drawable.ic_settings_interactive,
				getString(R.string.title_settings_interactive),
				PendingIntent.getActivity(this, 0, interactiveColorsIntent, PendingIntent.FLAG_CANCEL_CURRENT),
				"KEY_INTERACTIVE");

		items.add(interactiveItem);

		// AMBIENT ----------------------------------------------
		Intent ambientColorsIntent = new Intent(this, ColorViewsActivity.class);
		ambientColorsIntent.putExtra("EXTRA_INTERACTIVE", false);

		PendingIntentSettingsItem ambientItem = new PendingIntentSettingsItem(R.drawable.ic_settings_ambient,
				getString(R.string.title_settings_ambient),
				PendingIntent.getActivity(this, 1, ambientColorsIntent, PendingIntent.FLAG_CANCEL_CURRENT),
				"KEY_AMBIENT");

		items.add(ambientItem);

		settingItemListView.setSettingsItems(items);
	}

}
