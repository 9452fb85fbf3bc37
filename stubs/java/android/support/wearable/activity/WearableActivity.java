/*
 * Stand-in for the Wear OS support library (not served): WearableActivity, the base activity of the
 * watch screens. The project uses none of its ambient members, so it is a plain Activity.
 */
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {
}
