/*
 * Draws the watch battery percentage as text with a battery icon above it, the same way in both
 * modes. The text comes from a reused StringBuilder filled with the level and "%" on each frame,
 * so a level of 85 shows "85%". The paint stays white in every mode, and ambient changes only
 * switch its antialiasing. The position comes from the "watchDigitalBattery" key when no
 * complication position is given.
 */
package watch.richface.androidwear.ntouch.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.androidwear.ntouch.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;

/**
 * Component drawing watch battery indicator.
 * Designed to be used with digital mode.
 */
public class BatteryDigitalComponent extends BaseComponent {

    private Paint colorPaint;
    private Bitmap batteryIcon;
    private Position watchBatteryPosition;
    /**
     * Cleared and refilled on each draw instead of building a new string builder per frame.
     */
    private StringBuilder batteryValue = new StringBuilder();


    public BatteryDigitalComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position complicationPosition) {

        Typeface font = WatchModel.get().getPrimaryTypeface();

        /**
         * init text and colorPaint
         */
        colorPaint = new Paint();
        colorPaint.setTypeface(font);
        colorPaint.setAntiAlias(true);
        colorPaint.setColor(Color.WHITE);
        // The text size is 20 multiplied directly by the watch scale, not passed through
        // getScaledSize.
        colorPaint.setTextSize(20*WatchModel.get().getScale());

        // Only a null position loads the keyed one.
        if (complicationPosition == null) {
            watchBatteryPosition = PositionUtil.getInstance().getPosition("watchDigitalBattery");
        }

        batteryIcon = ImageUtil.get().getBitmap("battery_images", 1);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawBatteryDigital(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {

        drawBatteryDigital(canvas);

    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // switch antialiasing for battery paint
        switchAntialias(inAmbientMode, colorPaint);
        this.onColorChange(inAmbientMode);
    }


    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);

        // White is set whatever the mode or the configured text color.
        colorPaint.setColor(Color.WHITE);
    }

    private void drawBatteryDigital(Canvas canvas) {

        Integer mBattery = ConfigData.get().watchBatteryLevel;
        batteryValue.setLength(0);
        batteryValue.append(mBattery).append("%");

        // The text is built even when the level is 0 or below, but nothing is drawn then.
        if (mBattery > 0) {

            // The offsets are added before scaling: the icon sits 6 units right of and 34 units
            // above the text origin, and all of it is multiplied by the scale.
            drawBitmapNoScale(canvas, batteryIcon, getScaledSize(watchBatteryPosition.getX() + 6), //icon horizontal
                    getScaledSize(watchBatteryPosition.getY() - 34), colorPaint); //icon vertical

            drawText(canvas, colorPaint, batteryValue.toString(), getScaledSize(watchBatteryPosition.getX()), getScaledSize(watchBatteryPosition.getY())); //text
        }
    }
}
