/*
 * Checks the watch's location search against a StubServer. Typing a query and pressing Done fills
 * the result list. Tapping a result saves the place name and latitude, starts WeatherUpdateJob as
 * a service and finishes the activity. JUnit builds a new instance for each test method, so the
 * constructor starts a server per test and tearDown stops it.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubserver.StubServer;
import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.job.WeatherUpdateJob;
import watch.richface.shared.preference.PreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * W13: the watch's location search lists the places starting with the query; a tap saves the
 * place and asks for its weather.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherLocationSearchTest {

    private final StubServer server;

    public WeatherLocationSearchTest() throws IOException {
        // If the stub cannot start, the IOException fails the test before any method runs.
        server = StubServer.start(0).pointAppHere();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchAndChooseAPlace() throws Exception {
        WeatherLocationActivity activity = Robolectric.buildActivity(WeatherLocationActivity.class).setup().get();
        EditText query = activity.findViewById(R.id.locationText);
        query.setText("lo");
        // Sends the keyboard's Done action, which starts the search just as a user would.
        query.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView list = activity.findViewById(R.id.locationRecycleView);
        // Waits up to 100 × 50 ms, idling the main looper so the search result can be posted to
        // the adapter.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring with 0 specs (UNSPECIFIED) and laying out gives the list real child views,
        // which getChildAt below needs.
        list.measure(0, 0);
        list.layout(0, 0, 320, 320);

        // The query "lo" yields three rows, and London is the second laid-out child (index 1).
        assertEquals(3, list.getAdapter().getItemCount());
        TextView london = list.getChildAt(1).findViewById(R.id.locationNameTextView);
        assertEquals("London", london.getText().toString());
        london.performClick();

        assertEquals("London", PreferencesUtil.getPrefs(activity, "SELECTED_CITY", ""));
        // The float latitude is compared with a 1e-4 tolerance.
        assertEquals(51.50735f, PreferencesUtil.getPrefs(activity, "LATITUDE", 0f), 1e-4);
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WeatherUpdateJob.class.getName(), job.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
