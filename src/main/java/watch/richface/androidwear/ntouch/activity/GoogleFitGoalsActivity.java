/*
 * Shows one row for each of six Google Fit goals: steps, walking, running, biking, distance and
 * calories. Each row opens GoogleFitGoalsEditActivity with that goal's preference key in the
 * "GOALS_PREF" extra, and the same key is passed to the row as its last argument. Rows are rebuilt
 * and the adapter is notified on every resume, so a value saved in the edit screen shows when the
 * user returns.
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

public class GoogleFitGoalsActivity extends BaseSettingsWearableActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mFirebaseAnalytics.logEvent("WEAR_GOALS_ACTIVITY", null);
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
		return getString(R.string.title_settings_google_fit_goals);
	}

	@Override
	public void loadSettingItems() {
		List<SettingsItem> settingsItems = new ArrayList<>();
		// Each row gets its own request code, from 0 to 5. All six intents target the same
		// activity and differ only in their extras, which PendingIntent matching ignores, so a
		// shared code would make every row reuse one intent. FLAG_CANCEL_CURRENT lets each new
		// PendingIntent replace the earlier one and carry its current extras.
		settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_steps, getString(R.string.title_steps), PendingIntent.getActivity(this, 0, getIntent("KEY_GOALS_STEPS"), PendingIntent.FLAG_CANCEL_CURRENT), "KEY_GOALS_STEPS"));
		settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_walking, getString(R.string.title_walking), PendingIntent.getActivity(this, 1, getIntent("KEY_GOALS_WALKING"), PendingIntent.FLAG_CANCEL_CURRENT), "KEY_GOALS_WALKING"));
		settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_running, getString(R.string.title_running), PendingIntent.getActivity(this, 2, getIntent("KEY_GOALS_RUNNING"), PendingIntent.FLAG_CANCEL_CURRENT), "KEY_GOALS_RUNNING"));
		settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_biking, getString(R.string.title_biking), PendingIntent.getActivity(this, 3, getIntent("KEY_GOALS_BIKING"), PendingIntent.FLAG_CANCEL_CURRENT), "KEY_GOALS_BIKING"));
		settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_distance, getString(R.string.title_distance), PendingIntent.getActivity(this, 4, getIntent("KEY_GOALS_DISTANCE"), PendingIntent.FLAG_CANCEL_CURRENT), "KEY_GOALS_DISTANCE"));
		settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_calories, getString(R.string.title_calories), PendingIntent.getActivity(this, 5, getIntent("KEY_GOALS_CALORIES"), PendingIntent.FLAG_CANCEL_CURRENT), "KEY_GOALS_CALORIES"));
		settingItemListView.setSettingsItems(settingsItems);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadSettingItems();
		settingItemListView.getAdapter().notifyDataSetChanged();
	}

	/**
	 * The edit screen reads this key from "GOALS_PREF" to choose its unit label and to load and
	 * save the stored goal.
	 */
	private Intent getIntent(String keyGoals) {
		Intent intent = new Intent(this, GoogleFitGoalsEditActivity.class);
		intent.putExtra("GOALS_PREF", keyGoals);
		return intent;
	}
}
