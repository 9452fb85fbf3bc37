/*
 * Stand-in for android-reactive-location (not served): ReactiveLocationProvider, handing location
 * requests on to Android's LocationManager and returning them as RxJava Observables.
 */
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class ReactiveLocationProvider {

    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context;
    }

    /**
     * Emits each location update the request asks for: GPS for high accuracy, otherwise the network
     * provider (the passive one when that is off), at the request's interval and smallest
     * displacement. Completes after the request's number of updates; unsubscribing stops them.
     */
    public Observable<Location> getUpdatedLocation(final LocationRequest request) {
        return Observable.create(new Action1<Emitter<Location>>() {
            @Override
            public void call(final Emitter<Location> emitter) {
                final LocationManager locationManager =
                        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                        ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
                if (!locationManager.isProviderEnabled(provider)) {
                    provider = LocationManager.PASSIVE_PROVIDER;
                }

                final LocationListener listener = new LocationListener() {
                    private int updates;

                    @Override
                    public void onLocationChanged(Location location) {
                        emitter.onNext(location);
                        if (++updates >= request.getNumUpdates()) {
                            locationManager.removeUpdates(this);
                            emitter.onCompleted();
                        }
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };

                try {
                    // Updates arrive on the main looper, whichever thread subscribes.
                    locationManager.requestLocationUpdates(provider, request.getInterval(),
                            request.getSmallestDisplacement(), listener, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                    emitter.onError(e);
                    return;
                }
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        locationManager.removeUpdates(listener);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }
}
