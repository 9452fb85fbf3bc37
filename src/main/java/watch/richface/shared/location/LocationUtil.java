/*
 * Looks up places and the device's position for the weather feature. findLocationsAutocomplete
 * builds a place-search URL, fetches it synchronously with OkHttp and passes the parsed
 * PlaceResult to a FoundLocationListener. retrieveLocation reads the stored WEATHER_LOCATION
 * preference. In automatic mode it asks the reactive location provider for a single low-power fix;
 * otherwise it builds a Location from the saved city and coordinates. Both methods report through
 * callbacks, not return values.
 */
package watch.richface.shared.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherLocation;

public class LocationUtil {

    private final static String TAG = "LocationUtil";

    /**
     * Sent as the count parameter, so a search asks for at most ten places.
     */
    private static final String MAX_SEARCH_RESULTS = "10";

    /**
     * Expects the shape {"query":{"results":{...}}}; malformed JSON yields an empty PlaceResult
     * rather than null, and a missing "query" or "results" yields null.
     */
    public static PlaceResult convertJsonToPlaceResult(final String jsonString) {
        PlaceResult results = null;
        try {
            JsonParser parser = new JsonParser();
            // Throws ClassCastException if the top level is not an object; it is not caught here.
            JsonObject query = ((JsonObject)parser.parse(jsonString)).getAsJsonObject("query");
            // Gson's fromJson returns null for a null element, which is how a missing "query" or
            // "results" reaches the caller as null.
            JsonObject pResult = query != null ? query.getAsJsonObject("results") : null;
            Gson gson = new Gson();
            results = gson.fromJson(pResult, PlaceResult.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Only syntax errors reach this branch; the empty result still holds an empty place
            // list, so callers see zero places rather than null.
            results= new PlaceResult();
        }
        return results;
    }

    /**
     * The query is cut down to word characters and spaces, each space becomes %20, and a trailing
     * * makes it a prefix match; for example, "St. Louis" becomes St%20Louis*. The base URL can be
     * replaced through the richface.places.url system property.
     */
    private static String buildPlaceSearchStartsWithUrl(final String query) {
        return System.getProperty("richface.places.url", "https://query.yahooapis.com/v1/public/yql") + "?q=select%20*%20from%20" +
                "geo.places%20where%20text%3D%22'" + query.replaceAll("[^\\w ]+", "").replaceAll(" ", "%20") +
                "*%22&format=json&count=" + MAX_SEARCH_RESULTS + "&appid=YOUR_YAHOO_APP_ID&format=json";
    }

    /**
     * execute() runs the request on the calling thread and blocks until it completes, so on
     * Android this must be called off the main thread. The listener is called only for a
     * successful status with a non-null parse. HTTP errors, I/O failures and non-object JSON are
     * only printed, and the listener hears nothing.
     */
    public static void findLocationsAutocomplete(final String mQuery, final FoundLocationListener listener) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(buildPlaceSearchStartsWithUrl(mQuery))
                .build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            if (response.isSuccessful()) {
                PlaceResult results = convertJsonToPlaceResult(response.body().string());
                if (results != null) {
                    listener.onSuccessResult(results);
                }
            }
        } catch (IOException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    public static void retrieveLocation(final Context context, final MyLocationCallback callback) {
        Log.d(TAG, "retrieveLocation:");

        // The stored name falls back to the WeatherConstants default, and the WeatherLocation it
        // maps to decides which branch runs below.
        String locationPushed = PreferencesUtil.getPrefs(context,
                "WEATHER_LOCATION",
                (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_LOCATION"));
        WeatherLocation location = WeatherLocation.getLocationByName(locationPushed);

        if (WeatherLocation.AUTOMATIC.equals(location)) {
            // Only automatic mode needs fine-location permission; without it, the callback gets
            // null at once on the caller's thread.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "retrieveLocation: No permission granted for location!");
                callback.onRetrieveLocation(null);
            } else {
                try {
                    ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(context);
                    // Requests one update at low-power priority, expiring after 30 seconds; the
                    // 30000 ms interval spans the same window.
                    final LocationRequest req = LocationRequest.create()
                            .setPriority(LocationRequest.PRIORITY_LOW_POWER)
                            .setNumUpdates(1)
                            .setExpirationDuration(TimeUnit.SECONDS.toMillis(30))
                            .setInterval(30000);
                    // Emits null if no location arrives within the timeout
                    Observable<Location> goodEnoughQuicklyOrNothingObservable = locationProvider.getUpdatedLocation(req)
                            .timeout(30, TimeUnit.SECONDS, Observable.just((Location) null), Schedulers.io())
                            .first()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    // The callback runs on the main thread. On error it receives null, as without
                    // permission.
                    goodEnoughQuicklyOrNothingObservable.subscribe(new Action1<Location>() {
                        @Override
                        public void call(Location location) {
                            Log.d(TAG, "call: found location "+location);
                            callback.onRetrieveLocation(location);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "call: error "+throwable);
                            callback.onRetrieveLocation(null);
                        }
                    });
                    goodEnoughQuicklyOrNothingObservable.doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "call: error "+throwable);
                        }
                    });
                } catch (Exception ex1) {
                    // If setting up the request fails, it is only logged and the callback is not
                    // called at all.
                    Log.e(TAG, "onRunTask: ", ex1);
                }
            }
        } else {
            // Manual mode uses the saved city and coordinates; missing coordinates default to 0.0,
            // giving a Location at latitude 0, longitude 0.
            String cityUpdated =  PreferencesUtil.getPrefs(context,
                    "SELECTED_CITY", "");
            float latitude = PreferencesUtil.getPrefs(context,
                    "LATITUDE", (float) 0.0);
            float longitude = PreferencesUtil.getPrefs(context,
                    "LONGITUDE", (float) 0.0);
            Log.d(TAG,"Selected manual location with coordinates: " + "lat " + latitude + ", long " + longitude +
                    " place " + cityUpdated);

            // The city name is used as the Location's provider string, and the callback runs
            // synchronously before retrieveLocation returns.
            Location mCurrentLocation = new Location(cityUpdated);
            mCurrentLocation.setLatitude(latitude);
            mCurrentLocation.setLongitude(longitude);
            callback.onRetrieveLocation(mCurrentLocation);
        }
    }

    /**
     * Called by findLocationsAutocomplete on the thread that ran the search, and only with a
     * non-null result.
     */
    public interface FoundLocationListener {
        void onSuccessResult(PlaceResult results);
    }
}
