package watch.richface.androidwear.ntouch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import watch.richface.androidwear.ntouch.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens a settings screen, taps its rows (row 0 is the header) and reads what was sent to the phone.
 */
final class SettingsTestUtil {

    private SettingsTestUtil() {
    }

    static <T extends Activity> T open(Class<T> clazz, Intent intent) {
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.settings_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4800);
        return list;
    }

    static View row(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row and lets the delayed save, redraw and finish run. */
    static void tap(Activity activity, int position) {
        click(row(activity, position));
    }

    /** Clicks and idles, which also lets ButterKnife's debouncing accept the next click. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** True when a data item or message carrying the text left for the phone. */
    static boolean sent(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WearConnectionHelper")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static Intent nextStarted() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
