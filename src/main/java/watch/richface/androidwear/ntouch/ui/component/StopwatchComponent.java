/*
 * Shows a stopwatch as "MM:SS:hh" with a title and a start or pause icon, drawn only in
 * interactive mode. The running flag lives in the shared ConfigData, and play, stop, pause and
 * reset change it together with the timing fields. While running, elapsed time is the time
 * gathered before the last play plus the time since startTime, recomputed on every frame. When it
 * is not running, the digit fields keep their last values, so the display stays frozen.
 */
package watch.richface.androidwear.ntouch.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ColorUtil;
import watch.richface.androidwear.ntouch.util.ComplicationBgRender;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.androidwear.ntouch.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.time.TimeUtil;

public class StopwatchComponent extends BaseComponent {

    // paints
    private Paint stopwatchPaint;
    private Paint stopwatchTitlePaint;

    private Paint colorIconPaint;
    // positions
    private Position stopwatchPosition;
    private Position stopwatchIconPosition;

    //images
    private Bitmap startBitmap;
    private Bitmap pauseBitmap;

    // stop watch
    private long startTime = System.currentTimeMillis();
    private long timeInMills = 0L;
    /**
     * Milliseconds gathered over earlier run intervals. stop adds to it, and pause and reset clear
     * it.
     */
    private long timeSwap = 0L;
    /**
     * Total elapsed milliseconds, which is timeSwap plus the current interval.
     */
    private long finalTime = 0L;

    /**
     * These keep their last computed values when the stopwatch is not running, which is what the
     * frozen display shows.
     */
    private int seconds = 0;
    private int minutes = 0;
    private int hundredths = 0;
    StringBuilder sbValue = new StringBuilder();

    public StopwatchComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position complicationPosition) {

        stopwatchPosition = PositionUtil.getInstance().getPosition("stopwatch");
        stopwatchIconPosition = PositionUtil.getInstance().getPosition("stopwatchIconPosition");

        Typeface customFont = WatchModel.get().getThirdTypeface();

        startBitmap = ImageUtil.get().getBitmap("stopwatch_images", 0);
        pauseBitmap = ImageUtil.get().getBitmap("stopwatch_images", 1);

        // init text paints
        stopwatchPaint = new Paint();
        stopwatchPaint.setTypeface(customFont);
        stopwatchPaint.setColor(Color.WHITE);
        stopwatchPaint.setAntiAlias(true);
        stopwatchPaint.setTextSize(90 * WatchModel.get().getScale());

        colorIconPaint = new Paint();
        colorIconPaint.setAntiAlias(true);

        stopwatchTitlePaint = new Paint();
        stopwatchTitlePaint.setTypeface(customFont);
        stopwatchTitlePaint.setAntiAlias(true);
        stopwatchTitlePaint.setTextSize(30 * WatchModel.get().getScale());

        onColorChange(false);
    }

    /**
     * Ambient mode draws nothing for this component.
     */
    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {

    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        drawStopwatchData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        // Only the digits paint switches anti-aliasing. The title and icon paints keep theirs.
        switchAntialias(ambientMode, stopwatchPaint);

        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        if (ambientMode) {
            stopwatchPaint.setColor(ConfigData.get().textColorAmbient);
            stopwatchTitlePaint.setColor(ConfigData.get().textColorAmbient);
            // The icon is tinted with the text colour through a simple colour filter, so it
            // matches the digits.
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        } else {
            stopwatchPaint.setColor(ConfigData.get().textColor);
            colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            stopwatchTitlePaint.setColor(ConfigData.get().textColor);
        }
    }

    /* StopWatch section */
    private void drawStopwatchData(Canvas canvas) {

        Bitmap imageToDraw;
        // The icon shows the next action: pause while running and start while stopped.
        if (ConfigData.get().isStopWatchRunning) {
            imageToDraw = pauseBitmap;
        } else {
            imageToDraw = startBitmap;
        }

        // The coordinates are already scaled, so the no-scale draw is used. x moves left by 44% of
        // the pill background width, and y subtracts half the bitmap's width.
        drawBitmapNoScale(canvas, imageToDraw,
                getScaledSize(stopwatchIconPosition.getX()) - (ComplicationBgRender.get().getPillBgWidth() * 0.44f),
                getScaledSize(stopwatchIconPosition.getY()) - (imageToDraw.getWidth() * 0.5f),
                colorIconPaint);

        sbValue.setLength(0);
        if (ConfigData.get().isStopWatchRunning) {
            // Example: timeSwap 65,000 plus 2,340 ms running gives finalTime 67,340. That is 67 s,
            // so minutes = 1, seconds = 7 and hundredths = 6,734 % 100 = 34, which displays
            // "01:07:34".
            timeInMills = System.currentTimeMillis() - startTime;
            finalTime = timeSwap + timeInMills;

            seconds = (int) (finalTime / 1000);
            minutes = seconds / TimeUtil.MINUTE_IN_SECONDS;
            seconds = seconds % TimeUtil.MINUTE_IN_SECONDS;
            hundredths = (int) (finalTime / 10) % 100;
        }

        // Minutes are not capped, so from 100 minutes upward three digits are shown.
        if (minutes < 10) {
            sbValue.append("0").append(minutes);
        } else {
            sbValue.append(minutes);
        }

        if (seconds < 10) {
            sbValue.append(":").append("0").append(seconds);
        } else {
            sbValue.append(":").append(seconds);
        }

        if (hundredths < 10) {
            sbValue.append(":").append("0").append(hundredths);
        } else {
            sbValue.append(":").append(hundredths);
        }

        drawText(canvas, stopwatchPaint, sbValue.toString(),
                getScaledSize(stopwatchPosition.getX()), getScaledSize(stopwatchPosition.getY()));

        // The title sits 50 units above the digits, measured before scaling.
        drawText(canvas, stopwatchTitlePaint, context.getString(R.string.stopwatch_title),
                getScaledSize(stopwatchPosition.getX()), getScaledSize(stopwatchPosition.getY() - 50));
    }

    /**
     * Toggles between stop and play based on the shared running flag.
     */
    public void stopOrPlay() {
        if (ConfigData.get().isStopWatchRunning) {
            stop();
        } else {
            play();
        }
    }

    /**
     * Adds the current run interval to timeSwap so the next play continues from the total. The
     * digit fields are not recomputed, so the display keeps the last drawn frame.
     */
    public void stop() {
        ConfigData.get().isStopWatchRunning = false;

        timeInMills = System.currentTimeMillis() - startTime;
        timeSwap += timeInMills;
    }

    /**
     * Clears the flag and throws away the gathered time, so the next play counts from zero while
     * the display keeps its old digits until then.
     */
    public void pause() {
        ConfigData.get().isStopWatchRunning = false;

        timeSwap = 0L;
    }

    public void play() {
        // startTime is set before the flag so that the first running frame measures from this
        // moment.
        startTime = System.currentTimeMillis();
        ConfigData.get().isStopWatchRunning = true;
    }

    /**
     * Zeroes every timing and display field and stops the watch. Drawing uses startTime only while
     * running, and play sets it again before that.
     */
    public void resetStopWatch() {

        timeInMills = 0L;
        timeSwap = 0L;
        finalTime = 0L;

        startTime = 0l;
        seconds = 0;
        minutes = 0;
        hundredths = 0;

        ConfigData.get().isStopWatchRunning = false;
    }
}
