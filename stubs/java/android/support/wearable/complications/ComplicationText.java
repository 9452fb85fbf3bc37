/*
 * Stand-in for the Wear OS support library (not served): ComplicationText, a text a complication
 * provider sends to the watch face.
 */
package android.support.wearable.complications;

import android.content.Context;

public class ComplicationText {

    private final CharSequence text;

    private ComplicationText(CharSequence text) {
        this.text = text;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    /**
     * The text to show at the given time; a plain text is the same at every time.
     */
    public CharSequence getText(Context context, long dateTimeMillis) {
        return text;
    }
}
