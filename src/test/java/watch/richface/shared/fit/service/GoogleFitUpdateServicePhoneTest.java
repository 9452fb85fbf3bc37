/*
 * Checks the phone's side of Fit: history is seeded for today and yesterday, then
 * GoogleFitUpdateService gets a start command. The test polls the main looper and
 * WearConnectionHelper's log until the fit data item appears. It parses the summary JSON out of
 * that log line and checks the day buckets, today's steps and yesterday's totals and activity.
 */
package watch.richface.shared.fit.service;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.FitnessDataSummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * P9: the phone reads its Fit history in day buckets and sends the summary to the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitUpdateServicePhoneTest {

    @Test
    public void fitHistoryIsReadAndSentToTheWatch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // startOfDay(now, n) is the start of the day n days back: 0 gives today's midnight, 1
        // yesterday's.
        long todayStart = GoogleFitUpdateService.startOfDay(now, 0);
        long yesterdayStart = GoogleFitUpdateService.startOfDay(now, 1);
        // Halfway between midnight and now is always inside today, even shortly after midnight.
        FitHost.steps(context, todayStart + (now - todayStart) / 2, 1200);
        // Yesterday's two step points, at 09:00 and 18:00, should add up to 3000 + 500 = 3500.
        FitHost.steps(context, yesterdayStart + TimeUnit.HOURS.toMillis(9), 3000);
        FitHost.steps(context, yesterdayStart + TimeUnit.HOURS.toMillis(18), 500);
        FitHost.distanceAndCalories(context, yesterdayStart + TimeUnit.HOURS.toMillis(9), 2500f, 180f);
        FitHost.activity(context, "running", yesterdayStart + TimeUnit.HOURS.toMillis(9),
                yesterdayStart + TimeUnit.HOURS.toMillis(9) + TimeUnit.MINUTES.toMillis(20));

        // startCommand passes flags 0 and start id 1. The work finishes asynchronously, hence the
        // polling below.
        Robolectric.buildService(GoogleFitUpdateService.class).create().startCommand(0, 1);
        String json = null;
        // At most 100 rounds, each idling the main looper so posted callbacks run and then
        // sleeping 50 ms, so about five seconds plus idle time. The loop stops once the line is
        // found.
        for (int i = 0; i < 100 && json == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WearConnectionHelper")) {
                if (item.msg.contains("path /ntouch_wear_google_fit_data")) {
                    // The JSON starts after "GOOGLE_FIT_DATA=", which is 16 characters. The final
                    // character, the DataMap's closing brace, is dropped.
                    json = item.msg.substring(item.msg.indexOf("GOOGLE_FIT_DATA=") + 16, item.msg.length() - 1);
                }
            }
            Thread.sleep(50);
        }

        assertNotNull(json);
        FitnessDataSummary sent = new Gson().fromJson(json, FitnessDataSummary.class);
        List<DailyFitnessDataSummary> days = sent.getDataSummaries();
        // The summary holds CHART_DAYS day buckets, and the last one starts at today's midnight.
        assertEquals(GoogleFitUpdateService.CHART_DAYS, days.size());
        assertEquals(todayStart, days.get(days.size() - 1).getStartTime());
        assertEquals(1200, sent.getTodayDataSummary().getSteps());
        DailyFitnessDataSummary yesterday = days.get(days.size() - 2);
        assertEquals(3500, yesterday.getSteps().getStepsCount());
        assertEquals(2500f, yesterday.getDistance().getDistance(), 0.01f);
        assertEquals(180f, yesterday.getCalories().getCalories(), 0.01f);
        assertEquals("running", yesterday.getActivities().get(0).getType());
        // An activity's value is its duration in milliseconds: 20 minutes is 1,200,000.
        assertEquals(TimeUnit.MINUTES.toMillis(20), (long) yesterday.getActivities().get(0).getValue());
    }
}
