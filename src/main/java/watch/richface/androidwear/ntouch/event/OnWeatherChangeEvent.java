package watch.richface.androidwear.ntouch.event;

/**
 * Object that notifies the Watchface that weather has changed
 */
public class OnWeatherChangeEvent {
}
