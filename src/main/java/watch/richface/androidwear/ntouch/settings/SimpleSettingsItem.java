/*
 * Settings list entry with only an icon resource and text.
 */
package watch.richface.androidwear.ntouch.settings;

import android.support.annotation.DrawableRes;

public class SimpleSettingsItem extends SettingsItem {
    public SimpleSettingsItem(@DrawableRes int iconRes, String text) {
        super(iconRes, text);
    }
}
