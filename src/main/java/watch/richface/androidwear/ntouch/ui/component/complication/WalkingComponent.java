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

/**
 * Draws a walking complication: a pill background, an icon, a progress ring for the current
 * walking duration against a goal in minutes, and the formatted duration as text. initComponent
 * stores the position and prepares the paints, the icon and the ring bounds, which are sized from
 * the circle background. onColorChange colours the ring and tints the icon per mode, while the
 * text stays white. Both draw paths call the background renderer and then drawWalkingData. Ambient
 * mode without fullAmbient differs only in passing false as the background flag.
 */
public class WalkingComponent extends BaseComponent {
    private Paint complicationBgPaint;
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();

    /**
     * The scaled inset, kept as a field, between the circle background edge and the ring.
     */
    private float mComponentPadding;
    private Bitmap componentIcon;

    /**
     * Ring bounds relative to the circle background's top-left corner, matching the translate done
     * before drawing the arc.
     */
    private RectF mRectPosition = new RectF();

    /**
     * Reused each frame and cleared with setLength(0) before the duration is appended.
     */
    private StringBuilder sbValue = new StringBuilder();

    private Position walkingPosition;

    public WalkingComponent(final Context context, final ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position position) {
        Typeface font = WatchModel.get().getPrimaryTypeface();

        // Read on every draw, so initComponent has to run before the first frame.
        walkingPosition = position;

        // Text Draw Paint
        textPaint.setTypeface(font);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);

        // Circle Draw Paint
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        // A scaled 5 stroke with round caps gives the arc rounded ends.
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        // Complication background
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 19);

        mComponentPadding = getScaledSize(6);
        mRectPosition.set(mComponentPadding,
                mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        // Applies the interactive-mode tint and ring colour for the first frame.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(final Canvas canvas, final Object... drawBaseItems) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, drawBaseItems);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, walkingPosition,false, complicationPosition);
            drawWalkingData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(final Canvas canvas, final Object... drawBaseItems) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, walkingPosition, true, complicationPosition);
        drawWalkingData(canvas);
    }

    @Override
    public void onAmbientModeChange(final boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // circlePaint is not included, so the ring stays anti-aliased in ambient mode.
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(final boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        if (isAmbientMode) {
            textPaint.setColor(Color.WHITE);
            // The filter recolours the icon, which is drawn with complicationBgPaint.
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            circlePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            circlePaint.setColor(ConfigData.get().textColor);
        }
    }

    private void drawWalkingData(final Canvas canvas) {
        // The icon is centred on the scaled offset and raised by 20 units before scaling, with no
        // watch-centre term.
        drawBitmapNoScale(canvas,
                componentIcon,
                getScaledSize(walkingPosition.getX()) - (componentIcon.getWidth() * 0.5f),
                getScaledSize(walkingPosition.getY() - 20) - (componentIcon.getHeight() * 0.5f),
                complicationBgPaint);

        sbValue.setLength(0);
        // The duration is formatted by TimeUtil.formatTimeUnit. The arc below treats the same
        // value as milliseconds.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentWalkingDuration));

        // Draw duration
        canvas.save();
        // Moves the origin to the circle background's top-left.
        canvas.translate(
                getScaledSize(walkingPosition.getX()) + WatchModel.get().getCenterX() - (ComplicationBgRender.get().getCircleBgWidth() * 0.5f),
                getScaledSize(walkingPosition.getY()) + WatchModel.get().getCenterY() - (ComplicationBgRender.get().getCircleBgHeight() * 0.5f));
        // The sweep is 360 times duration over the goal converted from minutes to ms, starting at
        // twelve o'clock. For example, a 60 minute goal is 3,600,000 ms, so 1,200,000 ms gives 120
        // degrees. The float cast prevents integer division.
        canvas.drawArc(mRectPosition, -90, 360f * ((float) ConfigData.get().currentWalkingDuration / TimeUnit.MINUTES.toMillis(ConfigData.get().goalWalking)), false, circlePaint);
        canvas.restore();

        canvas.save();
        // Subtracting half the text width centres the string. The text is drawn at the watch
        // centre after this translate, so its baseline sits a scaled 25 below the position.
        canvas.translate(getScaledSize(walkingPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(walkingPosition.getY() + 25));
        canvas.drawText(
                sbValue.toString(),
                WatchModel.get().getCenterX(),
                WatchModel.get().getCenterY(),
                textPaint);
        canvas.restore();
    }
}
