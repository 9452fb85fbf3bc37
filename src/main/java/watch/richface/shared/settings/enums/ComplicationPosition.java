/*
 * Names the four complication slots and converts each slot to and from the string key "0" to "3"
 * used to store it.
 */
package watch.richface.shared.settings.enums;

public enum ComplicationPosition {
    TOP("0"),
    RIGHT("1"),
    BOTTOM("2"),
    LEFT("3");

    private String keyValue;

    ComplicationPosition(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    }

    /**
     * Exact string match on the key, so "4", "" or null all resolve to TOP.
     */
    public static ComplicationPosition getComplicationPositionByValue(String keyValue) {
        for (ComplicationPosition value : ComplicationPosition.values()) {
            if (value.keyValue.equals(keyValue)) return value;
        }
        return TOP;
    }
}
