/*
 * Tests DateUtil's hour value for 12- and 24-hour displays and where isToday puts the day's edges.
 * Times are built on the current date with the at helper.
 */
package watch.richface.shared.date;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DateUtilTest {

    /**
     * Only hour and minute are set. The date, seconds and milliseconds stay at the current time.
     */
    private static Calendar at(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    @Test
    public void digitalHoursAt12hAnd24h() {
        // In 12-hour mode 00:05 shows 12, noon shows 12 and 13:00 shows 1. In 24-hour mode 00:05
        // shows 0.
        assertEquals(12, DateUtil.getHoursForDigital(at(0, 5), false));
        assertEquals(0, DateUtil.getHoursForDigital(at(0, 5), true));
        assertEquals(12, DateUtil.getHoursForDigital(at(12, 0), false));
        assertEquals(1, DateUtil.getHoursForDigital(at(13, 0), false));
        // getHours gives the hour of day unchanged, 23 for 23:59.
        assertEquals(23, DateUtil.getHours(at(23, 59)));
    }

    @Test
    public void todayEndsAtMidnight() {
        Calendar midnight = at(0, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // The day runs from midnight inclusive to the next midnight exclusive. One millisecond
        // before midnight is yesterday, and one millisecond before the next midnight is still
        // today.
        assertTrue(DateUtil.isToday(midnight.getTimeInMillis()));
        assertFalse(DateUtil.isToday(midnight.getTimeInMillis() - 1));
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        assertFalse(DateUtil.isToday(midnight.getTimeInMillis()));
        assertTrue(DateUtil.isToday(midnight.getTimeInMillis() - 1));
    }
}
