/*
 * Offers kilometres and miles, each with a title string and a short label, and restores a unit
 * from its stored name.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum DistanceUnit {
    KM(R.string.title_settings_km, "km"),
    MILES(R.string.title_settings_miles, "mi");

    private int resourceId;
    /**
     * Short display label "km" or "mi", separate from the localised title.
     */
    private String shortCode;
    DistanceUnit(int resourceId, String shortCode) {
        this.resourceId = resourceId;
        this.shortCode = shortCode;
    }

    /**
     * Unknown or null names fall back to MILES even though KM is declared first.
     */
    public static DistanceUnit getUnitByName(String enumName) {
        for (DistanceUnit value : DistanceUnit.values()) {
            if (value.toString().equals(enumName)) return value;
        }
        return MILES;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getShortCode() {
        return shortCode;
    }
}
