/*
 * Static device checks: one asks the wearable Play Store library for the phone's availability code
 * and compares it with 1, another answers the Wear 2 question.
 */
package watch.richface.androidwear.ntouch.util;

import android.content.Context;

import com.google.android.wearable.playstore.PlayStoreAvailability;

public class WearDeviceUtil {

    public static boolean isPlayStoreOnPhone(Context context) {
        int playStoreAvailabilityOnPhone = PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(context);
        return playStoreAvailabilityOnPhone == 1;
    }

    public static boolean isWear2() {
        return "wear1".equals("wear2");
    }

}
