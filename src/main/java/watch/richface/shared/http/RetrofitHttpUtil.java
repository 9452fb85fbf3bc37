/*
 * Builds a Retrofit client for the catalog API on top of the shared OkHttp client, with Gson
 * mapping JSON bodies to objects. The base URL comes from a system property when one is set.
 */
package watch.richface.shared.http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHttpUtil {

    /**
     * The catalog server; the system property "richface.catalog.url" replaces it.
     */
    private static final String BASE_URL = "https://www.banner-host.example/";

    private RetrofitHttpUtil() {
    }

    /**
     * Builds a new Retrofit instance and service proxy on every call; nothing is cached between
     * calls.
     */
    public static RichfaceService getService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("richface.catalog.url", BASE_URL))
                .client(HttpUtil.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(RichfaceService.class);
    }
}
