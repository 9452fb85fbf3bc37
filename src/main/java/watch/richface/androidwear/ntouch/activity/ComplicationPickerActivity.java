/*
 * Lets the user choose what a single complication slot shows. The slot's position id, preference
 * key and accepted data types arrive as intent extras, and the list offers the ComplicationType
 * values allowed for that position. A tap stores the type's name under the slot's key. For an
 * EXTERNAL item it also opens the system provider chooser for CoreWatchFace, and the chooser's
 * result stores a provider name under a key built from the position id. The type table and the
 * extras are filled before super.onCreate, because the base onCreate calls loadSettingItems, which
 * reads them.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.service.CoreWatchFace;
import watch.richface.androidwear.ntouch.settings.EnumSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.androidwear.ntouch.util.WearDeviceUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationPickerActivity extends BaseSettingsWearableActivity {

	// Request code for launching the Provider Chooser Activity.
	private static final int PROVIDER_CHOOSER_REQUEST_CODE = 1000;

	/**
	 * Key under which a chosen type name is saved, taken from EXTRA_COMPLICATION_POSITION_PREF.
	 */
	private String complicationPositionPref;
	/**
	 * Serves three purposes: the lookup key into complicationTypeArray, the complication id given
	 * to the chooser, and the suffix of the provider-name key. It must match a
	 * ComplicationPosition ordinal, because the -1 default has no entry in the table.
	 */
	private int complicationPositionId;
	/**
	 * Passed unchanged to the provider chooser; null when the extra is absent.
	 */
	private int[] supportedTypes;

	// Complication types offered per complication position
	private SparseArray<ComplicationType[]> complicationTypeArray = new SparseArray<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must run before super.onCreate, which builds the rows from this table.
		loadComplicationTypes();

		complicationPositionPref = this.getIntent().getStringExtra("EXTRA_COMPLICATION_POSITION_PREF");
		complicationPositionId = this.getIntent().getIntExtra("EXTRA_COMPLICATION_POSITION_ID", -1);
		supportedTypes =  this.getIntent().getIntArrayExtra("EXTRA_COMPLICATION_SUPPORTED_TYPES");

		super.onCreate(savedInstanceState);
		mFirebaseAnalytics.logEvent("WEAR_COMPLICATION_PICK_ACTIVITY", null);
	}

	public void loadComplicationTypes() {
		complicationTypeArray.put(ComplicationPosition.TOP.ordinal(),
			getComplicationTypes(ComplicationPosition.TOP));
		complicationTypeArray.put(ComplicationPosition.RIGHT.ordinal(),
			getComplicationTypes(ComplicationPosition.RIGHT));
		complicationTypeArray.put(ComplicationPosition.BOTTOM.ordinal(),
			getComplicationTypes(ComplicationPosition.BOTTOM));
		complicationTypeArray.put(ComplicationPosition.LEFT.ordinal(),
			getComplicationTypes(ComplicationPosition.LEFT));
	}

	private ComplicationType[]  getComplicationTypes(ComplicationPosition complicationPosition) {
		ComplicationType[] complicationTypes;
		switch (complicationPosition) {
			case TOP:
				// On Wear 2 the top slot gets every constant. Otherwise copyOfRange from index 1
				// drops the first one, so 13 constants would leave the 12 at indices 1 to 12.
				complicationTypes = WearDeviceUtil.isWear2() ?
					ComplicationType.values() : Arrays.copyOfRange(ComplicationType.values(), 1, ComplicationType.values().length);
				break;
			case RIGHT:
			case BOTTOM:
			case LEFT:
				// The side slots use fixed lists. The Wear 2 list is the Wear 1 list with EXTERNAL
				// placed in front.
				complicationTypes = WearDeviceUtil.isWear2() ?
					getComplicationTypesForWear20() : getComplicationTypesForWear10();
				break;
			default:
				// Any position outside the four gets every constant.
				complicationTypes = ComplicationType.values();
				break;
		}

		return complicationTypes;
	}

	@NonNull
	private ComplicationType[] getComplicationTypesForWear20() {
		return new ComplicationType[] {
			ComplicationType.EXTERNAL,
			ComplicationType.NONE,
			ComplicationType.WEATHER,
			ComplicationType.WATCH_BATTERY,
			ComplicationType.PHONE_BATTERY,
			ComplicationType.WATCH_PHONE_BATTERY,
			ComplicationType.FIT_STEPS,
			ComplicationType.FIT_WALKING,
			ComplicationType.FIT_RUNNING,
			ComplicationType.FIT_BIKING,
			ComplicationType.FIT_DISTANCE,
			ComplicationType.FIT_CALORIES,
			ComplicationType.FIT_STATS
		};
	}
	@NonNull
	private ComplicationType[] getComplicationTypesForWear10() {
		return new ComplicationType[] {
			ComplicationType.NONE,
			ComplicationType.WEATHER,
			ComplicationType.WATCH_BATTERY,
			ComplicationType.PHONE_BATTERY,
			ComplicationType.WATCH_PHONE_BATTERY,
			ComplicationType.FIT_STEPS,
			ComplicationType.FIT_WALKING,
			ComplicationType.FIT_RUNNING,
			ComplicationType.FIT_BIKING,
			ComplicationType.FIT_DISTANCE,
			ComplicationType.FIT_CALORIES,
			ComplicationType.FIT_STATS
		};
	}
	
	@Override
	public String getHeaderTitle() {
		return getString(R.string.title_settings_complication_choose);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_settings;
	}

	@Override
	public void loadSettingItems() {
		List<SettingsItem> items = new ArrayList<>();

		for (ComplicationType complicationType : complicationTypeArray.get(complicationPositionId)) {
			// ignore "EXTERNAL" for now
			if (!ComplicationType.EXTERNAL.equals(complicationType)) {
				// Each row carries the slot's key, so a tap saves the type name for this slot
				// only.
				items.add(new EnumSettingsItem(
					complicationType.getIconId(),
					getString(complicationType.getResourceId()),
					complicationType,
					complicationPositionPref));
			}
			else {
				if ("wear1".contains("wear2")) {
					items.add(new EnumSettingsItem(
						complicationType.getIconId(),
						getString(complicationType.getResourceId()),
						complicationType,
						complicationPositionPref));
				}
			}
		}

		settingItemListView.setSettingsItems(items);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful chooser return is handled. A cancelled chooser saves nothing and
		// leaves this screen open.
		if (requestCode == PROVIDER_CHOOSER_REQUEST_CODE
			&& resultCode == RESULT_OK) {
			// Retrieves information for selected Provider.
			ComplicationProviderInfo complicationProviderInfo =
				data.getParcelableExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO");

			Log.d(TAG, "Selected Provider: " + complicationProviderInfo);
			Log.d(TAG, "complicationPositionId: " + complicationPositionId);
			if (complicationProviderInfo != null) {
				// For position 0 the key is "EXTRA_COMPLICATION_PROVIDER_NAME_0". Without provider
				// info, the display string of NONE is stored instead, so a successful return
				// always writes a value.
				PreferencesUtil.savePrefs(this, "EXTRA_COMPLICATION_PROVIDER_NAME_" + complicationPositionId,
					complicationProviderInfo.providerName);
			} else {
				PreferencesUtil.savePrefs(this, "EXTRA_COMPLICATION_PROVIDER_NAME_" + complicationPositionId,
					getString(ComplicationType.NONE.getResourceId()));

			}
			// Closes immediately, with no delay.
			finish();
		}
	}

	@Override
	public void onItemClicked(SettingsItem settingsItem) {
		// There is no super call, so neither SettingsItemUtil nor the analytics event runs. The
		// type is saved here as its toString value.
		if (settingsItem instanceof EnumSettingsItem) {
			EnumSettingsItem enumSettingsItem = (EnumSettingsItem) settingsItem;
			Log.d(TAG, "onItemClicked() called with: settingsItem = [" + enumSettingsItem.prefKey + "]");
			PreferencesUtil.savePrefs(this, enumSettingsItem.prefKey, enumSettingsItem.anEnum.toString());

           if (enumSettingsItem.anEnum instanceof ComplicationType) {
			   ComplicationType complicationType = (ComplicationType)enumSettingsItem.anEnum;
			   // For EXTERNAL the saved name stays and the chooser starts; this screen finishes
			   // later in onActivityResult. Any other type closes after 500 ms.
			   if (ComplicationType.EXTERNAL.equals(complicationType)) {

				   ComponentName watchFace =
					   new ComponentName(getApplicationContext(), CoreWatchFace.class);

				   Intent intent =
					   ComplicationHelperActivity.createProviderChooserHelperIntent(
						   getApplicationContext(),
						   watchFace,
						   complicationPositionId,
						   supportedTypes);

				   // The chooser's answer comes back to onActivityResult under
				   // PROVIDER_CHOOSER_REQUEST_CODE.
				   startActivityForResult(intent, PROVIDER_CHOOSER_REQUEST_CODE);
			   }
			   else {
				   finishWithDelay();
			   }
		   }
		}
	}
}
