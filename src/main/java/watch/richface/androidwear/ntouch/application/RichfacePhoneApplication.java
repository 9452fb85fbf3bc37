/*
 * Keeps the process-wide application context in a static field and creates one Billing instance at
 * startup. The billing configuration reads the in-app billing public key from a string resource.
 * Activities reach that instance through get(activity).getBilling(). getAppContext returns null
 * until onCreate has run.
 */
package watch.richface.androidwear.ntouch.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Billing;

import watch.richface.androidwear.ntouch.R;

/**
 * Clock face configurator - phone side
 *
 */
public class RichfacePhoneApplication extends Application {
    private static Context context;

    private Billing mBilling;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mBilling = new Billing(this, new Billing.DefaultConfiguration() {
            @Nonnull
            @Override
            public String getPublicKey() {
                return getAppContext().getString(R.string.key_iab);
            }
        });
    }

    public static Context getAppContext() {
        return context;
    }

    public Billing getBilling() {
        return mBilling;
    }

    /**
     * Casts without a check, so it throws ClassCastException unless the manifest names this class
     * as the application.
     */
    public static RichfacePhoneApplication get(Activity activity) {
        return (RichfacePhoneApplication) activity.getApplication();
    }
}
