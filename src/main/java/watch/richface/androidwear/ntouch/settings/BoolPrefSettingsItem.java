package watch.richface.androidwear.ntouch.settings;

import android.support.annotation.DrawableRes;

/**
 * Settings row that switches the boolean stored under its preference key.
 */
public class BoolPrefSettingsItem extends SettingsItem {

    public final String prefKey;

    public BoolPrefSettingsItem(@DrawableRes int iconRes, String text, String prefKey) {
        super(iconRes, text);
        this.prefKey = prefKey;
    }
}
