/*
 * Draws the analog hands as bitmaps rotated about the watch centre, using the time held in
 * WatchModel's calendar. Each hour and minute hand is drawn twice: first a base layer with a paint
 * that has no colour filter, then an overlay layer with hourPaint. hourPaint carries a colour
 * filter built from the configured background colour. The interactive mode refreshes the model's
 * time and adds a seconds hand, while the ambient mode draws only the hour and minute hands.
 * initComponent must run first because the other methods use the bitmaps and paints it creates.
 * Ambient changes swap the base bitmaps and then rebuild the filter through onColorChange.
 */
package watch.richface.androidwear.ntouch.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ColorUtil;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgColor;
import watch.richface.shared.settings.enums.BgHueSatColors;

/**
 * Analog component
 */
public class HourAnalogComponent extends BaseComponent {

    // bitmaps
    private Bitmap hourBitmap;
    private Bitmap minuteBitmap;
    /**
     * Drawn at the centre after both hands so it covers their pivot, and it is never rotated.
     */
    private Bitmap dotImage;
    private Bitmap secondsBitmap;
    // tinted overlay layers
    private Bitmap hourBitmap2;
    private Bitmap minuteBitmap2;
    // paints
    private Paint hourPaint;
    /**
     * Has no colour filter, so the base layers and the dot keep their own bitmap colours.
     */
    private Paint hourPaintBase;

