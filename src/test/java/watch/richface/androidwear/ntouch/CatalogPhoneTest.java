/*
 * Checks the catalog screen against a stub HTTP server that is started before each test and
 * stopped after it. One test checks the catalog row, and that "more" switches to the catalog tab,
 * where the list has the same count. The other stores the new-watch-face flag, checks the card and
 * banner URL, and checks that closing the card hides it and clears the flag.
 */
package watch.richface.androidwear.ntouch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubserver.StubServer;
import watch.richface.shared.preference.PreferencesUtil;

/**
 * P3: the catalog row, "more" opening the catalog tab, the new-watch-face card and the banner.
 */
public class CatalogPhoneTest extends PhoneTestBase {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the stub take any free port. The tests read the real address back through
        // getBaseUrl.
        server = StubServer.start(0).pointAppHere();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void p3_catalogRowMoreOpensCatalogTab() {
        start();
        // Gives the asynchronous catalog request time to finish before the list is checked.
        waitFor(1500);
        RecyclerView row = view(R.id.recyclerView_marketing);
        assertEquals(4, row.getAdapter().getItemCount());
        assertEquals("Classic Face", ((TextView) row.getChildAt(0).findViewById(R.id.watchName)).getText().toString());

        click(R.id.btnMoreWatches);
        waitFor(1500);
        ViewPager pager = view(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // The fragment at index 1 is the catalog tab. Its root view is the RecyclerView itself,
        // hence the direct cast.
        RecyclerView catalog = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(4, catalog.getAdapter().getItemCount());
    }

    @Test
    public void p3_newWatchFaceCardClosesAndBannerLoads() {
        // Saved before start() so the card is visible as soon as the screen is created.
        PreferencesUtil.savePrefs(context, "SHOW_NEW_WATCHFACE", true);
        start();
        View card = view(R.id.push_card_view);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(server.getBaseUrl() + "/pushbanner.php", shadowOf((WebView) view(R.id.push_web_view)).getLastLoadedUrl());

        click(R.id.image_close_push_card_view);
        assertEquals(View.GONE, card.getVisibility());
        // A default of true is passed, so reading false proves that closing the card actually
        // wrote the flag.
        assertEquals(false, PreferencesUtil.getPrefs(context, "SHOW_NEW_WATCHFACE", true));
    }
}
