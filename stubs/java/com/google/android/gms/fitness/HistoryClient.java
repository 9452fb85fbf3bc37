/*
 * Stand-in for play-services-fitness' HistoryClient: the Google Fit history of this device, kept in
 * memory per application (empty at start, so each Robolectric test starts with an empty one).
 * insertData stores data points; readData answers an aggregate request by adding up the stored
 * points per time bucket:
 * - a delta type (steps, distance, calories) gives one point per bucket with each field summed over
 *   the points that start in the bucket, or no point when none do;
 * - activity segments give one activity summary point per activity and bucket, with the segments'
 *   time inside the bucket (FIELD_DURATION, ms).
 * Buckets run from the request's start in steps of the bucket duration, the last one starting
 * before the request's end; points outside the request's range are left out.
 */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

public class HistoryClient {

    private static final Map<Context, List<DataPoint>> HISTORIES = new WeakHashMap<>();

    private final List<DataPoint> history;

    HistoryClient(Context context) {
        synchronized (HISTORIES) {
            List<DataPoint> points = HISTORIES.get(context.getApplicationContext());
            if (points == null) {
                points = new ArrayList<>();
                HISTORIES.put(context.getApplicationContext(), points);
            }
            history = points;
        }
    }

    public Task<Void> insertData(DataSet dataSet) {
        synchronized (history) {
            history.addAll(dataSet.getDataPoints());
        }
        return Tasks.forResult(null);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        long start = request.getStartTime(MILLISECONDS);
        long end = request.getEndTime(MILLISECONDS);
        long step = request.getBucketDuration(MILLISECONDS);
        List<DataPoint> points;
        synchronized (history) {
            points = new ArrayList<>(history);
        }
        List<Bucket> buckets = new ArrayList<>();
        for (long bucketStart = start; bucketStart < end; bucketStart += step) {
            long from = bucketStart;
            long to = Math.min(bucketStart + step, end);
            List<DataSet> dataSets = new ArrayList<>();
            for (int i = 0; i < request.getAggregatedDataTypes().size(); i++) {
                DataType input = request.getAggregatedDataTypes().get(i);
                DataType output = request.getAggregatedOutputDataTypes().get(i);
                DataSet dataSet = DataSet.create(new DataSource.Builder()
                        .setDataType(output).setType(DataSource.TYPE_DERIVED).build());
                if (DataType.AGGREGATE_ACTIVITY_SUMMARY.equals(output)) {
                    summarizeActivities(points, input, from, to, dataSet);
                } else {
                    sumDeltas(points, input, from, to, dataSet);
                }
                dataSets.add(dataSet);
            }
            buckets.add(new Bucket(bucketStart, bucketStart + step, dataSets));
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }

    private static void sumDeltas(List<DataPoint> points, DataType input, long from, long to, DataSet out) {
        DataPoint sum = null;
        for (DataPoint point : points) {
            long time = point.getStartTime(MILLISECONDS);
            if (!point.getDataType().equals(input) || time < from || time >= to) {
                continue;
            }
            if (sum == null) {
                sum = out.createDataPoint().setTimeInterval(from, to, MILLISECONDS);
            }
            for (Field field : input.getFields()) {
                if (field.getFormat() == Field.FORMAT_FLOAT) {
                    sum.getValue(field).setFloat(sum.getValue(field).asFloat() + point.getValue(field).asFloat());
                } else {
                    sum.getValue(field).setInt(sum.getValue(field).asInt() + point.getValue(field).asInt());
                }
            }
        }
        if (sum != null) {
            out.add(sum);
        }
    }

    private static void summarizeActivities(List<DataPoint> points, DataType input, long from, long to, DataSet out) {
        Map<String, Long> byActivity = new LinkedHashMap<>();
        for (DataPoint point : points) {
            long overlap = Math.min(point.getEndTime(MILLISECONDS), to) - Math.max(point.getStartTime(MILLISECONDS), from);
            if (!point.getDataType().equals(input) || overlap <= 0) {
                continue;
            }
            String activity = point.getValue(Field.FIELD_ACTIVITY).asActivity();
            Long duration = byActivity.get(activity);
            byActivity.put(activity, (duration == null ? 0 : duration) + overlap);
        }
        for (Map.Entry<String, Long> entry : byActivity.entrySet()) {
            DataPoint summary = out.createDataPoint().setTimeInterval(from, to, MILLISECONDS);
            summary.getValue(Field.FIELD_ACTIVITY).setActivity(entry.getKey());
            summary.getValue(Field.FIELD_DURATION).setInt(entry.getValue().intValue());
            out.add(summary);
        }
    }
}
