/*
 * Draws a small bar chart of daily fitness figures, with a title and the current value beside it;
 * the metric shown is chosen by ConfigData's subViewLeftBottomOption. initComponent builds the
 * paints and the chart, then calls reloadData. reloadData picks the title and fills the chart
 * through initBarChartData, which hands off to one bar builder per metric, and onUpdate repeats
 * that reload. Each builder turns the per-day summaries in ConfigData.fitnessDataSummary into
 * BarData entries keyed by their position, each labelled with the weekday. At draw time
 * hasActivities and getValue read the option again, and onColorChange switches all colors between
 * the normal and ambient text colors.
 */
package watch.richface.androidwear.ntouch.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.BarData;
import watch.richface.androidwear.ntouch.util.PositionUtil;
import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.CaloriesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.fit.StepHistory;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.time.TimeUtil;

public class ActivityViewComponent2 extends BaseComponent {

    private static final boolean TEST_DATA = false;

    /**
     * Renders the bars; it gets fresh data on every reload and is recolored by onColorChange.
     */
    private BarChartView2 mBarChartView;

    private Paint valuePaint;
    private Paint valueTitlePaint;

    private String title;

    private Position position;

    /**
     * Drawn above the title when hasActivities reports no data for the chosen metric.
     */
    private StringBuilder noValueText = new StringBuilder( "NO DATA");

    /**
     * Reused buffer for the value line, cleared and refilled by getValue on every frame so no new
     * string is built per draw.
     */
    private StringBuilder valueText = new StringBuilder();

    /**
     * Shared output of the bar builders: each one clears and refills it, so the chart usually
     * receives this same object on every reload. getDistanceData returns its own array when there
     * is distance data.
     */
    private SparseArray<BarData> data = new SparseArray<>();

