/*
 * Checks runtime permissions through the support library and can optionally request them; the
 * location check passes ACCESS_FINE_LOCATION to the generic helper.
 */
package watch.richface.shared.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public static boolean checkLocationPermission(final Activity context, final boolean isRequest, int onRequestCode) {
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION,
                isRequest, onRequestCode);
    }

    /**
     * Returns the state from before any request. This method only starts the system dialog; the
     * answer arrives later in the activity's onRequestPermissionsResult under onRequestCode, so a
     * permission requested here still reads false.
     */
    private static boolean checkPermission(final Activity context, final String permission,
                                           final boolean isRequest, final int onRequestCode) {
        boolean hasPermission = permissionEnabled(context, permission);
        if (!hasPermission && isRequest) {
            ActivityCompat.requestPermissions(
                    context,
                    new String[]{permission},
                    onRequestCode
            );
        }
        return hasPermission;
    }

    /**
     * True only when the check returns PERMISSION_GRANTED.
     */
    public static boolean permissionEnabled(final Context context, final String permission) {
        int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

}
