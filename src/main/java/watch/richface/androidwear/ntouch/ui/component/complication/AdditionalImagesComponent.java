/*
 * Draws extra bitmaps on the watch face: a stopwatch button icon, an ellipse behind the
 * right-bottom button and a separating line. What is drawn depends on premium status, the
 * right-bottom sub-view option and the full-ambient setting. initComponent loads every position by
 * key and all three bitmaps, so it must run before any draw or color call, since both paths read
 * these fields. Both draw methods read ConfigData on every frame, so option changes show on the
 * next draw. onColorChange tints the icon and ellipse through backPaint, while the line is drawn
 * with no paint.
 */
package watch.richface.androidwear.ntouch.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ColorUtil;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.androidwear.ntouch.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WatchOption;

/**
 * Draw additional images on places where they don't fit other elements.
 */
public class AdditionalImagesComponent extends BaseComponent {

    /**
     * Shared by the icon and ellipse draws; onColorChange replaces its color filter, so both
     * bitmaps take the current text color.
     */
    private Paint backPaint;
    private Bitmap backImage;
    private Bitmap stopwatchIcon;
    private Position backPosition;
    private Position stopwatchSwitchIconPosition;
    private Position lineClock;
    private Bitmap lineImage;
    private Position lineStopwatch;

    public AdditionalImagesComponent(Context context) {
        super(context);
    }

    /**
     * The position argument is ignored; each location comes from PositionUtil by key.
     */
    @Override
    public void initComponent(Position position) {

        // Legacy pos - button
        backPosition = PositionUtil.getInstance().getPosition("btnSwitch");

        // Pos values
        stopwatchSwitchIconPosition = PositionUtil.getInstance().getPosition("stopwatchSwitchIconPosition");
        lineClock = PositionUtil.getInstance().getPosition("lineClock");
        lineStopwatch = PositionUtil.getInstance().getPosition("lineStopwatch");


        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setFilterBitmap(true);

        // Indices 5, 6 and 7 of the same image set fill backImage, stopwatchIcon and lineImage in
        // that order.
        backImage = ImageUtil.get().getBitmap("additional_images", 5);
        stopwatchIcon = ImageUtil.get().getBitmap("additional_images", 6);
        lineImage = ImageUtil.get().getBitmap("additional_images", 7);

    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... params) {
        // Outside full ambient this component draws nothing in ambient mode.
        if(ConfigData.get().fullAmbient){

            // The icon and the ellipse are both shifted left by a scaled 14 from their stored x.
            if(ConfigData.get().isPremium()) {
                // Stopwatch button icon
                drawBitmap(canvas, stopwatchIcon, stopwatchSwitchIconPosition.getX() - getScaledSize(14),
                        stopwatchSwitchIconPosition.getY(), backPaint);
            }

            // In ambient mode the ellipse needs both the CLOCK option and premium, while the line
            // below is drawn in full ambient whatever the option or premium state.
            if(WatchOption.CLOCK.equals(ConfigData.get().subViewRightBottomOption)) {
                if(ConfigData.get().isPremium()) {
                    // right stroke ellipse
                    drawBitmap(canvas, backImage, backPosition.getX() - getScaledSize(14),
                            backPosition.getY(), backPaint);
                }
            }

            // line separating elements
            drawBitmap(canvas, lineImage, lineClock.getX(), lineClock.getY(), null);

        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... params) {
        if(ConfigData.get().isPremium()) {
            // Stopwatch button icon
            drawBitmap(canvas, stopwatchIcon, stopwatchSwitchIconPosition.getX() - getScaledSize(14),
                    stopwatchSwitchIconPosition.getY(), backPaint);
        }

        // With CLOCK, interactive mode draws the ellipse and the clock-position line only for
        // premium; with STOPWATCH it draws the line at the stopwatch position with no premium
        // check; other options draw neither.
        if(WatchOption.CLOCK.equals(ConfigData.get().subViewRightBottomOption)) {
            if(ConfigData.get().isPremium()) {
                // right stroke ellipse
                drawBitmap(canvas, backImage, backPosition.getX() - getScaledSize(14),
                        backPosition.getY(), backPaint);
            }

            if(ConfigData.get().isPremium()) {
                // line separating elements
                drawBitmap(canvas, lineImage, lineClock.getX(), lineClock.getY(), null);
            }
        }

        if(WatchOption.STOPWATCH.equals(ConfigData.get().subViewRightBottomOption)) {
            // line separating elements Stpwt
            drawBitmap(canvas, lineImage, lineStopwatch.getX(), lineStopwatch.getY(), null);
        }
    }

	@Override
	public void onAmbientModeChange(boolean inAmbientMode) {
		super.onAmbientModeChange(inAmbientMode);
		// Recolors at once so the next frame uses the colors of the new mode.
		this.onColorChange(inAmbientMode);
	}

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);

        // The paint color and a color filter built from the same value are both set; the filter is
        // what tints the bitmaps drawn with backPaint.
        backPaint.setColor(isAmbientMode ? ConfigData.get().textColorAmbient : ConfigData.get().textColor);
        backPaint.setColorFilter(isAmbientMode ? ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient)
                : ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
    }
}
