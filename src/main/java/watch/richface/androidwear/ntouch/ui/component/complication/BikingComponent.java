/*
 * Draws a biking complication: a circular background, an icon, the current biking duration as
 * text, and an arc showing that duration as a share of the biking goal. The constructor creates
 * the paints, the arc rectangle and the text buffer. initComponent configures them and stores the
 * given position, so it must run before any draw. Each frame draws the background first and then
 * drawBikingData; ambient mode reuses the interactive path when full ambient is on. Colors follow
 * the configured text color, except the text, which stays white.
 */
package watch.richface.androidwear.ntouch.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ColorUtil;
import watch.richface.androidwear.ntouch.util.ComplicationBgRender;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.time.TimeUtil;

public class BikingComponent extends BaseComponent {

    private Bitmap componentIcon;
    private Position bikingPosition;
    private Paint complicationBgPaint;
    private Paint textPaint;
    private Paint circlePaint;
    private float mComponentPadding;
    /**
     * Arc bounds in the circle's own coordinates, inset by the padding on every side; they only
     * line up once the canvas is translated to the circle's top-left.
     */
    private RectF mRectPosition;
    private StringBuilder sbValue;

    public BikingComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
        textPaint = new Paint();
        circlePaint = new Paint();
        mRectPosition = new RectF();
        sbValue = new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {
        Typeface font = WatchModel.get().getPrimaryTypeface();
        // The given position is kept as it is, with no keyed fallback.
        bikingPosition = position;

        textPaint.setTypeface(font);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        // The arc stroke is 5 scaled units wide, with round caps.
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 21);

        // Inset by 6 scaled units so the arc stroke stays inside the background circle.
        mComponentPadding = getScaledSize(6);
        mRectPosition.set(mComponentPadding, mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {

        // With full ambient the whole interactive drawing is used; otherwise the background is
        // drawn with its flag set to false before the same data.
        if(ConfigData.get().fullAmbient){
            drawInteractiveMode(canvas, params);
        }else{
            ComplicationBgRender.get().drawCirclePillBackground(canvas, bikingPosition, false, complicationPosition);
            drawBikingData(canvas);
        }

    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, bikingPosition, true, complicationPosition);
        drawBikingData(canvas);
    }

    /**
     * Subtracting half the icon's width and height centers it on the point 20 units above the
     * stored position.
     */
    private void drawBikingData(Canvas canvas) {
        // icon
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(bikingPosition.getX()) - (componentIcon.getWidth() * 0.5f),
                getScaledSize(bikingPosition.getY() - 20) - (componentIcon.getHeight() * 0.5f), complicationBgPaint);

        // text
        sbValue.setLength(0);
        // The text buffer is refilled on each frame from the biking duration, formatted by
        // TimeUtil.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentBikingDuration));

        canvas.save();
        // The translation moves the origin to the top-left of this complication's circle.
        canvas.translate(getScaledSize(bikingPosition.getX()) + WatchModel.get().getCenterX() - (ComplicationBgRender.get().getCircleBgWidth() * 0.5f),
                getScaledSize(bikingPosition.getY()) + WatchModel.get().getCenterY() - (ComplicationBgRender.get().getCircleBgHeight() * 0.5f));
        // Draw arc in canvas to represent time out of goal.
        long goalTime = TimeUnit.MINUTES.toMillis(ConfigData.get().goalBiking);
        // This is float division. A 60-minute goal is 3,600,000 ms, so 1,800,000 ms of biking
        // gives a progress of 0.5 and a 180-degree sweep.
        float progress = ((float) ConfigData.get().currentBikingDuration / goalTime);
        float sweep = 360 * progress;
        // The arc starts at -90 degrees, the top of the circle, and runs clockwise; a sweep of 360
        // or more draws the whole circle.
        canvas.drawArc(mRectPosition, -90, sweep, false, circlePaint);
        canvas.restore();

        // text
        canvas.save();
        // Shifting left by half the text width centers the text on the stored x, 25 units below
        // its y, relative to the watch center passed to drawText.
        canvas.translate(getScaledSize(bikingPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(bikingPosition.getY() + 25));
        canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        // circlePaint keeps its antialiasing in both modes.
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);

        this.onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);

        if (isAmbientMode) {
            // The text is white in both modes, while the background filter and the arc color
            // switch between textColor and textColorAmbient.
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            circlePaint.setColor(ConfigData.get().textColorAmbient);

        } else {
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            circlePaint.setColor(ConfigData.get().textColor);
        }
    }
}
