/*
 * Draws a fitness totals panel showing duration, distance, calories and steps, each with an icon
 * and a unit suffix, under a title for today, the week or the month as chosen by the configured
 * view option. initComponent must run before any draw: it loads four icons by index, looks up five
 * named positions, and builds three paints sized by the watch scale. It then applies the
 * configured text colour through onColorChange. Each interactive frame rereads the configuration
 * into the value fields and draws each value with its suffix placed right after the value's
 * measured width, then the icons, then a centred title. Ambient frames draw nothing.
 */
package watch.richface.androidwear.ntouch.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.androidwear.ntouch.util.PositionUtil;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.fit.TotalDataSummary;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.time.TimeUtil;

public class TotalViewComponent extends BaseComponent {

    private Bitmap caloriesBitmap, durationBitmap, stepsBitmap, distanceBitmap;
    private Position durationValuePosition, distanceValuePosition, caloriesValuePosition, stepsValuePosition, totalTitlePosition;

    private Paint valuePaint, suffixValuePaint, titlePaint;

    /**
     * Kept across frames: when a week or month summary is missing, or the view option falls to the
     * default branch, the values from the previous frame (zero before any) are drawn again.
     */
    private float  duration, distance, calories;
    private int steps;

    public TotalViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        // Indices 0 to 3 of the same image set give the duration, distance, calories and steps
        // icons, in that order.
        durationBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 0);
        distanceBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 1);
        caloriesBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 2);
        stepsBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 3);
        durationValuePosition = PositionUtil.getInstance().getPosition("durationValue");
        distanceValuePosition = PositionUtil.getInstance().getPosition("distanceValue");
        caloriesValuePosition = PositionUtil.getInstance().getPosition("caloriesValue");
        stepsValuePosition = PositionUtil.getInstance().getPosition("stepsValue");
        totalTitlePosition = PositionUtil.getInstance().getPosition("totalTitle");

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        // Base sizes are multiplied by the model scale, e.g. 40 at scale 1.5 gives a 60 px value
        // text.
        valuePaint.setTextSize(40 * WatchModel.get().getScale());
        valuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        valuePaint.setColor(Color.WHITE);

        suffixValuePaint = new Paint();
        suffixValuePaint.setAntiAlias(true);
        suffixValuePaint.setTextSize(WatchModel.get().getPrimaryTextSize() * WatchModel.get().getScale());
        suffixValuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        suffixValuePaint.setColor(Color.WHITE);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(30 * WatchModel.get().getScale());
        titlePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        titlePaint.setColor(Color.WHITE);

        // Must come after the paints are built, since onColorChange sets their colours; it
        // replaces the white set above with the configured non-ambient text colour.
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... args) {

    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... args) {
        // The stored unit is compared as a string with the KM enum's name, so any other value
        // shows miles.
        boolean isByKm = DistanceUnit.KM.toString().equals(ConfigData.get().distanceUnit);
        String title, drawValue;
        float valueWidth;
        switch (ConfigData.get().viewOption) {
            case TODAY_VIEW:
                title = "Today";
                duration = ConfigData.get().currentDuration;
                distance = DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance);
                // The raw current distance is converted to kilometres or miles to match the chosen
                // unit.
                distance = isByKm ? DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance) : DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
                calories = ConfigData.get().currentCalories;
                steps = ConfigData.get().currentSteps;
                break;
            case WEEK_VIEW:
                title = "Week";
                // Both the summary holder and its week part are checked, so missing data leaves
                // the old field values in place instead of failing.
                if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.getWeekDataSummary() != null) {
                    TotalDataSummary totalDataSummary = ConfigData.get().fitnessDataSummary.getWeekDataSummary();
                    duration = totalDataSummary.getDuration();
                    distance = isByKm ? DistanceUtil.convertDistanceInKm(totalDataSummary.getDistance()) : DistanceUtil.convertDistanceInMiles(totalDataSummary.getDistance());
                    calories = totalDataSummary.getCalories();
                    steps = totalDataSummary.getSteps();
                }
                break;
            case MONTH_VIEW:
                title = "Month";
                if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.getMonthDataSummary() != null) {
                    TotalDataSummary totalDataSummaryMonth = ConfigData.get().fitnessDataSummary.getMonthDataSummary();
                    duration = totalDataSummaryMonth.getDuration();
                    distance = isByKm ? DistanceUtil.convertDistanceInKm(totalDataSummaryMonth.getDistance()) : DistanceUtil.convertDistanceInMiles(totalDataSummaryMonth.getDistance());
                    calories = totalDataSummaryMonth.getCalories();
                    steps = totalDataSummaryMonth.getSteps();
                }
                break;
            default:
                title = "Today";
                break;

        }
        // The float duration is cast to long before formatting, so any fractional part is dropped.
        drawValue = TimeUtil.formatTimeUnit((long) duration);
        setValues(canvas, durationValuePosition, drawValue);
        // The width is measured with the same paint the value was drawn with, so the suffix can
        // start where the value ends.
        valueWidth = valuePaint.measureText(drawValue);
        setSuffixValue(canvas, valueWidth, durationValuePosition, " hours");

        // String.valueOf prints the float unrounded, e.g. 3.25f becomes "3.25".
        drawValue = String.valueOf(distance);

        setValues(canvas, distanceValuePosition, drawValue);
        valueWidth = valuePaint.measureText(drawValue);
        setSuffixValue(canvas, valueWidth, distanceValuePosition, isByKm ? " km" : " miles");

        // Calories are rounded to a whole number in the default locale, e.g. 245.6 becomes "246".
        drawValue = String.format("%.0f", calories);
        setValues(canvas, caloriesValuePosition, drawValue);
        valueWidth = valuePaint.measureText(drawValue);
        setSuffixValue(canvas, valueWidth, caloriesValuePosition, " calories");

        drawValue = String.valueOf(steps);
        setValues(canvas, stepsValuePosition, drawValue);
        valueWidth = valuePaint.measureText(drawValue);
        setSuffixValue(canvas, valueWidth, stepsValuePosition, " steps");

        // Each icon's top-left corner sits at the watch centre plus its position scaled by the
        // model scale.
        drawBitmap(canvas, durationBitmap, durationValuePosition.getX(), durationValuePosition.getY(), null);
        drawBitmap(canvas, distanceBitmap, distanceValuePosition.getX(), distanceValuePosition.getY(), null);
        drawBitmap(canvas, caloriesBitmap, caloriesValuePosition.getX(), caloriesValuePosition.getY(), null);
        drawBitmap(canvas, stepsBitmap, stepsValuePosition.getX(), stepsValuePosition.getY(), null);
        canvas.save();
        // Moving left by half the title's width and down by the scaled title y centres the title
        // horizontally on the watch centre.
        canvas.translate((0 - getHalfTextLength(titlePaint, title)), getScaledSize(totalTitlePosition.getY()));
        canvas.drawText(title, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), titlePaint);
        canvas.restore();
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        // All three paints switch together between the ambient and normal configured text colours.
        super.onColorChange(isAmbientMode);
        if (isAmbientMode) {
            valuePaint.setColor(ConfigData.get().textColorAmbient);
            suffixValuePaint.setColor(ConfigData.get().textColorAmbient);
            titlePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            valuePaint.setColor(ConfigData.get().textColor);
            suffixValuePaint.setColor(ConfigData.get().textColor);
            titlePaint.setColor(ConfigData.get().textColor);
        }
    }

    private void setSuffixValue(Canvas canvas, float width, Position position, String strInfo) {
        canvas.save();
        // The suffix shares the value's baseline and starts 10 scaled units to the right of the
        // value's end. For example, at scale 1 with x 0 and a value width of 60, the value spans
        // -160 to -100 from centre and the suffix starts at -90.
        canvas.translate((0 - getScaledSize(position.getX() + 150) + width), getScaledSize(position.getY() + 50));
        canvas.drawText(strInfo, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), suffixValuePaint);
        canvas.restore();
    }

    private void setValues(Canvas canvas, Position positions, String strInfo) {
        canvas.save();
        // The value's left edge is the watch centre minus the scaled x+160, and its baseline is 50
        // units below the scaled y.
        canvas.translate((0 - getScaledSize(positions.getX() + 160)), getScaledSize(positions.getY() + 50));
        canvas.drawText(strInfo, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), valuePaint);
        canvas.restore();
    }
}
