/*
 * Stand-in for the Wear OS support library (not served): WatchFaceService, the base of a watch face
 * service. Wear OS is the host that binds it; here it only carries the constants the host hands to
 * the engine callbacks (tap types, property keys).
 */
package android.support.wearable.watchface;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WatchFaceService extends Service {

    public static final int TAP_TYPE_TOUCH = 0;
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    public static final int TAP_TYPE_TAP = 2;

    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";

    /**
     * No Wear OS host binds the face here; the engine is reached through onCreateEngine.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
