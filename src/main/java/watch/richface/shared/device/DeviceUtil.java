/*
 * Asks ConnectivityManager for the active network and reports whether it is connected.
 */
package watch.richface.shared.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * True when the device has a connected network of its own.
     */
    public static boolean isConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which is why the null check
        // must come before isConnected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
