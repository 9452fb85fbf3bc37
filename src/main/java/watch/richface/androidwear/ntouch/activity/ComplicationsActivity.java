/*
 * Builds the complication settings screen: one list entry that, when tapped, launches
 * ComplicationPickerActivity for the right-hand slot, carrying the slot's preference value, its
 * complication id and the data types it accepts. The list is filled in onResume rather than when
 * the view is created, so it is rebuilt each time the screen returns to the front, for example
 * after the picker closes.
 */
package watch.richface.androidwear.ntouch.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationData;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class ComplicationsActivity extends BaseSettingsWearableActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mFirebaseAnalytics.logEvent("WEAR_COMPLICATION_ACTIVITY", null);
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
		return getString(R.string.title_settings_complications);
	}

	@Override
	public void loadSettingItems() {
		List<SettingsItem> settingsItems = new ArrayList<>();
		// The right slot uses request id 1, the preference value "1" and RIGHT.ordinal() as its
		// complication id, and the same "1" is passed as the item's last argument. Its accepted
		// types come from getSupportedTypesLeftRightPosition, which leaves out long text.
		settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_right_complication, getString(R.string.title_settings_right_complication), getPendingIntent(1, "1", ComplicationPosition.RIGHT.ordinal(), getSupportedTypesLeftRightPosition()), "1"));

		settingItemListView.setSettingsItems(settingsItems);
	}

	// Complication data types accepted by the picker
	private int[] getAllSupportedTypes() {
		return new int[] {ComplicationData.TYPE_RANGED_VALUE, ComplicationData.TYPE_LONG_TEXT, ComplicationData.TYPE_SHORT_TEXT,
				ComplicationData.TYPE_SMALL_IMAGE, ComplicationData.TYPE_ICON, ComplicationData.TYPE_EMPTY};
	}

	/**
	 * Five types for a side slot: ranged value, short text, icon, small image and empty. Long
	 * text, which is in the full list above, is not accepted here.
	 */
	private int[] getSupportedTypesLeftRightPosition() {
		return new int[] {ComplicationData.TYPE_RANGED_VALUE, ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_ICON,
				ComplicationData.TYPE_SMALL_IMAGE, ComplicationData.TYPE_EMPTY};
	}

	private PendingIntent getPendingIntent(int requestId, String aPosition, int aComplicationId, int[] supportedTypes) {
		Intent intent = new Intent(this, ComplicationPickerActivity.class);
		intent.putExtra("EXTRA_COMPLICATION_POSITION_PREF", aPosition);
		intent.putExtra("EXTRA_COMPLICATION_POSITION_ID", aComplicationId);
		intent.putExtra("EXTRA_COMPLICATION_SUPPORTED_TYPES", supportedTypes);
		// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request id and a
		// matching intent, so the one returned carries these extras rather than stale ones.
		return PendingIntent.getActivity(this, requestId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding the list and then notifying the adapter refreshes the row when the user comes
		// back from the picker, where a new complication may have been chosen.
		loadSettingItems();
		settingItemListView.getAdapter().notifyDataSetChanged();
	}
}
