/*
 * Draws a phone-battery gauge on a circular pill background: an overlay bitmap, an icon above it,
 * and a hand bitmap rotated in proportion to ConfigData's phoneBatteryLevel. initComponent has to
 * run before any draw call, because it stores the position, loads the three bitmaps and configures
 * the paints that drawPhoneBatteryData reads on every frame. Both draw paths call
 * ComplicationBgRender and then drawPhoneBatteryData. In ambient mode without fullAmbient, the
 * only difference is the false flag passed for the background.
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

public class PhoneBatteryComponent extends BaseComponent {

    private Paint complicationBgPaint;
    private Paint circlePaint = new Paint();
    private Paint textPaint = new Paint();

    /**
     * The hand, icon and overlay bitmaps are each centred on the same gauge point, so the hand
     * turns about the overlay's centre.
     */
    private Bitmap componentHand;
    private Bitmap componentIcon;
    private Bitmap componentOverlay;

    private RectF mRectPosition = new RectF();

    private Position batteryPosition;

    public PhoneBatteryComponent(final Context context, final ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position position) {
        Typeface font = WatchModel.get().getPrimaryTypeface();

        // Kept for every later frame. The draw methods dereference it, so drawing before
        // initComponent would fail on a null position.
        batteryPosition = position;

        // Text Draw Paint
        textPaint.setTypeface(font);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);

        // Circle Draw Paint
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        // Complication background
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        // Bitmaps are fetched by image group and index. The draw code centres them by their own
        // pixel size, with no extra scaling applied here.
        this.componentHand = ImageUtil.get().getBitmap("additional_images",2);
        this.componentIcon = ImageUtil.get().getBitmap("battery_images", 0);
        this.componentOverlay = ImageUtil.get().getBitmap("battery_images",3);

        float mComponentPadding = getScaledSize(6);
        mRectPosition.set(mComponentPadding,
                mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        // Applies the initial non-ambient text colour, so the first frame already uses the
        // configured colour.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(final Canvas canvas, final Object... drawBaseItems) {
        // With fullAmbient on, ambient frames are identical to interactive ones. Otherwise the
        // same content is drawn over a background rendered with its flag set to false.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, drawBaseItems);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, false, complicationPosition);
            drawPhoneBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(final Canvas canvas, final Object... drawBaseItems) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, true, complicationPosition);
        drawPhoneBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(final boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Anti-aliasing is toggled only for textPaint and complicationBgPaint. The colour is then
        // reapplied for the new mode.
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(final boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        // The text colour always comes from textColor, whichever mode is passed. textPaint is also
        // the paint used for all three bitmaps below.
        textPaint.setColor(ConfigData.get().textColor);
    }

    private void drawPhoneBatteryData(final Canvas canvas) {
        // The gauge centre is the watch centre plus the scaled position offset. Every bitmap below
        // is positioned relative to this point.
        float batX = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX()) ;
        float batY = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        // Draw box
        canvas.save();
        // Integer division centres the bitmap. For example, a width of 81 gives an offset of 40,
        // so odd sizes sit half a pixel left or up.
        canvas.drawBitmap(componentOverlay,
                batX - componentOverlay.getWidth()/2,
                batY - componentOverlay.getHeight()/2,
                textPaint);
        canvas.restore();

        // Draw icon
        canvas.save();
        // The icon uses the same centring but is raised by a scaled 20 above the gauge centre.
        canvas.drawBitmap(componentIcon,
                batX - componentIcon.getWidth()/2,
                batY - componentIcon.getHeight()/2 - getScaledSize(20),
                textPaint);
        canvas.restore();

        // Draw hand
        canvas.save();
        // The angle is 302 times the level fraction: level 50 gives 151 degrees, 100 gives 302,
        // and 0 leaves the hand unrotated. Dividing by 100f forces float maths, so 37 becomes 0.37
        // rather than 0. Nothing clamps levels outside 0 to 100.
        canvas.rotate(302*(ConfigData.get().phoneBatteryLevel/100f),
                batX,
                batY);
        canvas.drawBitmap(componentHand,
                batX - componentHand.getWidth()/2,
                batY - componentHand.getHeight()/2,
                textPaint);
        // Restoring undoes the rotation, so drawing that follows on this canvas is not turned.
        canvas.restore();
    }

}
