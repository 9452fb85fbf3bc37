/*
 * Runs the battery path from end to end. A sticky battery broadcast carrying level 42 is posted
 * before the screen starts. The intent that starts BatteryStatusService is then found among the
 * recorded starts and replayed in a real service. Whatever the service sends must carry that
 * level.
 */
package watch.richface.androidwear.ntouch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import watch.richface.androidwear.ntouch.service.BatteryStatusService;

/**
 * P10: the phone's battery level leaves for the watch; the settings screen starts the service.
 */
public class BatteryPhoneTest extends PhoneTestBase {

    @Test
    public void p10_batteryLevelSent() {
        // Sticky, so the broadcast is still held when code reads the battery state after start().
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        start();
        Intent started = null;
        // Robolectric only records started services. The loop keeps the last recorded intent whose
        // component is BatteryStatusService.
        for (Intent intent : shadowOf(activity.getApplication()).getAllStartedServices()) {
            if (intent.getComponent() != null && BatteryStatusService.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            }
        }
        assertNotNull(started);

        // Builds and runs the service with the captured intent, because recording the start does
        // not execute it.
        Robolectric.buildService(BatteryStatusService.class, started).create().startCommand(0, 1);
        // sent() is also the failure message, so a failure shows everything that was sent.
        assertTrue(sent(), sent().contains("KEY_PHONE_BATTERY_LEVEL=42"));
    }
}
