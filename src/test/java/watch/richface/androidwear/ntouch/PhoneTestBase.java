package watch.richface.androidwear.ntouch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import watch.richface.androidwear.ntouch.activity.MainActivity;
import watch.richface.shared.preference.PreferencesUtil;

/**
 * Starts MainActivity for the phone tests and reads what left for the watch from the log that
 * WearConnectionHelper writes for every send.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTestBase {

    protected Context context;
    protected MainActivity activity;
    /** What left while the screen came up. */
    protected String startupSent;

    @Before
    public void setUpContext() {
        context = RuntimeEnvironment.getApplication();
    }

    protected void start() {
        ShadowLog.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        startupSent = sent();
        ShadowLog.clear();
    }

    protected void premium() {
        PreferencesUtil.savePrefs(context, "BUY_PREMIUM", true);
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** Clicks and runs what the click posted (ButterKnife's debounce takes the next frame). */
    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (loaders, the stub server, Retrofit) finish and runs what it posted. */
    protected static void waitFor(int millis) {
        for (int i = 0; i < millis / 50; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Every data item and message sent so far, one per line: "path /... dataMap {...}". */
    protected static String sent() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WearConnectionHelper")) {
            if (item.msg.startsWith("send ")) {
                all.append(item.msg).append('\n');
            }
        }
        return all.toString();
    }
}
