/*
 * Returns a newly built OkHttpClient on every call, keeping the latest one statically.
 */
package watch.richface.shared.http;

import okhttp3.OkHttpClient;

public class HttpUtil {

    private static OkHttpClient client = null;

    public static OkHttpClient getClient() {
        client = new OkHttpClient();
        return client;
    }
}
