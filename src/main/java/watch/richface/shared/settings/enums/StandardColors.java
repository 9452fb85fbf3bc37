/*
 * Offers five accent colours, each as a colour resource id with a title string, and maps a stored
 * resource id back to its constant.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum StandardColors {
    BLUE(R.color.blue, R.string.title_blue),
    ORANGE(R.color.orange, R.string.title_orange),
    RED(R.color.red, R.string.title_red),
    GREEN(R.color.green, R.string.title_green),
    YELLOW(R.color.yellow, R.string.title_yellow);

    /**
     * Holds an R.color resource id, not an ARGB value, so it must be resolved through resources
     * before drawing.
     */
    private int colorCode;
    private int resourceId;

    StandardColors(int colorCode, int resourceId) {
        this.colorCode = colorCode;
        this.resourceId = resourceId;
    }

    /**
     * Because matching is on resource ids, a resolved ARGB colour never matches and yields BLUE.
     */
    public static StandardColors getColorByColorCode(int colorCode) {
        for (StandardColors value : StandardColors.values()) {
            if (value.colorCode == colorCode) return value;
        }
        return BLUE;
    }

    public int getColorCode() {
        return colorCode;
    }

    public int getResourceId() {
        return resourceId;
    }
}
