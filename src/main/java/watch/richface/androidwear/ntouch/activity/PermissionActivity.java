/*
 * Watch screen that shows a location explanation and asks for fine location through
 * PermissionUtil. It closes at once when the check returns true. Otherwise it stays open until the
 * answer to its own request comes back.
 */
package watch.richface.androidwear.ntouch.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.wearable.activity.WearableActivity;
import android.view.Gravity;
import android.widget.TextView;

import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.permission.PermissionUtil;

/**
 * Started by the watch face when fine location is not granted; asks for it and closes once the
 * user has answered.
 */
public class PermissionActivity extends WearableActivity {

    private static final int REQUEST_LOCATION_PERMISSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView permissionText = new TextView(this);
        permissionText.setGravity(Gravity.CENTER);
        permissionText.setText(R.string.permission_location_info);
        setContentView(permissionText);

        if (PermissionUtil.checkLocationPermission(this, true, REQUEST_LOCATION_PERMISSION)) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any answer to this request closes the screen, whether granted or denied. Other request
        // codes leave it open.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            finish();
        }
    }
}
