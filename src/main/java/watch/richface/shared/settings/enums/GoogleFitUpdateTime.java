/*
 * Lists seven refresh intervals for fitness data, each with an icon, a title string and its length
 * in seconds. An interval is restored from its stored name, with HOUR_1 as the fallback.
 */
package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

public enum GoogleFitUpdateTime {
    /**
     * TimeUnit converts when the class loads, so MIN_2 holds 120 and HOUR_12 holds 43200.
     */
    MIN_2(R.drawable.ic_settings_update_2m, R.string.title_setting_2_minutes, TimeUnit.MINUTES.toSeconds(2)),
    MIN_5(R.drawable.ic_settings_update_5m, R.string.title_setting_5_minutes, TimeUnit.MINUTES.toSeconds(5)),
    MIN_10(R.drawable.ic_settings_update_10m, R.string.title_setting_10_minutes, TimeUnit.MINUTES.toSeconds(10)),
    MIN_30(R.drawable.ic_settings_update_30m, R.string.title_setting_30_minutes, TimeUnit.MINUTES.toSeconds(30)),
    HOUR_1(R.drawable.ic_settings_update_1h, R.string.title_setting_1_hour, TimeUnit.HOURS.toSeconds(1)),
    HOUR_4(R.drawable.ic_settings_update_4h, R.string.title_setting_4_hours, TimeUnit.HOURS.toSeconds(4)),
    HOUR_12(R.drawable.ic_settings_update_12h, R.string.title_setting_12_hours, TimeUnit.HOURS.toSeconds(12));

    private int iconId;
    private int resourceId;
    /**
     * Seconds, unlike ScreenTime, whose time is in milliseconds; a caller needing millis must
     * convert, so HOUR_4's 14400 becomes 14400000.
     */
    private long time;

    GoogleFitUpdateTime(int iconId, int resourceId, long time) {
        this.iconId = iconId;
        this.resourceId = resourceId;
        this.time = time;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public long getTime() {
        return time;
    }

    /**
     * Exact match on the constant name, so "MIN_15" or null gives HOUR_1, which is 3600 seconds.
     */
    public static GoogleFitUpdateTime getTimeByName(String updateTimeName) {
        for (GoogleFitUpdateTime value : GoogleFitUpdateTime.values()) {
            if (value.toString().equals(updateTimeName)) return value;
        }
        return HOUR_1;
    }
}
