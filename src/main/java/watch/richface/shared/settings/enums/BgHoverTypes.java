/*
 * Maps two dial numeral styles to a title string and settings icon, and restores a style from its
 * stored constant name.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum BgHoverTypes {

    BG_ARAB_NUMBER(R.string.title_settings_bg_arab_numbers, R.drawable.ic_settings_arab_numbers),
    BG_ROME_NUMBER(R.string.title_settings_bg_rome_numbers, R.drawable.ic_settings_rome_numbers);

    private int resourceId;
    private int drawableId;

    BgHoverTypes(int resourceId, int drawableId) {
        this.resourceId = resourceId;
        this.drawableId = drawableId;
    }

    /**
     * Compares with name(), so a null, differently cased or unknown string returns BG_ARAB_NUMBER.
     */
    public static BgHoverTypes getNumbersByName(String enumName) {
        for (BgHoverTypes value : values()) {
            if (value.name().equals(enumName)) return value;
        }
        return BG_ARAB_NUMBER;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
