/*
 * Test helper that writes raw data points into Google Fit history through the History client for
 * the default sign-in account, so services under test can read them back. Each method builds one
 * DataSet per data type, adds a single point and inserts it. Step, distance and calorie points are
 * instants whose start equals their end. Activity points cover a segment from start to end.
 */
package watch.richface.shared.fit.service;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

/**
 * Does Google Fit's part in tests: records data points into the device's Fit history.
 */
final class FitHost {

    private FitHost() {
    }

    static void steps(Context context, long time, int steps) {
        DataSet dataSet = dataSet(DataType.TYPE_STEP_COUNT_DELTA);
        // Start and end are both time, so the step delta sits at one instant and falls into
        // whichever day bucket contains it.
        DataPoint point = dataSet.createDataPoint().setTimeInterval(time, time, MILLISECONDS);
        point.getValue(Field.FIELD_STEPS).setInt(steps);
        dataSet.add(point);
        insert(context, dataSet);
    }

    /**
     * Distance and calories are separate data types, so each needs its own DataSet and insert.
     */
    static void distanceAndCalories(Context context, long time, float meters, float calories) {
        DataSet distance = dataSet(DataType.TYPE_DISTANCE_DELTA);
        DataPoint point = distance.createDataPoint().setTimeInterval(time, time, MILLISECONDS);
        point.getValue(Field.FIELD_DISTANCE).setFloat(meters);
        distance.add(point);
        insert(context, distance);
        DataSet burnt = dataSet(DataType.TYPE_CALORIES_EXPENDED);
        point = burnt.createDataPoint().setTimeInterval(time, time, MILLISECONDS);
        point.getValue(Field.FIELD_CALORIES).setFloat(calories);
        burnt.add(point);
        insert(context, burnt);
    }

    static void activity(Context context, String activity, long start, long end) {
        DataSet dataSet = dataSet(DataType.TYPE_ACTIVITY_SEGMENT);
        DataPoint point = dataSet.createDataPoint().setTimeInterval(start, end, MILLISECONDS);
        // setActivity takes the activity name as a string such as "running" or "walking".
        point.getValue(Field.FIELD_ACTIVITY).setActivity(activity);
        dataSet.add(point);
        insert(context, dataSet);
    }

    private static DataSet dataSet(DataType dataType) {
        // The source sets only its data type and TYPE_RAW.
        return DataSet.create(new DataSource.Builder().setDataType(dataType).setType(DataSource.TYPE_RAW).build());
    }

    private static void insert(Context context, DataSet dataSet) {
        // The Task that insertData returns is not waited on here.
        Fitness.getHistoryClient(context, GoogleSignInAccount.createDefault()).insertData(dataSet);
    }
}
