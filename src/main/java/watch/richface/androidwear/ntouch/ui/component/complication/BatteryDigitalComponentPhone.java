/*
 * Draws the phone battery level as a percentage text, a battery icon and a level indicator bitmap
 * picked from ten images by the current level. initComponent sets up a text paint and an icon
 * paint, loads the positions when no complication position is given, and applies the interactive
 * colors. Each draw reads the level from ConfigData, picks the indicator, then draws the
 * indicator, the icon and the text. Interactive mode draws with no conditions; ambient mode draws
 * only when full ambient is on and the user is premium. Color changes tint both bitmaps through a
 * color filter on the icon paint and color the text paint directly.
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
import watch.richface.androidwear.ntouch.util.ColorUtil;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.androidwear.ntouch.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;

/**
 * Component drawing phone battery indicator and level.
 * Works as full screen component.
 */
public class BatteryDigitalComponentPhone extends BaseComponent {

    private Paint colorPaint;
    /**
     * Used for both bitmaps; only its color filter changes, and its antialiasing is not toggled
     * with ambient mode.
     */
    private Paint colorIconPaint;
    private Bitmap batteryIcon;
    /**
     * Replaced on each draw with a positive level; otherwise it keeps the last chosen image.
     */
    private Bitmap batteryIndicator;
    private StringBuilder batteryValue = new StringBuilder();

    private Position phoneBatteryPosition;
    private Position watchBatteryIndicatorPosition;

    public BatteryDigitalComponentPhone(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position complicationPosition) {

        Typeface font = WatchModel.get().getThirdTypeface();

        /**
         * init text and colorPaint
         */
        colorPaint = new Paint();
        colorPaint.setTypeface(font);
        colorPaint.setAntiAlias(true);
        colorPaint.setColor(Color.WHITE);
        // 40 times the watch scale, twice the size of the watch battery text.
        colorPaint.setTextSize(40*WatchModel.get().getScale());

        colorIconPaint = new Paint();
        colorIconPaint.setAntiAlias(true);

        // Both positions are loaded only when the argument is null.
        if (complicationPosition == null) {
            phoneBatteryPosition = PositionUtil.getInstance().getPosition("phoneDigitalBattery");
            watchBatteryIndicatorPosition = PositionUtil.getInstance().getPosition("watchBatteryIndicatorPosition");
        }

        batteryIcon = ImageUtil.get().getBitmap("battery_images", 0);
        // Index 7 is only the starting image; drawPhoneBatteryDigital replaces it with one chosen by the
        // current level.
        batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 7);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Both full ambient and premium are required; otherwise ambient frames show no phone
        // battery.
        if(ConfigData.get().fullAmbient){
            if(ConfigData.get().isPremium()){
                drawPhoneBatteryDigital(canvas);
            }
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {

        drawPhoneBatteryDigital(canvas);

    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // switch antialiasing for battery text paint
        switchAntialias(inAmbientMode, colorPaint);
        this.onColorChange(inAmbientMode);
    }


    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);

        // Text and icons follow textColor in interactive mode and textColorAmbient in ambient
        // mode.
        if (!isAmbientMode) {
            colorPaint.setColor(ConfigData.get().textColor);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        } else {
            colorPaint.setColor(ConfigData.get().textColorAmbient);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        }
    }


    private void drawPhoneBatteryDigital(Canvas canvas) {

        Integer mBattery = ConfigData.get().phoneBatteryLevel;
        batteryValue.setLength(0);
        batteryValue.append(mBattery).append("%");

        // Each band of ten maps to one image index: 1–10 to 0, 11–20 to 1, and so on up to 91–100
        // to 9. A level of 45 falls in 41–50 and picks index 4. A level above 100 matches no band,
        // so the previous image is kept.
        if (mBattery > 0) {

            // pick the indicator image for the battery level range
            if (mBattery >= 1 && mBattery <= 10) batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 0);

            if (mBattery > 10  && mBattery <= 20) batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 1);

            if (mBattery > 20  && mBattery <= 30) batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 2);

            if (mBattery > 30  && mBattery <= 40) batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 3);

            if (mBattery > 40  && mBattery <= 50) batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 4);

            if (mBattery > 50  && mBattery <= 60) batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 5);

            if (mBattery > 60  && mBattery <= 70) batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 6);

            if (mBattery > 70  && mBattery <= 80) batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 7);

            if (mBattery > 80  && mBattery <= 90) batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 8);

            if (mBattery > 90  && mBattery <= 100) batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 9);
        }


        // A level of 0 or below draws nothing at all and leaves the indicator unchanged.
        if (mBattery > 0) {

            drawBitmapNoScale(canvas, batteryIndicator, getScaledSize(watchBatteryIndicatorPosition.getX()),
                    getScaledSize(watchBatteryIndicatorPosition.getY()), colorIconPaint); //indicator

            // The icon sits 80 units right of and 20 units above the text origin, with the offsets
            // applied before scaling.
            drawBitmapNoScale(canvas, batteryIcon, getScaledSize(phoneBatteryPosition.getX() + 80), //icon horizontal
                    getScaledSize(phoneBatteryPosition.getY() - 20), colorIconPaint); //icon vertical

            drawText(canvas, colorPaint, batteryValue.toString(), getScaledSize(phoneBatteryPosition.getX()), getScaledSize(phoneBatteryPosition.getY())); //text
        }
    }
}
