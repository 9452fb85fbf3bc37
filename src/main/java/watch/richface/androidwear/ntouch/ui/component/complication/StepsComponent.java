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
import watch.richface.androidwear.ntouch.util.ColorUtil;
import watch.richface.androidwear.ntouch.util.ComplicationBgRender;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Draws a steps complication: a pill background, an icon, a progress ring for current steps
 * against the step goal, and the raw step count as text. initComponent prepares the paints, the
 * icon and the ring bounds, which are sized from the circle background. onColorChange colours the
 * ring and tints the icon with textColor or textColorAmbient, while the text stays white. Ambient
 * mode without fullAmbient draws the same content, with false passed as the background flag.
 */
public class StepsComponent extends BaseComponent {
    private Paint complicationBgPaint;
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();

    /**
     * The scaled inset, kept as a field, used to shrink the ring inside the circle background.
     */
    private float mComponentPadding;
    private Bitmap componentIcon;

    /**
     * Ring bounds relative to the circle background's top-left corner; drawStepsData translates
     * the canvas there before drawing the arc.
     */
    private RectF mRectPosition = new RectF();

    /**
     * Reused per frame and cleared with setLength(0) before each use.
     */
    private StringBuilder sbValue = new StringBuilder();

    private Position stepsPosition;

    public StepsComponent(final Context context, final ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position position) {
        Typeface font = WatchModel.get().getPrimaryTypeface();

        stepsPosition = position;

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

        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 18);

        mComponentPadding = getScaledSize(6);
        mRectPosition.set(mComponentPadding,
                mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        // Sets the initial ring colour and icon tint for interactive mode.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(final Canvas canvas, final Object... drawBaseItems) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, drawBaseItems);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, stepsPosition,false, complicationPosition);
            drawStepsData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(final Canvas canvas, final Object... drawBaseItems) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, stepsPosition,true, complicationPosition);
        drawStepsData(canvas);
    }

    @Override
    public void onAmbientModeChange(final boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // circlePaint is not toggled, so the ring keeps anti-aliasing in ambient mode.
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(final boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        // Text stays white in both branches; only the ring and the icon tint follow the mode's
        // colour.
        if (isAmbientMode) {
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            circlePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            textPaint.setColor(Color.WHITE);
            circlePaint.setColor(ConfigData.get().textColor);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }
    }

    private void drawStepsData(final Canvas canvas) {
        // The icon is centred on the scaled offset and raised by 20 units before scaling. The
        // watch centre is not added here, unlike in the arc translate below.
        drawBitmapNoScale(canvas,
                componentIcon,
                getScaledSize(stepsPosition.getX()) - (componentIcon.getWidth() * 0.5f),
                getScaledSize(stepsPosition.getY() - 20) - (componentIcon.getHeight() * 0.5f),
                complicationBgPaint);

        sbValue.setLength(0);
        // The count is appended as a plain number with no grouping or suffix.
        sbValue.append(ConfigData.get().currentSteps);

        // Draw steps
        canvas.save();
        // Origin moves to the top-left of the circle background.
        canvas.translate(
                getScaledSize(stepsPosition.getX()) + WatchModel.get().getCenterX() - (ComplicationBgRender.get().getCircleBgWidth() * 0.5f),
                getScaledSize(stepsPosition.getY()) + WatchModel.get().getCenterY() - (ComplicationBgRender.get().getCircleBgHeight() * 0.5f));
        // Both operands are cast to float, so the fraction is kept. For example, 5000 of 10000
        // steps gives 180 degrees clockwise from twelve o'clock (-90).
        canvas.drawArc(mRectPosition, -90, 360f * ((float) ConfigData.get().currentSteps / (float) ConfigData.get().goalSteps), false, circlePaint);
        canvas.restore();

        canvas.save();
        // Half the text width is subtracted to centre it. The text is then drawn at the watch
        // centre, which puts its baseline at a scaled 25 below the position.
        canvas.translate(getScaledSize(stepsPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(stepsPosition.getY() + 25));
        canvas.drawText(
                sbValue.toString(),
                WatchModel.get().getCenterX(),
                WatchModel.get().getCenterY(),
                textPaint);
        canvas.restore();
    }
}
