package watch.richface.androidwear.ntouch.settings;

import android.support.annotation.DrawableRes;

/**
 * One row of a settings list: an icon and a title.
 */
public class SettingsItem {

    @DrawableRes
    public final int iconRes;
    public final String title;

    public SettingsItem(@DrawableRes int iconRes, String text) {
        this.iconRes = iconRes;
        this.title = text;
    }
}
