package watch.richface.androidwear.ntouch.adapter;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.location.Place;
import watch.richface.shared.location.PlaceResult;

/**
 * Looks up the places for a query on a background thread, for the phone's location dialog.
 */
public class PlaceResultsLoader extends AsyncTaskLoader<List<Place>> {
    private List<Place> mResults;
    private String mQuery;

    public PlaceResultsLoader(String query, Context context) {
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
        mResults = places;
        if (isStarted()) {
            super.deliverResult(places);
        }
    }

    @Override
    protected void onStartLoading() {
        // If we currently have a result available, deliver it immediately.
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
