package watch.richface.shared.http;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;
import watch.richface.shared.json.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * W19/P3 server side: the catalog lists watch faces whose images load, and the push banner page is served.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogServerPhoneTest {

    private final StubServer server;

    public CatalogServerPhoneTest() throws IOException {
        server = StubServer.start(0).pointAppHere();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void catalogListsWatchFacesWithImages() throws Exception {
        List<Watch> watches = RetrofitHttpUtil.getService().getWatchfaces().execute().body();

        assertEquals(4, watches.size());
        assertEquals("Classic Face", watches.get(0).getName());
        assertTrue(watches.get(0).getGpUrl().contains("id="));
        Response image = HttpUtil.getClient().newCall(new Request.Builder().url(watches.get(0).getImageUrl()).build()).execute();
        assertEquals("image/png", image.header("Content-Type"));
        assertEquals("PNG", new String(image.body().bytes(), 1, 3, "US-ASCII"));

        String banner = HttpUtil.getClient().newCall(new Request.Builder().url(System.getProperty("richface.banner.url")).build()).execute().body().string();
        assertTrue(banner.contains(server.getBaseUrl() + "/images/banner.png"));
    }
}
