package watch.richface.shared.location;

import android.location.Location;

/**
 * Receives the location found by LocationUtil.retrieveLocation, or null when there is none.
 */
public interface MyLocationCallback {
    void onRetrieveLocation(Location location);
}
