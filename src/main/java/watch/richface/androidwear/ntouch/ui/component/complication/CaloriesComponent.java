/*
 * Draws a circular calorie complication: a pill background, an icon, a ring whose length tracks
 * current calories against the goal, and the current count as text. initComponent must run first,
 * because it builds the icon, the background paint and the ring bounds that drawing and
 * onColorChange read. Interactive frames and full-ambient frames take the same path through
 * drawCaloriesData. Plain ambient frames draw only the background. The ring and the icon tint
 * follow the configured text color, and switch to the ambient color when onAmbientModeChange
 * reports ambient.
 */
package watch.richface.androidwear.ntouch.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Locale;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ColorUtil;
import watch.richface.androidwear.ntouch.util.ComplicationBgRender;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class CaloriesComponent extends BaseComponent {

    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint complicationBgPaint;

    private Position caloriesPosition;

    private Bitmap componentIcon;

    /**
     * Ring bounds in the background's own coordinates, inset by mComponentPadding on every side.
     * drawCaloriesData translates the canvas to the background's top-left before it uses these
     * bounds.
     */
    private RectF mRectPosition = new RectF();
    private float mComponentPadding;

    /**
     * Holds the formatted calorie text, which is cleared and refilled on each draw.
     */
    private StringBuilder sbValue = new StringBuilder();

    public CaloriesComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position complicationPosition) {
        final Typeface font = WatchModel.get().getPrimaryTypeface();

        caloriesPosition = complicationPosition;

        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        textPaint.setTypeface(font);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);

        //complication background paint
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 22);

        mComponentPadding = getScaledSize(6);

        // With a background 100 wide and a padding of 6, the ring spans 6 to 94, so the stroke
        // sits inside the background edge.
        mRectPosition.set(mComponentPadding, mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        // Paints get their first colors here. onColorChange reads complicationBgPaint, so it can
        // only run once this method has created that paint.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if(ConfigData.get().fullAmbient){
            drawInteractiveMode(canvas,params);
        }else{
            // Without full ambient only the background is drawn, with false as its third argument,
            // and the icon, ring and count are left out.
            ComplicationBgRender.get().drawCirclePillBackground(canvas,caloriesPosition,false,complicationPosition);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... someValues) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, caloriesPosition, true, complicationPosition);
        drawCaloriesData(canvas);
    }

    /**
     * The icon is centered 25 units above the complication's y and the text baseline sits 25 units
     * below it, with the ring drawn around both.
     */
    private void drawCaloriesData(Canvas canvas) {
        //draw complication icon
        drawBitmapNoScale(canvas,componentIcon,
                getScaledSize(caloriesPosition.getX())-componentIcon.getWidth() * .5f,
                getScaledSize(caloriesPosition.getY() - 25)-componentIcon.getHeight() * .5f,
                complicationBgPaint);

        sbValue.setLength(0);
        // Locale.US with %.0f gives plain rounded digits, so 1234.6 becomes "1235".
        sbValue.append(String.format(Locale.US,"%.0f",ConfigData.get().currentCalories));

        // Saving and restoring here keeps the ring's translation from shifting the text drawn
        // afterwards.
        canvas.save();
        // Moves the origin to the top-left of the circle background, so the ring lines up with the
        // text.
        canvas.translate(getScaledSize(caloriesPosition.getX()) + WatchModel.get().getCenterX() - ComplicationBgRender.get().getCircleBgWidth() * .5f,
                getScaledSize(caloriesPosition.getY()) + WatchModel.get().getCenterY() - ComplicationBgRender.get().getCircleBgHeight() * .5f);

        // The sweep starts at -90 degrees, the top of the circle in Android's angle convention,
        // and runs clockwise in proportion to progress. For example, 500 of a 2000 goal gives 360
        // * 0.25 = 90 degrees, a quarter ring.
        canvas.drawArc(mRectPosition, -90, 360*(ConfigData.get().currentCalories/ConfigData.get().goalCalories),
                false, circlePaint);

        canvas.restore();

        canvas.save();
        // Shifting left by half the text width centers the string horizontally on the
        // complication's x, and the baseline sits 25 units below its y.
        canvas.translate(getScaledSize(caloriesPosition.getX()) - getHalfTextLength(textPaint,sbValue.toString()),
                getScaledSize(caloriesPosition.getY() + 25));

        canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);

        canvas.restore();
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        // circlePaint is not in this list, so the ring keeps its antialias setting across mode
        // changes.
        switchAntialias(inAmbientMode, textPaint,complicationBgPaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        // Text stays white in both modes. Only the background filter and the ring swap between
        // textColorAmbient and textColor.
        if(inAmbientMode) {
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            circlePaint.setColor(ConfigData.get().textColorAmbient);
        }else {
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            circlePaint.setColor(ConfigData.get().textColor);
        }
    }
}
