/*
 * Checks that Sender's requests go out through WearConnectionHelper by reading the helper's log
 * lines from Robolectric's ShadowLog. Each line must name its path, and data items must also show
 * their DataMap. A second test runs getAllNodes with no connected device on its own thread and
 * expects an empty set before the 20-second test timeout.
 */
package watch.richface.shared.connection;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Set;

import watch.richface.shared.util.Sender;

import static org.junit.Assert.assertTrue;

/** W7: the watch's requests leave on their paths; with no device nothing blocks or throws. */
@RunWith(RobolectricTestRunner.class)
public class WearConnectionHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void requestsAreLoggedWithTheirPaths() {
        Sender.sendRequestForWeatherData(context);
        Sender.sendRequestForGoogleFitData(context);
        Sender.sendBatteryLevelRequest(context);
        // This value goes out as a data item on the settings path, not as a message, so its log
        // line also carries the DataMap text.
        Sender.sendData(context, "BUY_PREMIUM", true);

        // All tag lines are joined into one string, which is also the failure message, so a failed
        // check prints everything that was logged.
        String log = logged();
        assertTrue(log, log.contains("send message: path /ntouch_wear_request_weather"));
        assertTrue(log, log.contains("send message: path /ntouch_wear_request_google_fit"));
        assertTrue(log, log.contains("send message: path /ntouch_wear_phone_battery_data"));
        assertTrue(log, log.contains("send data item: path /ntouch_wear_settings_data dataMap {BUY_PREMIUM=true}"));
    }

    @Test(timeout = 20000)
    public void noDeviceGivesNoNodesWithinTheBound() throws Exception {
        final Set<?>[] nodes = new Set<?>[1];
        // A lambda can only capture effectively final locals, so a one-slot array holds the
        // result. join waits for the thread, and only the test timeout bounds that wait.
        Thread thread = new Thread(() -> nodes[0] = WearConnectionHelper.getInstance(false).getAllNodes(context));
        thread.start();
        thread.join();
        // If getAllNodes returned null, this line throws and the test fails.
        assertTrue(nodes[0].isEmpty());
    }

    private static String logged() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WearConnectionHelper")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }
}
