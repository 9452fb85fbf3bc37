/*
 * Settings list entry that carries a non-null PendingIntent and a preference key in addition to
 * the icon resource and text kept by SettingsItem.
 */
package watch.richface.androidwear.ntouch.settings;

import android.app.PendingIntent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public class PendingIntentSettingsItem extends SettingsItem {
    public final PendingIntent intent;
    public final String prefKey;

    public PendingIntentSettingsItem(@DrawableRes int iconRes, String text, @NonNull PendingIntent intent, String prefKey) {
        super(iconRes, text);
        this.intent = intent;
        this.prefKey = prefKey;
    }
}
