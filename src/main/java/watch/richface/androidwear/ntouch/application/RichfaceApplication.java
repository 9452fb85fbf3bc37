/*
 * Keeps the application context in a static field and creates a Billing instance in onCreate whose
 * public key comes from a string resource. Both exist only after onCreate has run. get(Activity)
 * casts the activity's application so callers can reach getBilling.
 */
package watch.richface.androidwear.ntouch.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Billing;

import watch.richface.androidwear.ntouch.R;

/**
 * Wrapper class of application
 */
public class RichfaceApplication extends Application {
	private static Context context;
	private Billing mBilling;

	@Override
	public void onCreate() {
		super.onCreate();
		// Static so code without a Context can call getAppContext; it is null before onCreate
		// runs.
		context = getApplicationContext();
		mBilling = new Billing(this, new Billing.DefaultConfiguration() {
			@Nonnull
			@Override
			public String getPublicKey() {
				// Runs when Billing asks for the key, by which time context has already been set
				// above.
				return getAppContext().getString(R.string.key_iab);
			}
		});
	}

	public static RichfaceApplication get(Activity activity) {
		return (RichfaceApplication) activity.getApplication();
	}

	public Billing getBilling() {
		return mBilling;
	}

	public static Context getAppContext() {
		return RichfaceApplication.context;
	}
}
