/*
 * Enumerates eighteen options with no attached data and no lookup helper, so Enum.valueOf is the
 * way back from a name and throws IllegalArgumentException on an unknown one.
 */
package watch.richface.shared.settings.enums;

public enum WatchOption {
        CLOCK,
        STOPWATCH,
        FORECAST,
        PLAYER,
        COMPASS,
        MENU,
        ACTIVE_TIME,
        STEPS,
        CALORIES,
        HEART_RATE,
        DISTANCE,
        ACTIVITY_RUNNING,
        ACTIVITY_BIKING,
        ACTIVITY_WALKING,
        MONTH_VIEW,
        WEEK_VIEW,
        TODAY_VIEW,
        DATE
}
