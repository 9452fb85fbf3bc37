/*
 * Draws a circular battery complication with two hands that share one pivot. One hand follows the
 * phone battery level and the other follows the watch battery level, and both levels are read from
 * ConfigData on every draw. initComponent must run first, because it stores the position, loads
 * the overlay and hand bitmaps and sets up the paints that the draw paths use. Both draw modes
 * paint the circle-pill background through ComplicationBgRender and then call
 * drawWatchAndPhoneBatteryData. Ambient changes switch antialiasing and then re-run onColorChange,
 * which takes the text paint color from the configured background color.
 */
package watch.richface.androidwear.ntouch.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ComplicationBgRender;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class WatchAndPhoneBatteryComponent extends BaseComponent {

    private Paint circlePaint = new Paint();

    private Paint textPaint = new Paint();

    private RectF mRectPosition = new RectF();

    private Bitmap componentHand;
    private Bitmap componentOverlay;

    private Position batteryPosition;

    private Paint complicationBgPaint;

    public WatchAndPhoneBatteryComponent(Context mContext, ComplicationPosition complicationPositionType) {
        super(mContext, complicationPositionType);
    }

    @Override
    public void initComponent(Position position) {

        Typeface font = WatchModel.get().getPrimaryTypeface();
        this.batteryPosition = position;

        textPaint.setTypeface(font);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(22f));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5f));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        // A single hand bitmap serves both batteries; each frame draws it twice with different
        // rotations.
        componentHand = ImageUtil.get().getBitmap("additional_images", 3);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 4);

        // Rectangle the size of the shared circle background, inset by a scaled padding of 6 on
        // every side.
        float mComponentPadding = getScaledSize(6f);
        mRectPosition.set(mComponentPadding, mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding, ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        // Runs last so the text color comes from ConfigData instead of the white set above; false
        // applies the interactive colors.
        onColorChange(false);

    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        // With fullAmbient set, ambient frames are drawn exactly like interactive ones; otherwise
        // the background is drawn with its interactive flag false.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, data);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, false, complicationPosition);
            drawWatchAndPhoneBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, true, complicationPosition);
        drawWatchAndPhoneBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbientMode) {
        super.onAmbientModeChange(isInAmbientMode);
        // Antialiasing on the text and background paints goes through the base-class helper before
        // colors are refreshed for the new mode.
        switchAntialias(isInAmbientMode, textPaint, complicationBgPaint);
        onColorChange(isInAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientModeColor) {
        super.onColorChange(isInAmbientModeColor);
        textPaint.setColor(ConfigData.get().backgroundColor);
    }

    private void drawWatchAndPhoneBatteryData(Canvas canvas) {

        // Pivot for every bitmap below: the watch center offset by the scaled component position,
        // with each bitmap centered on it.
        float batX = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float batY = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        canvas.save();
        canvas.drawBitmap(componentOverlay, batX - componentOverlay.getWidth() / 2, batY - componentOverlay.getHeight() / 2, textPaint);
        canvas.restore();

        // Phone battery hand sweeps clockwise from 210 degrees
        canvas.save();
        canvas.rotate(210, batX, batY);
        // Example: at 50 the phone hand turns 210 + 60 = 270 degrees, and at 100 it reaches 330;
        // the 100f divisor keeps the division in floating point.
        canvas.rotate(120 * (ConfigData.get().phoneBatteryLevel / 100f), batX, batY);
        canvas.drawBitmap(componentHand, batX - componentHand.getWidth() / 2, batY - componentHand.getHeight() / 2, textPaint);
        canvas.restore();


        // Watch battery hand sweeps counter-clockwise from 150 degrees
        canvas.save();
        canvas.rotate(150, batX, batY);
        // Example: at 50 the watch hand turns 150 − 60 = 90 degrees, and at 100 it stops at 30, so
        // the two hands mirror each other across the vertical.
        canvas.rotate(-120 * (ConfigData.get().watchBatteryLevel / 100f), batX, batY);
        canvas.drawBitmap(componentHand, batX - componentHand.getWidth() / 2, batY - componentHand.getHeight() / 2, textPaint);
        canvas.restore();
    }


}
