/*
 * Holds shared time constants and static helpers that turn epoch milliseconds into an upper-cased
 * short weekday name, and a duration into zero-padded hours and minutes text.
 */
package watch.richface.shared.time;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Utilities methods for handling time.
 */
public class TimeUtil {
    public static final int MINUTE_IN_SECONDS = 60;
    public static final int HOUR_IN_MINUTES = MINUTE_IN_SECONDS;
    public static final int HALF_DAY_IN_HOURS = 12;
    public static final int DAY_IN_HOURS = 24;

    private static long convertSecondsToMilliseconds(int seconds) {
        return seconds * 1000L;
    }

    private static long convertMinuteToMilliseconds(int minutes) {
        return minutes * convertSecondsToMilliseconds(MINUTE_IN_SECONDS);
    }

    private static long convertHourToMilliseconds(int hours) {
        // Multiplies by 60 * 60 = 3600 seconds in milliseconds, so 2 hours gives 7,200,000.
        return hours * convertSecondsToMilliseconds(MINUTE_IN_SECONDS * MINUTE_IN_SECONDS);
    }

    public static String getWeekName(long timeInMillis, Calendar calendar) {
        // Overwrites the caller's calendar time. The weekday is taken in that calendar's time zone
        // and named in the default locale.
        calendar.setTimeInMillis(timeInMillis);
        String dayValue = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        return dayValue.toUpperCase();
    }

    public static String formatTimeUnit(long millis) {
        // Minutes are the total minutes minus the whole hours, and hours are not wrapped at 24:
        // 5,400,000 ms gives "01:30" and 90,000,000 ms gives "25:00".
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS.toHours(millis)));
    }

    public static String formatTwoDigitNumber(int number) {
        return String.format("%02d", number);
    }


}
