/*
 * Stand-in for the Wear OS support library (not served): ComplicationHelperActivity, which asks for
 * the complication data permission and then opens the Wear OS provider chooser, passing its result
 * back. Without a Wear OS host here no chooser answers, so the result is RESULT_CANCELED.
 */
package android.support.wearable.complications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ComplicationHelperActivity extends Activity {

    private static final String ACTION_START_PROVIDER_CHOOSER =
            "android.support.wearable.complications.ACTION_START_PROVIDER_CHOOSER";
    private static final String ACTION_PERMISSION_REQUEST_ONLY =
            "android.support.wearable.complications.ACTION_PERMISSION_REQUEST_ONLY";
    /** The provider chooser of the Wear OS host. */
    private static final String ACTION_CHOOSE_PROVIDER =
            "com.google.android.clockwork.home.complications.ACTION_CHOOSE_PROVIDER";
    private static final String EXTRA_WATCH_FACE_COMPONENT =
            "android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT_NAME";
    private static final String EXTRA_COMPLICATION_ID =
            "android.support.wearable.complications.EXTRA_COMPLICATION_ID";
    private static final String EXTRA_SUPPORTED_TYPES =
            "android.support.wearable.complications.EXTRA_SUPPORTED_TYPES";
    private static final String PERMISSION_COMPLICATION_DATA =
            "com.google.android.wearable.permission.RECEIVE_COMPLICATION_DATA";

    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_CHOOSER = 2;

    public static Intent createProviderChooserHelperIntent(Context context, ComponentName watchFace,
                                                           int watchFaceComplicationId, int... supportedTypes) {
        return new Intent(context, ComplicationHelperActivity.class)
                .setAction(ACTION_START_PROVIDER_CHOOSER)
                .putExtra(EXTRA_WATCH_FACE_COMPONENT, watchFace)
                .putExtra(EXTRA_COMPLICATION_ID, watchFaceComplicationId)
                .putExtra(EXTRA_SUPPORTED_TYPES, supportedTypes);
    }

    public static Intent createPermissionRequestHelperIntent(Context context, ComponentName watchFace) {
        return new Intent(context, ComplicationHelperActivity.class)
                .setAction(ACTION_PERMISSION_REQUEST_ONLY)
                .putExtra(EXTRA_WATCH_FACE_COMPONENT, watchFace);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSelfPermission(PERMISSION_COMPLICATION_DATA) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            requestPermissions(new String[]{PERMISSION_COMPLICATION_DATA}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void onPermissionGranted() {
        if (ACTION_START_PROVIDER_CHOOSER.equals(getIntent().getAction())) {
            Intent chooser = new Intent(ACTION_CHOOSE_PROVIDER).putExtras(getIntent());
            if (chooser.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(chooser, REQUEST_CHOOSER);
                return;
            }
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chooser's answer (with EXTRA_PROVIDER_INFO) goes back to the watch face's activity.
        setResult(resultCode, data);
        finish();
    }
}
