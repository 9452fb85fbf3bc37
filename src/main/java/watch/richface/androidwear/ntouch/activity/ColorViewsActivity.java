/*
 * A one-row menu for the interactive or the ambient color mode, chosen by EXTRA_INTERACTIVE; its
 * row opens ColorListPickerActivity with the same flag. Rows are built in onResume rather than
 * onCreate, so the list is rebuilt every time the screen comes back into view. A tap sends the
 * row's PendingIntent instead of saving a value. onActivityResult stores a color returned under
 * RESULT_TEXT_CODE as the text color for the current mode.
 */
package watch.richface.androidwear.ntouch.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.shared.preference.PreferencesUtil;

public class ColorViewsActivity extends BaseSettingsWearableActivity {

	private static final String TAG = "ColorViewsActivity";
	private static final int RESULT_BG_CODE = 100;
	private static final int RESULT_TEXT_CODE = 101;

	boolean interactiveColors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, since the base onCreate calls getHeaderTitle, which depends
		// on the flag.
		interactiveColors = this.getIntent().getBooleanExtra("EXTRA_INTERACTIVE", false);
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics.logEvent("WEAR_COLOR_VIEW_ACTIVITY", null);
	}

	@Override
	public String getHeaderTitle() {
		return interactiveColors
			? getString(R.string.title_settings_interactive) :
			getString(R.string.title_settings_ambient);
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
		loadSettingItems();
		// Makes the adapter rebind every row after the new list is set.
		settingItemListView.getAdapter().notifyDataSetChanged();

	}

	@Override
	public void loadSettingItems() {
		List<SettingsItem> items = new ArrayList<>();

		// BACKGROUND COLOR ----------------------------------------------------------------
		Intent colorListIntent = new Intent(this, ColorListPickerActivity.class);
		colorListIntent.putExtra("EXTRA_INTERACTIVE", interactiveColors);

		// Uses request code 2 with FLAG_CANCEL_CURRENT. Extras are not part of PendingIntent
		// matching, so each reload cancels the earlier intent for ColorListPickerActivity with
		// code 2, whatever its EXTRA_INTERACTIVE was.
		PendingIntentSettingsItem backgroundItem = new PendingIntentSettingsItem(R.drawable.ic_none,
			getString(R.string.title_settings_bg_color),
			PendingIntent.getActivity(this, 2, colorListIntent, PendingIntent.FLAG_CANCEL_CURRENT),
			interactiveColors ? "BG_INTERACTIVE_COLOR" : "BG_AMBIENT_COLOR");

		items.add(backgroundItem);

		settingItemListView.setSettingsItems(items);
	}

	@Override
	public void onItemClicked(final SettingsItem settingsItem) {
		// There is no super call, so no SettingsItemUtil handling or analytics event. Items of
		// other types are ignored.
		if (settingsItem instanceof PendingIntentSettingsItem) {
			PendingIntentSettingsItem pendingIntentSettingsItem = (PendingIntentSettingsItem) settingsItem;

			try {
				// Starts ColorListPickerActivity. If the PendingIntent was already cancelled, the
				// exception is only printed.
				pendingIntentSettingsItem.intent.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");

		switch (requestCode) {
			case RESULT_TEXT_CODE: {
				// get result
				if (resultCode != RESULT_CANCELED) {
					int pickedColor = ColorPickActivity.getPickedColor(data);
					PreferencesUtil.savePrefs(this, interactiveColors ? "TEXT_INTERACTIVE_COLOR" : "TEXT_AMBIENT_COLOR",
						pickedColor);
					Log.d(TAG, "pickedColor=" + Integer.toHexString(pickedColor));
				}
				break;
			}
			default:
				break;
		}
	}

}
