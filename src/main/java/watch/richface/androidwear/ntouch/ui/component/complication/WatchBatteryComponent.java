/*
 * Draws a one-hand watch battery complication: an overlay dial, a battery icon placed above the
 * pivot, and a hand whose rotation grows with the watch battery level from ConfigData.
 * initComponent stores the position, loads the three bitmaps and builds the single paint used for
 * all of them, then applies the interactive colors. That paint carries a hue/saturation/brightness
 * color filter chosen from the configured border color, so all three bitmaps are tinted together.
 * Ambient changes update antialiasing on the paint and refresh the filter.
 */
package watch.richface.androidwear.ntouch.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ColorUtil;
import watch.richface.androidwear.ntouch.util.ComplicationBgRender;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHueSatColors;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class WatchBatteryComponent extends BaseComponent {

    private RectF mRectPosition = new RectF();

    private Bitmap componentIcon;
    private Bitmap componentOverlay;
    private Bitmap componentHand;

    private Position batteryPosition;

    private Paint bitmapPaint;

    /**
     * Scaled padding, set once in initComponent and then used to inset mRectPosition.
     */
    private float mComponentPadding;

    public WatchBatteryComponent(Context mContext, ComplicationPosition complicationPositionType) {
        super(mContext, complicationPositionType);
    }

    @Override
    public void initComponent(Position position) {
        this.batteryPosition = position;

        componentHand = ImageUtil.get().getBitmap("additional_images", 2);
        componentIcon = ImageUtil.get().getBitmap("battery_images", 1);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 3);

        mComponentPadding = getScaledSize(6f);
        mRectPosition.set(mComponentPadding, mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding, ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);

        // Needs bitmapPaint to exist, so it must stay after the paint is built.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        // fullAmbient makes ambient frames identical to interactive ones; otherwise the background
        // is drawn with its interactive flag false.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, data);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, false, complicationPosition);
            drawWatchBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, true, complicationPosition);
        drawWatchBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbientMode) {
        super.onAmbientModeChange(isInAmbientMode);
        // Antialiasing is off only in reduced ambient mode and on otherwise, including interactive
        // mode.
        bitmapPaint.setAntiAlias(ConfigData.get().fullAmbient || !isInAmbientMode);
        onColorChange(isInAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientModeColor) {
        super.onColorChange(isInAmbientModeColor);
        // Maps the border color id to a BgHueSatColors entry, whose hue, saturation and brightness
        // values build the color filter.
        BgHueSatColors hueSatColors = BgHueSatColors.getHueSatById(isInAmbientModeColor ? ConfigData.get().borderColor : ConfigData.get().borderColor);
        bitmapPaint.setColorFilter(ColorUtil.adjustColor(hueSatColors.getHueValue(), hueSatColors.getSatValue(), hueSatColors.getBrigthValue()));
    }

    private void drawWatchBatteryData(Canvas canvas) {
        // Pivot shared by the overlay, icon and hand: the watch center plus the scaled offset.
        float batX = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float batY = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        canvas.save();
        canvas.drawBitmap(componentOverlay, batX - componentOverlay.getWidth() / 2, batY - componentOverlay.getHeight() / 2, bitmapPaint);
        canvas.restore();

        canvas.save();
        // The icon is centered horizontally but raised by a scaled 20 so that it sits above the
        // hand's pivot.
        canvas.drawBitmap(componentIcon, batX - componentIcon.getWidth() / 2, batY - componentIcon.getHeight() / 2 - getScaledSize(20f), bitmapPaint);
        canvas.restore();

        // Hand sweeps up to 302 degrees at full charge
        canvas.save();
        // Example: at 50 the hand turns 151 degrees clockwise, and at 0 it stays in the
        // orientation the bitmap is drawn in.
        canvas.rotate((302f * (ConfigData.get().watchBatteryLevel / 100f)), batX, batY);
        canvas.drawBitmap(componentHand, batX - componentHand.getWidth() / 2, batY - componentHand.getHeight() / 2, bitmapPaint);
        canvas.restore();
    }


}
