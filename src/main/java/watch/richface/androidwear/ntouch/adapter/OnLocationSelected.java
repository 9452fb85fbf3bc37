/*
 * Empty marker event that CityAdapter posts on EventBus after it has saved a chosen city.
 */
package watch.richface.androidwear.ntouch.adapter;

public class OnLocationSelected {
}
