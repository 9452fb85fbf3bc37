/*
 * Passes a place chosen from a list on to the WeatherLocationActivity it was built with, by
 * calling that activity's onPlaceSelected. It keeps no other state.
 */
package watch.richface.androidwear.ntouch.util;

import watch.richface.androidwear.ntouch.activity.WeatherLocationActivity;
import watch.richface.shared.location.Place;

public class Controller {

    private WeatherLocationActivity mView;

    public Controller(WeatherLocationActivity weatherLocationActivity) {
        mView = weatherLocationActivity;
    }

    public void itemSelected(Place selectedPlace) {
        mView.onPlaceSelected(selectedPlace);
    }
}
