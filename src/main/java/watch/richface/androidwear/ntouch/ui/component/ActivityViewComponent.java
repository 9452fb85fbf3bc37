/*
 * Draws a bar chart of one fitness metric chosen by ConfigData.viewOption (steps, calories,
 * distance, or walking, running or biking time), or the text "No activities" when the fitness
 * summary lacks that metric. onUpdate calls reloadData, which picks a title from string resources
 * and then initBarChartData, which runs the matching builder and hands its bars to BarChartView.
 * Each builder fills the shared data array with one bar per daily summary, keyed from 0 in summary
 * order and labeled with the day's weekday name; seven summaries give keys 0 to 6. initComponent
 * must run before drawing or colour changes, since it creates the paint and the chart. Ambient
 * mode draws nothing.
 */
package watch.richface.androidwear.ntouch.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import java.util.Calendar;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.BarData;
import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.time.TimeUtil;

/**
 * Component to show some activity data
 */
public class ActivityViewComponent extends BaseComponent {

    /**
     * Created in initComponent; null until then.
     */
    private BarChartView mBarChartView;
    private Paint noValuePaint;

    private StringBuilder noValueText = new StringBuilder("No activities");

    /**
     * Set by reloadData and passed to the chart in initBarChartData.
     */
    private String title;

    /**
     * Reused buffer: every builder clears it first, so the array handed to the chart is emptied
     * and refilled on the next load.
     */
    SparseArray<BarData> data = new SparseArray<>();

    public ActivityViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        noValuePaint = new Paint();
        noValuePaint.setAntiAlias(true);
        // Text size follows the watch scale, e.g. a scale of 1.5 gives 38 * 1.5 = 57.
        noValuePaint.setTextSize(38f * WatchModel.get().getScale());
        noValuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        noValuePaint.setColor(Color.WHITE);

