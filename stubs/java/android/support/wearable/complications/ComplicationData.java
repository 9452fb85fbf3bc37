/*
 * Stand-in for the Wear OS support library (not served): ComplicationData, the data a complication
 * provider sends to the watch face (type, texts, icons, images, ranged value, tap action), built
 * with its Builder.
 */
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public class ComplicationData {

    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_NO_PERMISSION = 9;

    public static final int IMAGE_STYLE_PHOTO = 1;

    private final int type;
    private ComplicationText shortText;
    private ComplicationText shortTitle;
    private ComplicationText longText;
    private ComplicationText longTitle;
    private float value;
    private float minValue;
    private float maxValue;
    private Icon icon;
    private Icon smallImage;
    private int imageStyle = IMAGE_STYLE_PHOTO;
    private PendingIntent tapAction;
    private long startTime = 0;
    private long endTime = Long.MAX_VALUE;

    private ComplicationData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * True while the given time lies within the data's start and end time (both included).
     */
    public boolean isActive(long currentTimeMillis) {
        return currentTimeMillis >= startTime && currentTimeMillis <= endTime;
    }

    public ComplicationText getShortText() {
        return shortText;
    }

    public ComplicationText getShortTitle() {
        return shortTitle;
    }

    public ComplicationText getLongText() {
        return longText;
    }

    public ComplicationText getLongTitle() {
        return longTitle;
    }

    public float getValue() {
        return value;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public Icon getIcon() {
        return icon;
    }

    public Icon getSmallImage() {
        return smallImage;
    }

    public int getImageStyle() {
        return imageStyle;
    }

    public PendingIntent getTapAction() {
        return tapAction;
    }

    /**
     * The stub's builder sets only the short text and the tap action, while the library's builder
     * also sets titles, long text, ranged values, icons and images.
     */
    public static final class Builder {
        private final ComplicationData data;

        public Builder(int type) {
            data = new ComplicationData(type);
        }

        public Builder setShortText(ComplicationText shortText) {
            data.shortText = shortText;
            return this;
        }

        public Builder setTapAction(PendingIntent tapAction) {
            data.tapAction = tapAction;
            return this;
        }

        /**
         * Returns the same instance without checking the fields the type requires, unlike the
         * library's build, which throws IllegalStateException when a required field is unset.
         */
        public ComplicationData build() {
            return data;
        }
    }
}