    public ActivityViewComponent2(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position complicationPosition) {
        // The anchor comes from a fixed PositionUtil key, and the complicationPosition argument is
        // not used.
        this.position = PositionUtil.getInstance().getPosition("smallBarCharActivityText");

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        // Text sizes are design sizes multiplied by the watch scale, e.g. 46 at scale 1.5 gives
        // 69.
        valuePaint.setTextSize(46 * WatchModel.get().getScale());
        valuePaint.setTypeface(WatchModel.get().getThirdTypeface());
        valuePaint.setColor(ConfigData.get().textColor);

        // The copy keeps anti-aliasing, typeface and color, so only the smaller size differs.
        valueTitlePaint = new Paint(valuePaint);
        valueTitlePaint.setTextSize(28 * WatchModel.get().getScale());


        mBarChartView = new BarChartView2(true);
        // Starts the chart with an empty set so it is initialised before reloadData supplies the
        // real bars.
        mBarChartView.init(new SparseArray<BarData>());


        // reloadData must run after the chart exists, because initBarChartData calls into
        // mBarChartView. onColorChange(false) then applies the interactive colors.
        reloadData();
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {
        // Ambient mode reuses the interactive drawing only when full ambient is on and the premium
        // check passes; otherwise nothing is drawn.
        if (ConfigData.get().fullAmbient && ConfigData.get().isPremium()) {
            drawInteractiveMode(canvas, objects);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        // The bars are drawn first so the text lands on top of them.
        mBarChartView.onDraw(canvas);

        boolean hasFitData = hasActivities();
        if (!hasFitData) {
            // The placeholder sits 110 design units left of the anchor and 40 above it, before
            // scaling.
            drawText(canvas, valueTitlePaint, noValueText.toString(),
                    getScaledSize(position.getX() - 110f),
                    getScaledSize(position.getY() - 40f));
        }

        // Title and value are right-aligned to the anchor x by subtracting their measured width,
        // e.g. a 60-wide title at scaled x 200 starts at 140.
        float leftPosition = getTextLength(valueTitlePaint, title);
        drawText(canvas, valueTitlePaint, title,
                getScaledSize(position.getX()) - leftPosition,
                getScaledSize(position.getY()));


        // Refills valueText before it is measured. The value line sits 28 design units below the
        // title.
        getValue(hasFitData);
        leftPosition = getTextLength(valuePaint, valueText.toString());
        drawText(canvas, valuePaint, valueText.toString(),
                getScaledSize(position.getX()) - leftPosition,
                getScaledSize(position.getY() + 28f));
    }

    /**
     * With no data it writes a single space, so measuring and drawing still receive a non-empty
     * string.
     */
    private void getValue(boolean hasFitData) {
        valueText.setLength(0);
        if (!hasFitData) {
            valueText.append(" ");
        } else {
            switch (ConfigData.get().subViewLeftBottomOption) {
                case STEPS:
                    valueText.append(ConfigData.get().currentSteps);
                    break;
                case CALORIES:
                    // Calories are rounded to whole numbers using the device locale, e.g. 1234.6
                    // becomes "1235".
                    valueText.append(String.format(Locale.getDefault(),
                            "%.0f", ConfigData.get().currentCalories));
                    break;
                case DISTANCE:

                    // The unit is chosen by comparing the stored setting with the enum name; any
                    // other value falls through to miles.
                    boolean kmUnit = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
                    float distance;
                    if (kmUnit) {
                        distance = DistanceUtil.convertDistanceInKm(
                                ConfigData.get().currentDistance);
                    } else {
                        distance = DistanceUtil.convertDistanceInMiles(
                                ConfigData.get().currentDistance);
                    }

                    valueText.setLength(0);
                    // The converted float is appended unformatted, followed by a space and the
                    // unit's short code.
                    valueText.append(distance)
                            .append(" ")
                            .append(kmUnit ? DistanceUnit.KM.getShortCode()
                                    : DistanceUnit.MILES.getShortCode());
                    break;
                case ACTIVITY_WALKING:
                    valueText.append( TimeUtil.formatTimeUnit(
                            ConfigData.get().currentWalkingDuration));
                    break;
                case ACTIVITY_RUNNING:
                    valueText.append( TimeUtil.formatTimeUnit(
                            ConfigData.get().currentRunningDuration));
                    break;
                case ACTIVITY_BIKING:
                    valueText.append( TimeUtil.formatTimeUnit(
                            ConfigData.get().currentBikingDuration));
                    break;
            }
        }
    }

    /**
     * A null summary, or an option outside the six handled ones, gives false. That brings up the
     * NO DATA text and a blank value.
     */
    private boolean hasActivities() {
        boolean hasFitData = true;
        switch (ConfigData.get().subViewLeftBottomOption) {
            case STEPS:
                hasFitData = ConfigData.get().fitnessDataSummary != null
                        && ConfigData.get().fitnessDataSummary.hasSteps();
                break;
            case CALORIES:
                hasFitData = ConfigData.get().fitnessDataSummary != null
                        && ConfigData.get().fitnessDataSummary.hasCalories();
                break;
            case DISTANCE:
                hasFitData = ConfigData.get().fitnessDataSummary != null
                        && ConfigData.get().fitnessDataSummary.hasDistances();
                break;
            case ACTIVITY_WALKING:
                hasFitData = ConfigData.get().fitnessDataSummary != null
                        && ConfigData.get().fitnessDataSummary.hasActivity("walking");
                break;
            case ACTIVITY_RUNNING:
                hasFitData = ConfigData.get().fitnessDataSummary != null
                        && ConfigData.get().fitnessDataSummary.hasActivity("running");
                break;
            case ACTIVITY_BIKING:
                hasFitData = ConfigData.get().fitnessDataSummary != null
                        && ConfigData.get().fitnessDataSummary.hasActivity("biking");
                break;
            default:
                hasFitData = false;
                break;
        }
        return hasFitData;
    }

    /**
     * Passes the chosen builder's result to the chart; for an unhandled option, data stays null
     * and null is passed on.
     */
    private void initBarChartData() {

        SparseArray<BarData> data = null;
        switch (ConfigData.get().subViewLeftBottomOption) {
            case STEPS:
                data = getStepsData();
                break;
            case CALORIES:
                data = getCaloriesData();
                break;
            case DISTANCE:
                data = getDistanceData();
                break;
            case ACTIVITY_WALKING:
                data = getActivityWalkingData();
                break;
            case ACTIVITY_RUNNING:
                data = getActivityRunningData();
                break;
            case ACTIVITY_BIKING:
                data = getActivityBikingData();
                break;
        }

        mBarChartView.init(data);
        // Gives the chart the color the texts have now, which onColorChange sets for the mode.
        mBarChartView.setColor(valuePaint.getColor());
    }

    /**
     * Refreshes the title and bars after the option or the fitness data changes; onUpdate calls it
     * on every update.
     */
    public void reloadData() {

        switch (ConfigData.get().subViewLeftBottomOption) {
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
            default:
                // An empty title means the text measurement in drawInteractiveMode never receives
                // null.
                title = "";
                break;
        }

        initBarChartData();
    }


    @Override
    public void onAmbientModeChange(boolean isInAmbientMode) {
        super.onAmbientModeChange(isInAmbientMode);
        // Colors depend only on the ambient flag, so they are reapplied on every mode switch.
        onColorChange(isInAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);
        if (isInAmbientMode) {
            valuePaint.setColor(ConfigData.get().textColorAmbient);
            valueTitlePaint.setColor(ConfigData.get().textColorAmbient);

            mBarChartView.setColor(ConfigData.get().textColorAmbient);
        } else {
            valuePaint.setColor(ConfigData.get().textColor);
            valueTitlePaint.setColor(ConfigData.get().textColor);

            mBarChartView.setColor(ConfigData.get().textColor);
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        reloadData();
    }

    private SparseArray<BarData> getActivityBikingData() {
        // These type strings must match ActivitiesData.getType and the ones checked in
        // hasActivities.
        return getActivityData("biking");
    }

    private SparseArray<BarData> getActivityRunningData() {
        return getActivityData("running");
    }

    private SparseArray<BarData> getActivityWalkingData() {
        return getActivityData("walking");
    }

    /**
     * Builds one bar per daily summary in list order, using the duration recorded for the given
     * activity type. A day without that activity gets a zero bar with a null label, and if several
     * entries match, the last one wins. With no summary, or no such activity, the cleared shared
     * array comes back empty.
     */
    private SparseArray<BarData> getActivityData(String activity) {
        data.clear();
        if (ConfigData.get().fitnessDataSummary != null &&
                ConfigData.get().fitnessDataSummary.hasActivity(activity)) {

            int idx = 0;
            // One Calendar is reused for every weekday lookup in the loop.
            Calendar calendar = Calendar.getInstance();

            for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String dayOfWeek = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), calendar);

                float duration = 0;
                String title = null;
                for (ActivitiesData activitiesData : dailyFitnessDataSummary.getActivities()) {
                    if (activitiesData.getType().equals(activity)) {
                        duration = activitiesData.getValue();
                        // The label is the duration truncated to long and formatted by TimeUtil.
                        title = TimeUtil.formatTimeUnit((long) duration);
                    }
                }

                // The bar key equals the position in the summary list, so keys run 0 to n-1
                // without gaps.
                BarData barData = new BarData(duration,title, idx, dayOfWeek, "");
                data.put(idx, barData);

                idx++;
            }
        }

        return data;
    }

