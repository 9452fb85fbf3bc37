package watch.richface.shared.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    private DateUtil() {
    }

    /**
     * Hour of the day, 0 to 23.
     */
    public static int getHours(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 0 to 23 in 24h format; otherwise 1 to 12, so midnight and noon read 12.
     */
    public static int getHoursForDigital(Calendar calendar, boolean use24hFormat) {
        if (use24hFormat) {
            return calendar.get(Calendar.HOUR_OF_DAY);
        }
        int hour = calendar.get(Calendar.HOUR);
        return hour == 0 ? 12 : hour;
    }

    public static int getMinutes(Calendar calendar) {
        return calendar.get(Calendar.MINUTE);
    }

    public static int getSeconds(Calendar calendar) {
        return calendar.get(Calendar.SECOND);
    }

    public static String getDayOfMonthAsString(Calendar calendar) {
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Short weekday name in the default locale, for example "Mon".
     */
    public static String getDayOfWeekShort(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("EEE", Locale.getDefault());
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * True when the time falls on the current calendar day in the default time zone.
     */
    public static boolean isToday(long timeInMillis) {
        Calendar today = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(timeInMillis);
        return today.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }
}
