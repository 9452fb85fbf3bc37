/*
 * Runs a one-off background service that decides where Google Fit data comes from: either a
 * request sent to the phone through Sender, or GoogleFitUpdateService started on the watch itself.
 * startJobNow queues the intent, and onHandleIntent runs the routing on the IntentService worker
 * thread. The routing uses the WearDeviceUtil checks, the phone connection helper and the
 * loggedFromPhone flag in ConfigData.
 */
package watch.richface.androidwear.ntouch.job;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import watch.richface.androidwear.ntouch.util.WearDeviceUtil;
import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.util.Sender;

/**
 * Async job to load data from Google fit service.
 */
public class GoogleFitUpdateJob extends IntentService {

    public static final String TAG = "GoogleFitUpdateJob";

    public GoogleFitUpdateJob() {
        super(TAG);
    }

    public static void startJobNow(Context context) {
        Intent service = new Intent(context, GoogleFitUpdateJob.class);
        context.startService(service);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        requestForGoogleFitUpdate();
    }

    /**
     * On Wear 2 the phone is asked only when the Play Store is on the phone, the phone has the app
     * and loggedFromPhone is set; every other Wear 2 case starts the watch-side service. Non-Wear
     * 2 devices always ask the phone.
     */
    private void requestForGoogleFitUpdate() {
        if (WearDeviceUtil.isWear2()) {
            if (!WearDeviceUtil.isPlayStoreOnPhone(this)) {
                GoogleFitUpdateService.startServiceFromWear(this);
            } else if (WearConnectionHelper.getInstance(true).checkIfPhoneHasApp(this)
                    && ConfigData.get().loggedFromPhone) {
                Sender.sendRequestForGoogleFitData(this);
            } else {
                GoogleFitUpdateService.startServiceFromWear(this);
            }
        } else {
            Sender.sendRequestForGoogleFitData(this);
        }
    }
}
