/*
 * Tests the weather location dialog with a stub server and the premium state set before each test.
 * One test starts from a saved custom city and checks that choosing automatic saves, closes the
 * dialog and relabels. The other types a query, waits for the search results, picks the second
 * city, and checks the saved values, the message sent and the label.
 */
package watch.richface.androidwear.ntouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import watch.richface.shared.preference.PreferencesUtil;

/**
 * P4: the weather location dialog, automatic or a city found by the search.
 */
public class LocationPhoneTest extends PhoneTestBase {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0).pointAppHere();
        premium();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void p4_automaticSavesAndCloses() {
        // Saved before start() so the screen reads them when it is created and shows the stored
        // city.
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Lisbon");
        start();
        TextView label = view(R.id.textViewLocation);
        assertEquals("Lisbon", label.getText().toString());
        click(R.id.textViewLocation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.location_query).getVisibility());

        // Choosing automatic closes the dialog at once, with no further confirmation.
        dialog.findViewById(R.id.automaticRadioBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("AUTOMATIC", PreferencesUtil.getPrefs(context, "WEATHER_LOCATION", ""));
        assertEquals(context.getString(R.string.automatic), label.getText().toString());
    }

    @Test
    public void p4_manualSearchChoosesSavesSendsAndShowsCity() {
        start();
        click(R.id.textViewLocation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText query = dialog.findViewById(R.id.location_query);
        // With no saved location the automatic mode is active, so the query field starts hidden.
        // It is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, query.getVisibility());

        dialog.findViewById(R.id.selectedLocationRadioBtn).performClick();
        assertEquals(View.VISIBLE, query.getVisibility());
        // Two letters are enough for the search to return results.
        query.setText("Lo");
        ListView cities = dialog.findViewById(android.R.id.list);
        // Polls up to 60 times at 100 ms, so about 6 seconds, and stops as soon as the list has
        // any rows.
        for (int i = 0; i < 60 && cities.getCount() == 0; i++) {
            waitFor(100);
        }
        assertEquals(3, cities.getCount()); // Lodz, London, Los Angeles

        // Builds the row for position 1 from the adapter instead of reading an on-screen child.
        // This makes the check independent of layout.
        View london = cities.getAdapter().getView(1, null, cities);
        // Rows show "City,Country" with no space.
        assertEquals("London,United Kingdom", ((TextView) london.findViewById(R.id.cityName)).getText().toString());
        london.findViewById(R.id.cityName).performClick();
        // Lets the work posted by the click run before the state is checked.
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("CUSTOM", PreferencesUtil.getPrefs(context, "WEATHER_LOCATION", ""));
        // Only the city part of the row is stored, without the country.
        assertEquals("London", PreferencesUtil.getPrefs(context, "SELECTED_CITY", ""));
        // The chosen city must also go to the watch, and sent() doubles as the failure message.
        assertTrue(sent(), sent().contains("SELECTED_CITY=London"));
        assertEquals("London", ((TextView) view(R.id.textViewLocation)).getText().toString());
    }
}
