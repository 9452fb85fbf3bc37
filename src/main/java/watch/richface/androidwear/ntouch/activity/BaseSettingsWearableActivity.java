/*
 * Base class for the watch settings screens. A subclass supplies the layout, header title and
 * rows; this class wires up the list view, header, click dispatch and, on Wear 2, a circular
 * reveal. onCreate sets the content view before ButterKnife.bind, then calls loadSettingItems
 * unless loadItemsOnCreateView returns false. While started, the activity listens to the default
 * SharedPreferences and sends each changed key and its value in a DataMap through
 * Sender.sendDataMap. Clicks reach onItemClicked, which subclasses either override or extend.
 */
package watch.richface.androidwear.ntouch.activity;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.wearable.DataMap;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.androidwear.ntouch.settings.WearableSettingListView;
import watch.richface.androidwear.ntouch.util.SettingsItemUtil;
import watch.richface.androidwear.ntouch.util.WearDeviceUtil;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.util.Sender;

public abstract class BaseSettingsWearableActivity extends WearableActivity implements
	SharedPreferences.OnSharedPreferenceChangeListener {

	protected static final String TAG = "BaseSettingsWActivity";
	protected FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Both fields are filled by ButterKnife.bind in onCreate and are null before that call.
	 */
	@BindView(R.id.settings_list) WearableSettingListView settingItemListView;
	@BindView(R.id.linear_layout_setting_container)	LinearLayout linearLayoutContainer;

	/**
	 * Text shown in the list header that onCreate inflates.
	 */
	public abstract String getHeaderTitle();
	public abstract int getLayoutId();

	/**
	 * Builds the rows and hands them to settingItemListView. It runs from onCreate only when
	 * loadItemsOnCreateView returns true, so subclasses that return false must call it themselves.
	 */
	public abstract void loadSettingItems();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before ButterKnife.bind, which looks up settings_list and the container inside
		// this layout.
		setContentView(getLayoutId());

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		ButterKnife.bind(this);

		// List header
		View linearLayout = settingItemListView.inflateHeaderView(R.layout.list_header);
		// The header layout must contain a TextView with android.R.id.title; it receives
		// getHeaderTitle.
		TextView headerText = (TextView) linearLayout.findViewById(android.R.id.title);
		headerText.setText(getHeaderTitle());

		settingItemListView.setClickListener(new WearableSettingListView.ClickListener() {
			@Override
			public void onItemClicked(final SettingsItem settingsItem, final int position) {
				 Log.d(TAG, "onItemClicked: Setting item: " + settingsItem.title);

				// Dispatching through the activity lets subclass overrides decide what a tap does.
				BaseSettingsWearableActivity.this.onItemClicked(settingsItem);

				// update item view
				new Handler().postDelayed(new Runnable() {
					public void run() {
						settingItemListView.getAdapter()
								.notifyItemChanged(position);
					}
				}, 600);
			}

			@Override
			public void onHeaderClicked() {
			}
		});

		// Subclasses returning false build their rows in onResume instead.
		if (loadItemsOnCreateView()) {
			loadSettingItems();
		}

		// The reveal needs the list's measured size, so it waits for the first layout pass. The
		// listener then removes itself, so the reveal runs only once.
		if (WearDeviceUtil.isWear2()) {
			linearLayoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						linearLayoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(
							this
						);
						circularRevealActivity();
					}
				});
		}
	}

	@Override
	protected void onStart() {
		// Registered in onStart and removed in onStop, so only a started screen relays preference
		// changes.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * FLAG_CANCEL_CURRENT cancels any existing PendingIntent with request code 0 and the same
	 * target before a new one is created.
	 */
	protected PendingIntent getPendingIntent(Context context, Class clazz){
		Intent intent = new Intent(this, clazz);
		return PendingIntent.getActivity(context,
			0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		Log.d(TAG, "onSharedPreferenceChanged() called with: key = [" + key + "]");
		// The value for key comes from getAll(); a removed key yields null, which is passed to
		// saveObject as it is.
		Map<String, ?> prefsMap = sharedPreferences.getAll();

		// Each change gets its own DataMap that holds only the changed key.
		DataMap dataMap = new DataMap();

		TypeUtil.saveObject(dataMap, key, prefsMap.get(key));

		Sender.sendDataMap(this, dataMap);
	}

	/**
	 * Uses the same 500 ms delay as the save that onItemClicked posts.
	 */
	protected void finishWithDelay() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				BaseSettingsWearableActivity.this.finish();
			}
		}, 500);
	}

	protected boolean loadItemsOnCreateView() { return true; }

	/**
	 * Default tap handling: SettingsItemUtil.onItemClicked runs 500 ms later, while the
	 * "WEAR_SELECT_ITEM" event is logged at once.
	 */
	public void onItemClicked( final SettingsItem settingsItem) {

		new Handler().postDelayed(new Runnable() {
			public void run() {
				SettingsItemUtil.onItemClicked(BaseSettingsWearableActivity.this, settingsItem);
			}
		}, 500);

		this.mFirebaseAnalytics.logEvent("WEAR_SELECT_ITEM", null);
	}

	/**
	 * The circle starts at the list's top-right corner (x = width, y = 0) and grows to the larger
	 * of width and height. For a 320x360 list it grows from (320, 0) to radius 360 over 500 ms.
	 */
	protected void circularRevealActivity() {

		int cx = settingItemListView.getWidth();
		int cy = 0;

		float finalRadius =
			Math.max(settingItemListView.getWidth(), settingItemListView.getHeight());

		// Android native animator
		Animator animator =
			ViewAnimationUtils.createCircularReveal(
				settingItemListView,
				cx,
				cy,
				0,
				finalRadius);

		animator.setDuration(500);
		// Made visible just before the animator starts, so the growing circle uncovers the list.
		settingItemListView.setVisibility(View.VISIBLE);
		animator.start();
	}
}
