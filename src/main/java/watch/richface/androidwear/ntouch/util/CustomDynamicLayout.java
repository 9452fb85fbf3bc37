package watch.richface.androidwear.ntouch.util;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;

/**
 * The text of a long complication laid out over the given width.
 */
public class CustomDynamicLayout extends DynamicLayout {

    public CustomDynamicLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment alignment,
                               float spacingMultiplier, float spacingAddition, boolean includePadding) {
        super(text, paint, width, alignment, spacingMultiplier, spacingAddition, includePadding);
    }
}
