/*
 * Lets the user search for a place by name and choose it as the custom weather location. Pressing
 * Enter, Done or Next in the text field restarts loader 0 with the typed query. ResultsLoader runs
 * the autocomplete lookup on a background thread, and onLoadFinished hands the places to
 * LocationRecyclerAdapter. onPlaceSelected saves CUSTOM mode, the city name and the coordinates,
 * starts an immediate weather update job and closes the screen.
 */
package watch.richface.androidwear.ntouch.activity;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.WearableRecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.adapter.LocationRecyclerAdapter;
import watch.richface.androidwear.ntouch.job.WeatherUpdateJob;
import watch.richface.androidwear.ntouch.util.Controller;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.location.Place;
import watch.richface.shared.location.PlaceResult;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WeatherLocation;

public class WeatherLocationActivity
        extends WearableActivity
        implements LoaderManager.LoaderCallbacks<List<Place>> {

    private static final String TAG = "WeatherLocationActivity";

    /**
     * Bound in onCreate by ButterKnife, which is why these fields are not private.
     */
    @BindView(R.id.locationRecycleView)
    WearableRecyclerView locationsRecyclerView;
    private LocationRecyclerAdapter locationRecyclerAdapter;
    @BindView(R.id.locationText)
    EditText locationEditText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_location);
        ButterKnife.bind(this);
        locationRecyclerAdapter = new LocationRecyclerAdapter(new Controller(this));
        locationsRecyclerView.setAdapter(locationRecyclerAdapter);
        locationEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so the null check guards only the Enter test. Done and
                // Next still trigger a search when the event is null.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT) {
                    Bundle args = new Bundle();
                    args.putString("query", v.getText().toString());
                    // restartLoader drops any earlier loader with id 0 and its results, then
                    // builds a new one through onCreateLoader with these args, so each submission
                    // runs a fresh search.
                    getLoaderManager().restartLoader(0, args, WeatherLocationActivity.this);
                }
                // Returning false reports the action as not consumed, so the editor's default
                // handling of it still runs.
                return false;
            }
        });
    }


    /**
     * The mode, name and coordinates are saved before the update job starts, so the job reads the
     * new location. The coordinates are narrowed to float, which keeps about seven significant
     * digits: a latitude of 51.507351 is stored as roughly 51.50735.
     */
    public void onPlaceSelected(Place selectedPlace) {
        PreferencesUtil.savePrefs(this, "WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
        PreferencesUtil.savePrefs(this, "SELECTED_CITY", selectedPlace.name);
        PreferencesUtil.savePrefs(this, "LATITUDE", (float) selectedPlace.centroid.latitude);
        PreferencesUtil.savePrefs(this, "LONGITUDE", (float) selectedPlace.centroid.longitude);
        WeatherUpdateJob.startJobNow(this);
        finish();
    }

    @Override
    public Loader<List<Place>> onCreateLoader(int id, Bundle args) {
        // args always comes from the editor listener, so it holds the "query" string.
        String query = args.getString("query");
        return new ResultsLoader(query, this);
    }

    @Override
    public void onLoadFinished(Loader<List<Place>> loader, List<Place> data) {
        // data may be an empty list when the search finds nothing.
        locationRecyclerAdapter.setPlaceList(data);
    }

    @Override
    public void onLoaderReset(Loader<List<Place>> loader) {
        // Passing null clears the list when the loader is reset.
        locationRecyclerAdapter.setPlaceList(null);
    }

    /**
     * Helper class to look up the place query.
     */
    private static class ResultsLoader extends AsyncTaskLoader<List<Place>> {
        /**
         * Last delivered result, kept so onStartLoading can hand it over again without a new
         * search.
         */
        private List<Place> mResults;
        private String mQuery;

        public ResultsLoader(String query, Context context) {
            super(context);
            mQuery = query;
        }

        @Override
        public List<Place> loadInBackground() {
            final List<Place> places = new ArrayList<>();
            LocationUtil.findLocationsAutocomplete(mQuery,
                    new LocationUtil.FoundLocationListener() {
                        @Override
                        public void onSuccessResult(PlaceResult placeResult) {
                            if (placeResult != null) {
                                places.addAll(placeResult.place);
                            }
                        }
                    });
            return places;
        }

        /* Runs on the UI thread */
        @Override
        public void deliverResult(List<Place> places) {
            // The result is cached even while the loader is stopped, but passed on only if it is
            // started.
            mResults = places;
            if (isStarted()) {
                super.deliverResult(places);
            }
        }

        @Override
        protected void onStartLoading() {
            // If we currently have a result available, deliver it
            // immediately.
            if (mResults != null) {
                deliverResult(mResults);
            }
            // force load if content changed or there is no cache
            if (takeContentChanged() || mResults == null) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            // Attempt to cancel the current load task if possible.
            cancelLoad();
        }

        @Override
        protected void onReset() {
            super.onReset();

            // Ensure the loader is stopped
            onStopLoading();
        }
    }
}