        mBarChartView = new BarChartView(true);
        // Applies the interactive text colour to both the paint and the chart, so it must come
        // after both are created.
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... values) {
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... values) {

        if (!hasActivities()) {
            canvas.save();

            // The canvas is shifted left by getHalfTextLength before drawing at the centre point;
            // save and restore keep that shift from leaking into later drawing.
            float noValueTxtOffsetX = 0 - getHalfTextLength(noValuePaint, noValueText.toString());
            canvas.translate(noValueTxtOffsetX, 0);

            canvas.drawText(noValueText.toString(),
                    WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), noValuePaint);
            canvas.restore();

        } else {
            // Draws whatever the last reloadData loaded; before the first onUpdate the chart has
            // not been given any bars.
            mBarChartView.onDraw(canvas);
        }
    }

    /**
     * True if there are any data for selected view
     * @return
     */
    private boolean hasActivities() {
        boolean hasData = false;

        // Every case needs a non-null summary; a view option outside these six leaves the result
        // false.
        switch (ConfigData.get().viewOption) {
            case STEPS:
                 hasData = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasSteps();
                break;
            case CALORIES:
                 hasData = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasCalories();
                break;
            case DISTANCE:
                 hasData = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasDistances();
                break;
            case ACTIVITY_WALKING:
                hasData = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("walking");
                break;
            case ACTIVITY_RUNNING:
                hasData = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("running");
                break;
            case ACTIVITY_BIKING:
                hasData = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("biking");
                break;
        }
        return hasData;
    }

    /**
     * Init chart view with the data for the selected view
     */
    private void initBarChartData() {
        // Stays null if the view option matches no case, and that null is then passed to the
        // chart.
        SparseArray<BarData> arrayFit = null;

        switch (ConfigData.get().viewOption) {
            case STEPS:
                arrayFit = getStepsData();
                mBarChartView.setUseDecimals(false);
                break;
            case CALORIES:
                arrayFit = getCaloriesData();
                mBarChartView.setUseDecimals(false);
                break;
            case DISTANCE:
                arrayFit = getDistanceData();
                // Only distance uses decimals, since its values are converted to fractional km or
                // miles.
                mBarChartView.setUseDecimals(true);
                break;
            case ACTIVITY_WALKING:
                arrayFit = getActivityWalkingData();
                mBarChartView.setUseDecimals(false);
                break;
            case ACTIVITY_RUNNING:
                arrayFit = getActivityRunningData();
                mBarChartView.setUseDecimals(false);
                break;
            case ACTIVITY_BIKING:
                arrayFit = getActivityBikingData();
                mBarChartView.setUseDecimals(false);
                break;
        }

        mBarChartView.init(arrayFit, title);
        // Reapplied after init so the chart follows the current text colour.
        mBarChartView.setColor(ConfigData.get().textColor);
    }

    /**
     * Reload data in chart view
     */
    public void reloadData() {
        // For an unmatched view option the previous title is kept.
        switch (ConfigData.get().viewOption) {
            case STEPS:
                title = context.getString(R.string.title_steps);
                break;
            case CALORIES:
                title = context.getString(R.string.title_calories);
                break;
            case DISTANCE:
                title = context.getString(R.string.title_distance);
                break;
            case ACTIVITY_WALKING:
                title = context.getString(R.string.title_walking);
                break;
            case ACTIVITY_RUNNING:
                title = context.getString(R.string.title_running);
                break;
            case ACTIVITY_BIKING:
                title = context.getString(R.string.title_biking);
                break;
        }
        mBarChartView.setTitle(title);

        // For distance, getDistanceData also calls setTitle with a "Distance in km/miles" title
        // during this call.
        initBarChartData();
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);
        if (ambientMode) {
            // Only the paint changes in ambient mode; the chart keeps its colour because it is not
            // drawn then.
            noValuePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            noValuePaint.setColor(ConfigData.get().textColor);
            mBarChartView.setColor(ConfigData.get().textColor);
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        reloadData();
    }

    //load biking data
    private SparseArray<BarData> getActivityBikingData(){
        return getActivityData("biking");
    }

    //load running data
    private SparseArray<BarData> getActivityRunningData(){
        return getActivityData("running");
    }

    //load walking data
    private SparseArray<BarData> getActivityWalkingData(){
        return getActivityData("walking");
    }

    /**
     * Load activity data to chart view
     * @param activityType - activity type
     * @return
     */
    private SparseArray<BarData> getActivityData(String activityType){
        // Cleared so bars from a previously shown metric don't remain.
        data.clear();

        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity(activityType)) {

            // One Calendar is reused for every weekday name in this loop.
            Calendar calendar = Calendar.getInstance();
            int index = 0;

            for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {

                String x = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), calendar);
                float y = 0;
                String label = null;

                // If several entries match the type, the last one wins; with no match the bar
                // stays at 0 with a null label.
                for (ActivitiesData activitiesData : dailyFitnessDataSummary.getActivities()) {
                    if (activitiesData.getType().equals(activityType)) {
                        y = activitiesData.getValue();
                        // The value is cast to long before formatting, dropping any fraction.
                        label = TimeUtil.formatTimeUnit((long) y);
                    }
                }

                final BarData barData = new BarData(y, label, index, x, "" );
                data.put(index, barData);

                ++index;
            }
        }

        return data;
    }

    //load steps data
    private SparseArray<BarData> getStepsData() {
        data.clear();

        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasSteps()) {
            int index = 0;

            for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                // Unlike the activity and distance builders, a new Calendar is created for each
                // day.
                String x = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), Calendar.getInstance());
                int y = 0;
                // A day with no steps still gets a 0 bar, so keys stay contiguous.
                if (dailyFitnessDataSummary.getSteps() != null) {
                    y = dailyFitnessDataSummary.getSteps().getStepsCount();
                }

                BarData barData = new BarData(y, null, index, x, "" );
                data.put(index, barData);

                ++index;
            }
        }

        return data;
    }

    //load calories data
    private SparseArray<BarData> getCaloriesData() {
        data.clear();

        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasCalories()) {
            int index = 0;

            for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String x = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), Calendar.getInstance());
                float y = 0;
                if (dailyFitnessDataSummary.getCalories() != null) {
                    y = dailyFitnessDataSummary.getCalories().getCalories();
                }

                BarData barData = new BarData(y, null, index, x, "" );
                data.put(index, barData);
                ++index;
            }
        }

        return data;
    }

    //load distance data
    private SparseArray<BarData> getDistanceData() {
        data.clear();
        // The local copy shadows the field; with no distance data it returns the just-cleared
        // shared array.
        SparseArray<BarData> data = this.data;

        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasDistances()) {
            // With distance data a fresh array is built instead, leaving the shared field empty.
            data = new SparseArray<>();
            Calendar calendar = Calendar.getInstance();
            int index = 0;
            // Any stored unit string other than the KM value's toString is treated as miles.
            boolean kmDistance = ConfigData.get().distanceUnit.equals(DistanceUnit.KM.toString());

            mBarChartView.setTitle("Distance in " + ( kmDistance ? "km" : "miles"));

            for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String x = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), calendar);
                float y = 0;

                if (dailyFitnessDataSummary.getDistance() != null) {
                    y = dailyFitnessDataSummary.getDistance().getDistance();
                }

                // Every bar, including days with no distance, goes through the unit conversion.
                y = kmDistance ? DistanceUtil.convertDistanceInKm(y) : DistanceUtil.convertDistanceInMiles(y);

                BarData barData = new BarData(y, null, index, x, "" );
                data.put(index, barData);
                ++index;
            }
        }

        return data;
    }
}
