/*
 * Tests the watch reading Fit on its own. onHandleIntent runs on a worker thread against seeded
 * history, then day splitting at midnight and today's values in ConfigData are checked. A second
 * test calls the static getSummary on hand-built days to check week and month totals, the five-day
 * chart and isInPeriod across a bucket shifted by an hour.
 */
package watch.richface.shared.fit.service;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.fit.StepHistory;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The watch reads Fit itself (GoogleFitUpdateJob.startServiceFromWear, sign-in on the watch): data
 * is split into days at midnight and today's totals reach ConfigData.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitUpdateServiceTest {

    private static final long HOUR = TimeUnit.HOURS.toMillis(1);

    @Test
    public void watchReadSplitsAtMidnightAndStoresToday() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        long todayStart = GoogleFitUpdateService.startOfDay(now, 0);
        // One millisecond before today's midnight, so these 700 steps belong to yesterday's
        // bucket.
        FitHost.steps(context, todayStart - 1, 700);
        FitHost.steps(context, todayStart + (now - todayStart) / 2, 250);
        // 23:30 to 00:30: half of the walk is yesterday's.
        FitHost.activity(context, "walking", todayStart - HOUR / 2, Math.min(now, todayStart + HOUR / 2));

        GoogleFitUpdateService service = Robolectric.buildService(GoogleFitUpdateService.class).create().get();
        // onHandleIntent is called directly with a null intent on its own thread. join waits for
        // it to finish before the results are read.
        Thread thread = new Thread(() -> service.onHandleIntent(null));
        thread.start();
        thread.join();

        FitnessDataSummary summary = ConfigData.get().fitnessDataSummary;
        List<DailyFitnessDataSummary> days = summary.getDataSummaries();
        assertEquals(700, days.get(days.size() - 2).getSteps().getStepsCount());
        // The walk is split at midnight: yesterday's bucket gets its first half hour.
        assertEquals(HOUR / 2, (long) days.get(days.size() - 2).getActivities().get(0).getValue());
        assertEquals(250, ConfigData.get().currentSteps);
        // Today gets the rest of the walk up to now, e.g. at 00:10 that is ten minutes, otherwise
        // the full half hour.
        assertEquals(Math.min(now - todayStart, HOUR / 2), ConfigData.get().currentWalkingDuration);
        assertTrue(PreferencesUtil.getPrefs(context, "UPDATE_COMPONENTS", 0L) > 0);
    }

    @Test
    public void daysCountTowardsWeekAndMonthAndTheChartKeepsTheLastFive() {
        // Seven days, 26 September to 2 October 2019; the week starts on the 30th.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2019, Calendar.SEPTEMBER, 26, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        List<DailyFitnessDataSummary> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // The 29th bucket starts an hour early, as after a daylight saving change.
            long start = calendar.getTimeInMillis() - (i == 3 ? HOUR : 0);
            DailyFitnessDataSummary day = new DailyFitnessDataSummary(start, start + TimeUnit.DAYS.toMillis(1));
            if (i < 6) {
                StepHistory steps = new StepHistory();
                // Steps are 1, 2, 4, 8, 16 and 32 for 26 September to 1 October, so each sum shows
                // which days were counted. 2 October has no steps.
                steps.setStepsCount(1 << i);
                day.setSteps(steps);
            }
            days.add(day);
            calendar.add(Calendar.DATE, 1);
        }
        // Today is 2 October, the week starts 30 September and the month starts 1 October.
        long todayStart = days.get(6).getStartTime();
        long weekStart = days.get(4).getStartTime();
        long monthStart = days.get(5).getStartTime();

        FitnessDataSummary summary = GoogleFitUpdateService.getSummary(days, todayStart, weekStart, monthStart);

        // Today's bucket has no steps set, and the test expects no today summary for it.
        assertNull(summary.getTodayDataSummary());
        // The week counts 30 September (16) and 1 October (32), giving 48. The month counts only 1
        // October, giving 32.
        assertEquals(16 + 32, summary.getWeekDataSummary().getSteps());
        assertEquals(32, summary.getMonthDataSummary().getSteps());
        // Only the last five days, 28 September to 2 October, are kept for the chart, so the first
        // is days.get(2).
        assertEquals(5, summary.getDataSummaries().size());
        assertEquals(days.get(2).getStartTime(), summary.getDataSummaries().get(0).getStartTime());
        // sept29 is the end of the 28 September bucket. It lies inside the 29th's bucket, which
        // starts an hour earlier, but not in the 28th's, so a bucket's end is exclusive.
        long sept29 = days.get(2).getStartTime() + TimeUnit.DAYS.toMillis(1);
        assertTrue(GoogleFitUpdateService.isInPeriod(days.get(3), sept29));
        assertFalse(GoogleFitUpdateService.isInPeriod(days.get(2), sept29));
    }
}
