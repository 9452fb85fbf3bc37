/*
 * Runs on the IntentService worker thread. onHandleIntent calls readFitnessData, which makes one
 * Fit history request for daily aggregates, turns each bucket into a DailyFitnessDataSummary and
 * passes the list to getSummary for the period totals and chart days. The start-of-day, week and
 * month helpers give midnights in the device's default time zone and locale. A failed or
 * interrupted read is only logged, so nothing is sent or stored.
 */
package watch.richface.shared.fit.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.ntouch.application.RichfacePhoneApplication;
import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.CaloriesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.DistanceData;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.fit.StepHistory;
import watch.richface.shared.fit.TotalDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.util.Sender;

/**
 * Reads the day buckets of steps, distance, calories and activity time from Google Fit history and
 * builds a FitnessDataSummary. In the phone app the summary goes to the watch as JSON under
 * GOOGLE_FIT_DATA; in the watch app it is stored in ConfigData and the face is told to update.
 */
public class GoogleFitUpdateService extends IntentService {

    private static final String TAG = "GoogleFitUpdateService";

    /**
     * Days drawn as bars, today included.
     */
    static final int CHART_DAYS = 5;

    public GoogleFitUpdateService() {
        super(TAG);
    }

    public static void startServiceFromWear(Context context) {
        // IntentService queues the intents and handles them one at a time off the main thread, so
        // repeated starts give reads in sequence.
        context.startService(new Intent(context, GoogleFitUpdateService.class));
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            // The current time is taken once, so every period start and the range end refer to the
            // same instant.
            FitnessDataSummary fitnessDataSummary = readFitnessData(System.currentTimeMillis());
            // The Application class decides the path: the phone app's class sends the summary, and
            // any other class stores it locally.
            if (getApplication() instanceof RichfacePhoneApplication) {
                DataMap dataMap = new DataMap();
                dataMap.putString(GoogleFitConstants.KEY_GOOGLE_FIT_DATA, new Gson().toJson(fitnessDataSummary));
                Sender.sendGoogleFitDataToWear(this, dataMap);
            } else {
                ConfigData.get().fitnessDataSummary = fitnessDataSummary;
                ConstantsDataUtil.parseFitData();
                // A fresh timestamp makes the stored value differ on every run, even when the Fit
                // data is unchanged.
                PreferencesUtil.savePrefs(this, "UPDATE_COMPONENTS", new Date().getTime());
            }
        } catch (ExecutionException | InterruptedException e) {
            // Only these two exceptions are caught. Neither the send nor the store runs, so any
            // earlier summary stays as it was.
            Log.e(TAG, "Google Fit history not read", e);
        }
    }

    /**
     * One read in day buckets from the earliest of: the first chart day, the start of this week
     * and the start of this month, until now. Blocks, so it must not run on the main thread.
     */
    FitnessDataSummary readFitnessData(long now) throws ExecutionException, InterruptedException {
        long todayStart = startOfDay(now, 0);
        // CHART_DAYS - 1 days back from today's midnight. With 5 chart days and now on a Friday,
        // this is Monday's midnight, so the chart covers Monday to Friday.
        long chartStart = startOfDay(now, CHART_DAYS - 1);
        long weekStart = startOfWeek(now);
        long monthStart = startOfMonth(now);

        DataReadRequest request = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                .aggregate(DataType.TYPE_CALORIES_EXPENDED, DataType.AGGREGATE_CALORIES_EXPENDED)
                .aggregate(DataType.TYPE_ACTIVITY_SEGMENT, DataType.AGGREGATE_ACTIVITY_SUMMARY)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(Math.min(chartStart, Math.min(weekStart, monthStart)), now, TimeUnit.MILLISECONDS)
                .build();

        // Distance data in Google Fit needs the location read scope as well as the activity scope.
        GoogleSignInAccount account = GoogleSignIn.getAccountForScopes(this,
                Fitness.SCOPE_ACTIVITY_READ, Fitness.SCOPE_LOCATION_READ);
        // This await has no timeout, so the worker thread waits until Fit answers. A failure
        // surfaces as ExecutionException.
        DataReadResponse response = Tasks.await(Fitness.getHistoryClient(this, account).readData(request));

        List<DailyFitnessDataSummary> days = new ArrayList<>();
        for (Bucket bucket : response.getBuckets()) {
            days.add(getDailySummary(bucket));
        }
        return getSummary(days, todayStart, weekStart, monthStart);
    }

    /**
     * Today's totals only when today has data; week and month totals always (zero without data).
     */
    static FitnessDataSummary getSummary(List<DailyFitnessDataSummary> days, long todayStart, long weekStart, long monthStart) {
        // Today stays null unless today's bucket has data, which is what hasTodayData reports.
        TotalDataSummary today = null;
        TotalDataSummary week = new TotalDataSummary();
        TotalDataSummary month = new TotalDataSummary();
        for (DailyFitnessDataSummary day : days) {
            if (isInPeriod(day, monthStart)) {
                month.add(day);
            }
            if (isInPeriod(day, weekStart)) {
                week.add(day);
            }
            // Only a bucket starting within about 12 hours of todayStart passes isInPeriod, so at
            // most today's bucket fills this total.
            if (isInPeriod(day, todayStart) && hasData(day)) {
                today = new TotalDataSummary();
                today.add(day);
            }
        }
        // Keeps the last CHART_DAYS entries in list order. With 9 buckets, indices 4 to 8 remain;
        // with 3 buckets, all 3 remain. The copy no longer depends on the days list.
        List<DailyFitnessDataSummary> chartDays = new ArrayList<>(days.subList(Math.max(0, days.size() - CHART_DAYS), days.size()));
        return new FitnessDataSummary(chartDays, today, week, month);
    }

    /**
     * Day buckets are 24 hours from a midnight, so across a daylight saving change they start an
     * hour off midnight; a bucket belongs to the period when most of it lies after the period's
     * start.
     */
    static boolean isInPeriod(DailyFitnessDataSummary day, long periodStart) {
        // For a period starting at midnight, a bucket starting at 23:00 the evening before counts,
        // since 11:00 is after 00:00. A bucket starting a day earlier gives 11:00 of the previous
        // day and does not count.
        return day.getStartTime() + TimeUnit.HOURS.toMillis(12) >= periodStart;
    }

    private static boolean hasData(DailyFitnessDataSummary day) {
        // One kind of data is enough, e.g. a day with only an activity segment has data.
        return day.getSteps() != null || day.getDistance() != null || day.getCalories() != null
                || !day.getActivities().isEmpty();
    }

    private static DailyFitnessDataSummary getDailySummary(Bucket bucket) {
        DailyFitnessDataSummary day = new DailyFitnessDataSummary(bucket.getStartTime(TimeUnit.MILLISECONDS),
                bucket.getEndTime(TimeUnit.MILLISECONDS));
        // Each loop sets its field only from the points it finds; a later point replaces an
        // earlier one. A day with no point keeps the field null, which the has- checks and
        // TotalDataSummary rely on.
        for (DataPoint dataPoint : bucket.getDataSet(DataType.AGGREGATE_STEP_COUNT_DELTA).getDataPoints()) {
            StepHistory stepHistory = new StepHistory();
            stepHistory.setStepsCount(dataPoint.getValue(Field.FIELD_STEPS).asInt());
            day.setSteps(stepHistory);
        }
        for (DataPoint dataPoint : bucket.getDataSet(DataType.AGGREGATE_DISTANCE_DELTA).getDataPoints()) {
            DistanceData distanceData = new DistanceData();
            distanceData.setDistance(dataPoint.getValue(Field.FIELD_DISTANCE).asFloat());
            day.setDistance(distanceData);
        }
        for (DataPoint dataPoint : bucket.getDataSet(DataType.AGGREGATE_CALORIES_EXPENDED).getDataPoints()) {
            CaloriesData caloriesData = new CaloriesData();
            caloriesData.setCalories(dataPoint.getValue(Field.FIELD_CALORIES).asFloat());
            day.setCalories(caloriesData);
        }
        for (DataPoint dataPoint : bucket.getDataSet(DataType.AGGREGATE_ACTIVITY_SUMMARY).getDataPoints()) {
            // The duration is read as int milliseconds and kept as float; TotalDataSummary casts
            // it back to long.
            day.getActivities().add(new ActivitiesData(dataPoint.getValue(Field.FIELD_ACTIVITY).asActivity(),
                    dataPoint.getValue(Field.FIELD_DURATION).asInt()));
        }
        return day;
    }

    private static Calendar midnight(long time) {
        // Calendar.getInstance uses the default time zone and locale, so every period start
        // follows the device's zone and first weekday.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    static long startOfDay(long time, int daysBack) {
        Calendar calendar = midnight(time);
        // Calendar.add on DATE crosses month and year boundaries, e.g. four days back from 2 March
        // is 26 February in a non-leap year.
        calendar.add(Calendar.DATE, -daysBack);
        return calendar.getTimeInMillis();
    }

    static long startOfWeek(long time) {
        Calendar calendar = midnight(time);
        // Adding 7 before the modulo keeps the result non-negative. With Monday as the first day
        // (2) and today a Sunday (1), (1 - 2 + 7) % 7 = 6 days back.
        int daysIntoWeek = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.add(Calendar.DATE, -daysIntoWeek);
        return calendar.getTimeInMillis();
    }

    static long startOfMonth(long time) {
        Calendar calendar = midnight(time);
        // midnight has already cleared the time of day, so setting day 1 gives the month's first
        // midnight.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
