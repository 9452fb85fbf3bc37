/*
 * Pairs each of six selectable backgrounds with a matching text colour and a title string, and
 * turns stored numbers back into a constant. A setting can be stored either as the constant's
 * position or as its background colour value. getColorById reads the position and getByIdColor
 * reads the colour, and both fall back to BG_COLOR_1 when nothing matches.
 */
package watch.richface.shared.settings.enums;

import android.graphics.Color;

import watch.richface.shared.R;

public enum BgColor {

    BG_COLOR_1(Color.parseColor("#111111"), Color.parseColor("#999999"), R.string.title_settings_bg_color_1),
    BG_COLOR_2(Color.parseColor("#09121C"), Color.parseColor("#26C9FF"), R.string.title_settings_bg_color_2),
    BG_COLOR_3(Color.parseColor("#1A0000"), Color.parseColor("#FFBFBF"), R.string.title_settings_bg_color_3),
    BG_COLOR_4(Color.parseColor("#09130A"), Color.parseColor("#B3FF99"), R.string.title_settings_bg_color_4),
    BG_COLOR_5(Color.parseColor("#111112"), Color.parseColor("#FFFF73"), R.string.title_settings_bg_color_5),
    BG_COLOR_6(Color.parseColor("#111113"), Color.parseColor("#CC99FF"), R.string.title_settings_bg_color_6);

    /**
     * Packed ARGB int from Color.parseColor; six-digit strings get full alpha, so "#111111"
     * becomes 0xFF111111.
     */
    private int colorId;
    private int textColorId;
    private int resourceId;

    BgColor(int colorId, int textColorId, int resourceId) {
        this.colorId = colorId;
        this.textColorId = textColorId;
        this.resourceId = resourceId;
    }


    /**
     * Matches by ordinal, so 2 gives BG_COLOR_3 and 6 or -1 gives BG_COLOR_1; reordering the
     * constants changes what saved ids mean.
     */
    public static BgColor getColorById(int id) {
        for (BgColor value : values()) {
            if (value.ordinal() == id) return value;
        }
        return BG_COLOR_1;
    }

    /**
     * Needs the exact ARGB value, alpha included; BG_COLOR_5 and BG_COLOR_6 differ only in their
     * last byte and still resolve apart.
     */
    public static BgColor getByIdColor(int id) {
        for (BgColor value : values()) {
            if (value.colorId == id) return value;
        }
        return BG_COLOR_1;
    }


    public int getResourceId() {
        return resourceId;
    }

    /**
     * Enum constants are process-wide singletons, so this changes the title for every holder of
     * the constant.
     */
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getColorId() {
        return colorId;
    }

    public int getTextColorId() {
        return textColorId;
    }
}
