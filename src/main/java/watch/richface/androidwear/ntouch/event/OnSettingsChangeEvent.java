/*
 * Carries the list of changed setting keys, stored by reference as given, and logs it when
 * constructed.
 */
package watch.richface.androidwear.ntouch.event;

import android.util.Log;

import java.util.List;

public class OnSettingsChangeEvent {
    private List<String> keys = null;

    public OnSettingsChangeEvent(List<String> keys) {
        Log.d("OnSettingsChangeEvent", "OnSettingsChangeEvent() called with: " + "keys = [" + keys + "]");
        this.keys = keys;
    }

    public List<String> getKeys() {
        return keys;
    }
}