    public HourAnalogComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position complicationPosition) {

        // init images
        hourBitmap = ImageUtil.get().getBitmap("hour_images", 0);
        minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 0);
        secondsBitmap = ImageUtil.get().getBitmap("seconds_images", 0);
        // Index 2 holds the overlay variants, index 0 the normal base images, and index 1 the
        // ambient base images that onAmbientModeChange switches to.
        hourBitmap2 = ImageUtil.get().getBitmap("hour_images", 2);
        minuteBitmap2 = ImageUtil.get().getBitmap("minutes_images", 2);
        dotImage = ImageUtil.get().getBitmap("additional_images", 8);

        // init base paint
        hourPaintBase = new Paint();
        hourPaintBase.setAntiAlias(true);
        hourPaintBase.setDither(true);

        // init paint for tinted layers

        hourPaint = new Paint();
        hourPaint.setAntiAlias(true);
        hourPaint.setDither(true);
        // Bitmap filtering smooths the rotated overlays and seconds hand. hourPaint has no colour
        // filter until onColorChange is called.
        hourPaint.setFilterBitmap(true);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... args) {
        // Ambient drawing does not call setNow, so it uses whatever time the model last holds, and
        // it draws no seconds hand.
        if (ConfigData.get().showHands) {
            int hour = DateUtil.getHours(WatchModel.get().getCalendar());
            int minute = DateUtil.getMinutes(WatchModel.get().getCalendar());
            drawHourAndMinutes(canvas, hour, minute);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... args) {
        if (ConfigData.get().showHands) {
            // Refreshes the model's time so that every calendar read in this frame sees the
            // current moment.
            WatchModel.get().setNow(System.currentTimeMillis());
            int hour = DateUtil.getHours(WatchModel.get().getCalendar());
            int minute = DateUtil.getMinutes(WatchModel.get().getCalendar());
            float second;
            if (ConfigData.get().smoothSeconds) {
                // The millisecond remainder becomes a fraction of a second, so the hand sweeps
                // instead of ticking. For example, 12 s plus 345 ms gives second = 12.345, which
                // is about 74.07°.
                int mSec = (int) (System.currentTimeMillis() % 1000);
                float percSecond = (float) mSec / 1000;
                second = DateUtil.getSeconds(WatchModel.get().getCalendar()) + percSecond;
            } else {
                second = DateUtil.getSeconds(WatchModel.get().getCalendar());
            }

            // The hour and minute hands are drawn before the seconds hand so that the seconds hand
            // sits on top.
            drawHourAndMinutes(canvas, hour, minute);

            canvas.save();
            // One full turn takes 60 seconds, so 15 s rotates the hand by 90°. Subtracting half
            // the width and height puts the bitmap's centre on the pivot.
            canvas.rotate(((second / 60) * 360), WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
            canvas.drawBitmap(secondsBitmap,
                    WatchModel.get().getCenterX() - secondsBitmap.getWidth() / 2,
                    WatchModel.get().getCenterY() - secondsBitmap.getHeight() / 2,
                    hourPaint);
            canvas.restore();
        }
    }

    private void drawHourAndMinutes(Canvas canvas, int hour, int minute) {

        // base layer hour
        canvas.save();
        // The hour angle includes the minute fraction so the hand moves between hours. At 3:30,
        // (0.25 + 0.5/12) × 360 = 105°. A 24-hour value such as 15 gives 450°, which draws the
        // same as 90°.
        canvas.rotate(((hour / 12f) + ((minute / 60f) / 12f)) * 360, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(hourBitmap,
                WatchModel.get().getCenterX() - hourBitmap.getWidth() / 2,
                WatchModel.get().getCenterY() - hourBitmap.getHeight() / 2,
                hourPaintBase);
        canvas.restore();

        // tinted layer
        canvas.save();
        // Uses the same angle as the base layer so the tinted overlay lines up exactly on top of
        // it.
        canvas.rotate(((hour / 12f) + ((minute / 60f) / 12f)) * 360, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(hourBitmap2,
                WatchModel.get().getCenterX() - hourBitmap2.getWidth() / 2,
                WatchModel.get().getCenterY() - hourBitmap2.getHeight() / 2,
                hourPaint);
        canvas.restore();

        // base layer minute
        canvas.save();
        // The minute angle ignores seconds, so the hand steps once per minute. For example, 45
        // minutes rotates the hand by 270°.
        canvas.rotate((minute / 60f) * 360, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(minuteBitmap,
                WatchModel.get().getCenterX() - minuteBitmap.getWidth() / 2,
                WatchModel.get().getCenterY() - minuteBitmap.getHeight() / 2,
                hourPaintBase);
        canvas.restore();

        // tinted layer
        canvas.save();
        canvas.rotate((minute / 60f) * 360, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(minuteBitmap2,
                WatchModel.get().getCenterX() - minuteBitmap2.getWidth() / 2,
                WatchModel.get().getCenterY() - minuteBitmap2.getHeight() / 2,
                hourPaint);
        canvas.restore();

        canvas.save();
        // Drawn last and unrotated, so it stays above both hands.
        canvas.drawBitmap(dotImage,
                WatchModel.get().getCenterX() - dotImage.getWidth() / 2,
                WatchModel.get().getCenterY() - dotImage.getHeight() / 2,
                hourPaintBase);
        canvas.restore();
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        // Swaps the base hand images and turns the tint paint's anti-aliasing off only when ambient
        // mode is on and full ambient is off. Full ambient keeps the interactive look.
        hourPaint.setAntiAlias(ConfigData.get().fullAmbient || !ambientMode);

        // Only the base images change with mode. The overlay bitmaps loaded at init stay the same.
        hourBitmap = ImageUtil.get().getBitmap("hour_images", !ConfigData.get().fullAmbient && ambientMode ? 1 : 0);
        minuteBitmap = ImageUtil.get().getBitmap("minutes_images", !ConfigData.get().fullAmbient && ambientMode ? 1 : 0);

        // Rebuilds the overlay filter from the background colour for the new mode.
        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        // Picks the ambient or the normal background colour id. The BgColor ordinal then indexes
        // the hue/saturation table, so the two enums must stay aligned in order.
        BgColor backColor = BgColor.getByIdColor(ambientMode ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor);
        BgHueSatColors backgroundValue = BgHueSatColors.getHueSatById(backColor.ordinal());
        ColorFilter colorFilter = ColorUtil.adjustColor(
                backgroundValue.getHueValue(), backgroundValue.getSatValue(), backgroundValue.getBrigthValue());
        // Only hourPaint is filtered, so the base layers and the dot are unaffected by background
        // colour.
        hourPaint.setColorFilter(colorFilter);
    }
}
