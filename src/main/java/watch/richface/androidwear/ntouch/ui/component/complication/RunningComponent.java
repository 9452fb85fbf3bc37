/*
 * Draws a running complication: a pill background, a small icon, a progress ring for the current
 * running duration against a goal in minutes, and the formatted duration as text. initComponent
 * sets up the paints, the icon and the ring rectangle, which is sized from the circle background.
 * onColorChange then tints the icon paint and the ring with textColor or textColorAmbient, while
 * the text stays white in both modes. Both draw paths render the background and then
 * drawRunnerData; ambient mode without fullAmbient only passes false for the background flag.
 */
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

public class RunningComponent extends BaseComponent {
    private Paint complicationBgPaint;
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();

    private Bitmap componentIcon;

    /**
     * The ring bounds are inset by a scaled 6 on each side of the circle background size. They are
     * expressed relative to the background's top-left corner, which is why the arc is drawn after
     * a translate.
     */
    private RectF mRectPosition = new RectF();

    /**
     * Reused on every frame and cleared with setLength(0), so no new builder is created per draw.
     */
    private StringBuilder sbValue = new StringBuilder();

    private Position runnerPosition;

    public RunningComponent(final Context context, final ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position position) {
        Typeface font = WatchModel.get().getPrimaryTypeface();

        // Must be set before any draw call, since drawRunnerData and the background call both read
        // it.
        runnerPosition = position;

        // Text Draw Paint
        textPaint.setTypeface(font);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);

        // Circle Draw Paint
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        // A scaled 5 stroke with round caps gives the progress arc rounded ends.
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        // Complication background
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images",20);

        float mComponentPadding = getScaledSize(6);
        mRectPosition.set(mComponentPadding,
                mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        // Sets the initial colour filter and ring colour for interactive mode.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(final Canvas canvas, final Object... drawBaseItems) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, drawBaseItems);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, runnerPosition,false, complicationPosition);
            drawRunnerData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(final Canvas canvas, final Object... drawBaseItems) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, runnerPosition,true, complicationPosition);
        drawRunnerData(canvas);
    }

    @Override
    public void onAmbientModeChange(final boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // circlePaint is left out, so the ring keeps anti-aliasing in ambient mode.
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(final boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        if (isAmbientMode) {
            textPaint.setColor(Color.WHITE);
            // The colour filter tints the icon, which is drawn with complicationBgPaint.
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            circlePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            circlePaint.setColor(ConfigData.get().textColor);
        }
    }

    private void drawRunnerData(final Canvas canvas) {
        // The icon coordinates are the scaled position offset minus half the icon size, without
        // the watch centre added, and are passed as is to drawBitmap. The 15 is subtracted before
        // scaling, so the raise scales together with the position.
        drawBitmap(canvas,
                componentIcon,
                getScaledSize(runnerPosition.getX()) - (componentIcon.getWidth() * 0.5f),
                getScaledSize(runnerPosition.getY() - 15) - (componentIcon.getHeight() * 0.5f),
                complicationBgPaint);

        sbValue.setLength(0);
        // The duration is formatted with TimeUtil.formatTimeUnit. The arc below treats the same
        // value as milliseconds.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentRunningDuration));

        // Draw duration
        canvas.save();
        // Moves the origin to the top-left of the circle background so the fixed arc box lines up
        // with it.
        canvas.translate(getScaledSize(runnerPosition.getX()) + WatchModel.get().getCenterX() - (ComplicationBgRender.get().getCircleBgWidth() * 0.5f),
                getScaledSize(runnerPosition.getY()) + WatchModel.get().getCenterY()  - (ComplicationBgRender.get().getCircleBgHeight() * 0.5f));
        // The sweep starts at -90, which is twelve o'clock, and equals 360 times duration over
        // goal in ms. For example, a 30 minute goal is 1,800,000 ms, so 900,000 ms gives 180
        // degrees. The float cast stops integer division from collapsing the fraction to 0.
        canvas.drawArc(mRectPosition, -90, 360f * ((float) ConfigData.get().currentRunningDuration / TimeUnit.MINUTES.toMillis(ConfigData.get().goalRunning)), false, circlePaint);
        canvas.restore();

        canvas.save();
        // Subtracting half the text width centres the string. The text is drawn at the watch
        // centre after this translate, so its baseline lands at a scaled 25 below the position.
        canvas.translate(getScaledSize(runnerPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(runnerPosition.getY() + 25));
        canvas.drawText(sbValue.toString(),
                WatchModel.get().getCenterX(),
                WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }
}
