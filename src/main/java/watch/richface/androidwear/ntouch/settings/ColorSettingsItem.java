/*
 * Settings list entry for a color choice: on top of the icon resource and text passed to
 * SettingsItem, it holds a preference key, color code, color title and enum order id.
 */
package watch.richface.androidwear.ntouch.settings;

import android.support.annotation.DrawableRes;

public class ColorSettingsItem extends SettingsItem {
    public final String prefKey;
    public final int colorCode;
    public final int colorTitle;
    public final int enumOrderId;

    public ColorSettingsItem(@DrawableRes int iconRes, String text, String prefKey, int colorCode, int colorTitle, int enumOrderId) {
        super(iconRes, text);
        this.prefKey = prefKey;
        this.colorCode = colorCode;
        this.colorTitle = colorTitle;
        this.enumOrderId = enumOrderId;
    }
}
