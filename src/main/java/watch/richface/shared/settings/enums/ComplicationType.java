/*
 * Lists the sixteen kinds of content a complication slot can show, each with a settings icon and a
 * title string. getComplicationByName restores a kind from its stored constant name. Unknown names
 * resolve to NONE, not to the first constant, EXTERNAL.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum ComplicationType {
    /**
     * Constructor order is icon drawable first, then title string; swapping them would still
     * compile because both are ints.
     */
    EXTERNAL(R.drawable.ic_settings_external_complications, R.string.title_complication_external),
    NONE(R.drawable.ic_none, R.string.title_complication_none),
    DATE(R.drawable.ic_settings_date, R.string.title_complication_date),
    DIGITAL_TIME(R.drawable.ic_settings_digital_time, R.string.title_complication_digital_time),
    WEATHER(R.drawable.ic_settings_weather, R.string.title_complication_weather),
    WATCH_BATTERY(R.drawable.ic_settings_watch_battery, R.string.title_complication_watch_battery),
    PHONE_BATTERY(R.drawable.ic_settings_phone_battery, R.string.title_complication_phone_battery),
    WATCH_PHONE_BATTERY(R.drawable.ic_settings_phone_watch_battery, R.string.title_complication_watch_phone_battery),
    FIT_STEPS(R.drawable.ic_settings_steps, R.string.title_complication_steps),
    FIT_DISTANCE(R.drawable.ic_settings_distance, R.string.title_complication_distance),
    FIT_WALKING(R.drawable.ic_settings_walking, R.string.title_complication_walking),
    FIT_RUNNING(R.drawable.ic_settings_running, R.string.title_complication_running),
    FIT_BIKING(R.drawable.ic_settings_biking, R.string.title_complication_biking),
    FIT_CALORIES(R.drawable.ic_settings_calories, R.string.title_complication_calories),
    FIT_STATS(R.drawable.ic_settings_stats, R.string.title_complication_stats),
    STOPWATCH(R.drawable.ic_settings_stopwatch, R.string.title_complication_stopwatch),
    /**
     * The lone semicolon ends the constant list after a trailing comma, so new constants can be
     * appended without editing the STOPWATCH line.
     */
    ;

    private int iconId;
    private int resourceId;

    ComplicationType(int iconId, int resourceId) {
        this.iconId = iconId;
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Compares with toString(), the constant name here, so renaming a constant makes previously
     * stored names fall back to NONE.
     */
    public static ComplicationType getComplicationByName(String enumName) {
        for (ComplicationType value : ComplicationType.values()) {
            if (value.toString().equals(enumName)) return value;
        }
        return NONE;
    }

}
