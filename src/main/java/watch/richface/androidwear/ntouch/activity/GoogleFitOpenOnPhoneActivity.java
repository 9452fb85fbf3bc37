/*
 * Offers a single action, reached by tapping either the text or the Google icon. The action logs
 * an analytics event, sends an empty message on the "/ntouch_wear_open_google_fit_on_phone" path
 * through WearConnectionHelper, shows the system open-on-phone animation and closes the screen.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.wearable.DataMap;
import com.google.firebase.analytics.FirebaseAnalytics;

import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.connection.WearConnectionHelper;

public class GoogleFitOpenOnPhoneActivity extends WearableActivity
{
	private static final String TAG = "GoogleFitOpenOnPhoneActivity";

	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_google_fit_open_phone);

		ButterKnife.bind(this);

		// This must be set before any click, because openOnPhone uses it without a null check.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	@OnClick({ R.id.txt_google_fit_open_on_phone, R.id.img_google_icon })
	public void openOnPhone()
	{
		mFirebaseAnalytics.logEvent("WEAR_GOOGLE_FIT_OPEN_PHONE", null);

		// The DataMap is empty, so the path is the only content sent. Nothing here waits on the
		// send before the animation starts.
		WearConnectionHelper
		.getInstance(true)
		.sendMessageAsync(this, new DataMap(), "/ntouch_wear_open_google_fit_on_phone");

		Intent confirmationActivity = new Intent(this, ConfirmationActivity.class);
		confirmationActivity.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
		startActivity(confirmationActivity);
		finish();
	}
}
