/*
 * Names each color setting a picker dialog can edit, so the chosen color returns tagged with its
 * target.
 */
package watch.richface.androidwear.ntouch.component;

public enum  ColorPickerComponent {
    WATCH_INTERACTIVE,
    WATCH_AMBIENT,
    CIRCLE,
    HOUR,
    MINUTE,
    SECONDS,
    MONTH_DATE,
    WEATHER,
    SMS,
    CALLS,
    BATTERY_PHONE,
    BATTERY_WATCH,
    MARKERS,
    HANDS,
    TEXT_INTERACTIVE,
    TEXT_AMBIENT,
    BORDER,
    BORDER_AMBIENT
}
