/*
 * Holds six colour presets as hue, saturation and brightness offsets plus a text colour and a
 * title string. A preset can be restored from its constant name or from its ordinal, and both
 * lookups return BG_COLOR_1 when nothing matches.
 */
package watch.richface.shared.settings.enums;

import android.graphics.Color;

import watch.richface.shared.R;

public enum BgHueSatColors {

    /**
     * BG_COLOR_1 and BG_COLOR_3 both carry all-zero offsets and differ only in text colour and
     * title.
     */
    BG_COLOR_1(0, 0, 0, Color.parseColor("#999999"), R.string.title_settings_bg_color_1),
    BG_COLOR_2(-150, 80, 10, Color.parseColor("#26C9FF"), R.string.title_settings_bg_color_2),
    BG_COLOR_3(0, 0, 0, Color.parseColor("#FFBFBF"), R.string.title_settings_bg_color_3),
    BG_COLOR_4(122, -37, 80, Color.parseColor("#B3FF99"), R.string.title_settings_bg_color_4),
    BG_COLOR_5(60, 22, 130, Color.parseColor("#FFFF73"), R.string.title_settings_bg_color_5),
    BG_COLOR_6(-80, 2, 40, Color.parseColor("#CC99FF"), R.string.title_settings_bg_color_6);

    /**
     * Offsets are signed and span -150 to 130 across the presets; the setters below change them on
     * the shared constant for the whole process.
     */
    private int hueValue;
    private int satValue;
    private int brigthValue;
    private int colorId;
    private int resourceId;

    BgHueSatColors(int hueValue, int satValue, int brigtnessValue, int colorId, int resourceId) {
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brigthValue = brigtnessValue;
        this.colorId = colorId;
        this.resourceId = resourceId;
    }

    /**
     * Uses toString(), which is the constant name because it is not overridden; null or unknown
     * input gives BG_COLOR_1.
     */
    public static BgHueSatColors getHueSatByName(String stringValue) {
        for (BgHueSatColors value : values()) {
            if (value.toString().equals(stringValue)) return value;
        }
        return BG_COLOR_1;
    }

    /**
     * Ordinal 1 gives BG_COLOR_2 with offsets -150, 80 and 10; any id outside 0 to 5 gives
     * BG_COLOR_1.
     */
    public static BgHueSatColors getHueSatById(int id) {
        for (BgHueSatColors value : values()) {
            if (value.ordinal() == id) return value;
        }
        return BG_COLOR_1;
    }

    public int getHueValue() {
        return hueValue;
    }

    public void setHueValue(int hueValue) {
        this.hueValue = hueValue;
    }

    public int getSatValue() {
        return satValue;
    }

    public void setSatValue(int satValue) {
        this.satValue = satValue;
    }

    public int getBrigthValue() {
        return brigthValue;
    }

    public void setBrigthValue(int brigthValue) {
        this.brigthValue = brigthValue;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getColorId() {
        return colorId;
    }
}
