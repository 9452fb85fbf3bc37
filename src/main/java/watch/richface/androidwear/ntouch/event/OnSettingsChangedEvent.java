/*
 * Wraps one SettingsItem, set once in the constructor and read back through a getter, so it can be
 * passed along as an event.
 */
package watch.richface.androidwear.ntouch.event;

import watch.richface.androidwear.ntouch.settings.SettingsItem;

public class OnSettingsChangedEvent {

    private SettingsItem settingsItem;

    public OnSettingsChangedEvent(SettingsItem settingsItem) {
        this.settingsItem = settingsItem;
    }

    public SettingsItem getSettingsItem() {
        return settingsItem;
    }
}
