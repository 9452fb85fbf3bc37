/*
 * Settings list entry backed by an enum value, holding the enum and its preference key alongside
 * the icon and text.
 */
package watch.richface.androidwear.ntouch.settings;

import android.support.annotation.DrawableRes;

public class EnumSettingsItem extends SettingsItem {

    public final String prefKey;
    /**
     * Not final, unlike prefKey, so the enum value can be replaced after construction.
     */
    public Enum anEnum;

    public EnumSettingsItem(@DrawableRes int iconRes, String text, Enum anEnum, String prefKey) {
        super(iconRes, text);
        this.anEnum = anEnum;
        this.prefKey = prefKey;
    }
}
