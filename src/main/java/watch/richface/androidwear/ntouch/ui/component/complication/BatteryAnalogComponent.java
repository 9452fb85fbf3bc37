/*
 * Draws the watch battery level as a horizontal stroke whose length grows with the level, the same
 * way in ambient and interactive mode. The position comes from PositionUtil when no complication
 * position is given. The line starts at the watch center, offset left by the scaled x and down by
 * the scaled y. onAmbientModeChange toggles antialiasing and switches the stroke between the
 * normal and ambient text colors.
 */
package watch.richface.androidwear.ntouch.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;

/**
 * Component drawing the watch battery level as a line.
 * Works as full screen component.
 */
public class BatteryAnalogComponent extends BaseComponent {

    private Paint colorPaint;
    private Position watchBatteryPosition;

    public BatteryAnalogComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position complicationPosition) {

        /**
         * init colorPaint
         */
        colorPaint = new Paint();
        // The width is a fixed 4 pixels, not scaled; the butt cap ends the stroke exactly at the
        // computed length.
        colorPaint.setStrokeWidth(4f);
        colorPaint.setAntiAlias(true);
        colorPaint.setStrokeCap(Paint.Cap.BUTT);
        colorPaint.setStyle(Paint.Style.STROKE);

        // Only the full-screen case, with a null position, loads the keyed position.
        if (complicationPosition == null) {
            watchBatteryPosition = PositionUtil.getInstance().getPosition("watchBatteryPosition");
        }

        // Applies the interactive color so the paint is ready before the first draw.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawBatteryAnalog(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawBatteryAnalog(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // switch antialias for battery paint
        switchAntialias(inAmbientMode, colorPaint);
        this.onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);

        if (isAmbientMode) {
            colorPaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            colorPaint.setColor(ConfigData.get().textColor);
        }
    }

    private void drawBatteryAnalog(Canvas canvas) {

        Integer mBattery = ConfigData.get().watchBatteryLevel;
        float centerX = WatchModel.get().getCenterX();
        float centerY = WatchModel.get().getCenterY();

        // A level of 0 or below draws nothing. The length is the scaled 196 times the level over
        // 100. With a scaled 196 and a level of 25 the line is 49 long, and at 100 it spans the
        // full 196.
        if (mBattery > 0) {

            // line length proportional to the battery level
            float levelBat = ((getScaledSize(196) * mBattery) / 100);

            canvas.save();
            // x is subtracted from the center and y is added, so the line starts left of and below
            // the center. It then runs right by levelBat at the same height.
            canvas.drawLine(centerX - getScaledSize(watchBatteryPosition.getX()), centerY + getScaledSize(watchBatteryPosition.getY()),
                    centerX - getScaledSize(watchBatteryPosition.getX()) + levelBat, centerY + getScaledSize(watchBatteryPosition.getY()), colorPaint);
            canvas.restore();
        }
    }
}