    private SparseArray<BarData> getStepsData() {
        data.clear();

        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasSteps()) {
            int idx = 0;
            for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String dayOfWeek = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), Calendar.getInstance());

                // A day with no step record becomes a zero bar instead of being skipped, which
                // keeps the keys contiguous.
                int steps = dailyFitnessDataSummary.getSteps() != null ? dailyFitnessDataSummary.getSteps().getStepsCount() : 0;
                BarData barData = new BarData(steps,null, idx, dayOfWeek, "");
                data.put(idx, barData);

                idx++;
            }
        }

        return data;
    }

    private SparseArray<BarData> getCaloriesData() {
        data.clear();

        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasCalories()) {
            int idx = 0;
            for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String dayOfWeek = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), Calendar.getInstance());

                // A missing calorie record also yields a zero bar for that day.
                float calories = dailyFitnessDataSummary.getCalories() != null ? dailyFitnessDataSummary.getCalories().getCalories() : 0;
                BarData barData = new BarData(calories,null, idx, dayOfWeek, "");
                data.put(idx, barData);

                idx++;
            }
        }

        return data;
    }

    private SparseArray<BarData> getDistanceData() {
        data.clear();

        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasDistances()) {

            // This branch fills a fresh array rather than the shared data field, which stays
            // cleared.
            SparseArray<BarData> array = new SparseArray<>();
            final Calendar calendar = Calendar.getInstance();
            boolean kmUnit = ConfigData.get().distanceUnit.equals(DistanceUnit.KM.toString());

            int idx = 0;
            for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String dayOfWeek = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), calendar);

                // A missing distance record counts as 0. Each day is converted to the chosen unit,
                // so bar heights use the same unit as the value text.
                float distance = dailyFitnessDataSummary.getDistance() != null ? dailyFitnessDataSummary.getDistance().getDistance() : 0;
                if (kmUnit) {
                    distance = DistanceUtil.convertDistanceInKm(distance);
                } else {
                    distance = DistanceUtil.convertDistanceInMiles(distance);
                }

                BarData barData = new BarData(distance,null, idx, dayOfWeek, "");
                array.put(idx, barData);

                idx++;
            }

            return array;
        }

        return data;
    }

    /**
     * Builds five summaries for today and the four previous days, oldest first. Each gets random
     * calories in [1, 2001) and a random step count from 1 to 4000.
     */
    public List<DailyFitnessDataSummary> getTestData() {
        List<DailyFitnessDataSummary> data = new ArrayList<>();

        DailyFitnessDataSummary dailyFitnessDataSummary0 = new DailyFitnessDataSummary(getStartOfPrevDay(4).getTime(), getEndOfPrevDay(4).getTime());
        DailyFitnessDataSummary dailyFitnessDataSummary1 = new DailyFitnessDataSummary(getStartOfPrevDay(3).getTime(), getEndOfPrevDay(3).getTime());
        DailyFitnessDataSummary dailyFitnessDataSummary2 = new DailyFitnessDataSummary(getStartOfPrevDay(2).getTime(), getEndOfPrevDay(2).getTime());
        DailyFitnessDataSummary dailyFitnessDataSummary3 = new DailyFitnessDataSummary(getStartOfPrevDay(1).getTime(), getEndOfPrevDay(1).getTime());
        DailyFitnessDataSummary dailyFitnessDataSummary4 = new DailyFitnessDataSummary(getStartOfPrevDay(0).getTime(), getEndOfPrevDay(0).getTime());

        dailyFitnessDataSummary0.setCalories(getTestCaloriesData());
        dailyFitnessDataSummary0.setSteps(getTestStepsData());

        dailyFitnessDataSummary1.setCalories(getTestCaloriesData());
        dailyFitnessDataSummary1.setSteps(getTestStepsData());

        dailyFitnessDataSummary2.setCalories(getTestCaloriesData());
        dailyFitnessDataSummary2.setSteps(getTestStepsData());

        dailyFitnessDataSummary3.setCalories(getTestCaloriesData());
        dailyFitnessDataSummary3.setSteps(getTestStepsData());

        dailyFitnessDataSummary4.setCalories(getTestCaloriesData());
        dailyFitnessDataSummary4.setSteps(getTestStepsData());

        data.add(dailyFitnessDataSummary0);
        data.add(dailyFitnessDataSummary1);
        data.add(dailyFitnessDataSummary2);
        data.add(dailyFitnessDataSummary3);
        data.add(dailyFitnessDataSummary4);

        return data;
    }

    private CaloriesData getTestCaloriesData() {
        CaloriesData caloriesData = new CaloriesData();
        caloriesData.setCalories((float) (Math.random() * 2000 + 1));
        return caloriesData;
    }

    private StepHistory getTestStepsData() {
        StepHistory stepHistory = new StepHistory();
        stepHistory.setStepsCount((int) (Math.random() * 4000 + 1));
        return stepHistory;
    }

    /**
     * Moves the current time back by the given number of days and sets the clock to 00:00:00.000,
     * e.g. 0 gives the start of today.
     */
    public Date getStartOfPrevDay( int days){

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -days);

        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);

        return calendar.getTime();
    }

    /**
     * Applies the same day shift as getStartOfPrevDay, then sets the clock to 12:59:59.000.
     */
    public Date getEndOfPrevDay( int days){

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -days);

        calendar.set(Calendar.HOUR_OF_DAY,12);
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.SECOND,59);
        calendar.set(Calendar.MILLISECOND,0);

        return calendar.getTime();
    }
}
