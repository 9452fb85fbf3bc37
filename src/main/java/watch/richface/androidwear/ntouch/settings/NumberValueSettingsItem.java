/*
 * Settings list entry for a numeric value, adding only a non-null preference key to the icon and
 * text held by SettingsItem.
 */
package watch.richface.androidwear.ntouch.settings;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public class NumberValueSettingsItem extends SettingsItem {

    public final String prefKey;

    public NumberValueSettingsItem(@DrawableRes int iconRes, String text, @NonNull String prefKey) {
        super(iconRes, text);
        this.prefKey = prefKey;
    }
}
