/*
 * Base for watch face parts: holds the context and an optional complication position, and its draw
 * method sends each frame to the interactive or the ambient drawing method. Drawing helpers place
 * bitmaps and text relative to the watch centre taken from WatchModel, some multiplying offsets by
 * the model scale and some using them as raw pixels. Each helper wraps its translation in save and
 * restore, so the canvas matrix is unchanged afterwards. It also measures and fits text and sizes
 * padded rectangles from a bitmap. The lifecycle, colour and animation hooks are empty defaults
 * for subclasses to override.
 */
package watch.richface.androidwear.ntouch.ui.component.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.ntouch.animation.RichObjectAnimator;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.shared.settings.enums.ComplicationPosition;

public abstract class BaseComponent implements Component {

    private static final String TAG = BaseComponent.class.getSimpleName();

    protected Context context;

    /**
     * Stays null when the single-argument constructor is used.
     */
    protected ComplicationPosition complicationPosition;

    /**
     * True only until draw is first called.
     */
    protected boolean isFirstDraw = true;

    public BaseComponent(Context context) {
        this.context = context;
    }

    public BaseComponent(Context context, ComplicationPosition complicationPosition) {
        this(context);
        this.complicationPosition = complicationPosition;
    }

    protected abstract void drawAmbientMode(Canvas canvas, Object... args);

    protected abstract void drawInteractiveMode(Canvas canvas, Object... args);

    protected float getTextLength(Paint textPaint, String text) {
        return textPaint.measureText(text);
    }

    protected float getHalfTextLength(Paint textPaint, String text) {
        return getTextLength(textPaint, text) / 2f;
    }

    /**
     * The offsets are in unscaled units and are scaled here; a null bitmap is skipped without
     * drawing.
     */
    protected void drawBitmap(Canvas canvas, Bitmap bitmap, float offsetX, float offsetY, Paint paint) {
        if (bitmap != null) {
            canvas.save();
            canvas.translate(getScaledSize(offsetX), getScaledSize(offsetY));
            canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
            canvas.restore();
        }
    }

    /**
     * Same as drawBitmap, but the offsets are used as raw pixels.
     */
    protected void drawBitmapNoScale(Canvas canvas, Bitmap bitmap, float offsetX, float offsetY, Paint paint) {
        if (bitmap != null) {
            canvas.save();
            canvas.translate(offsetX, offsetY);
            canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
            canvas.restore();
        }
    }

    /**
     * Unlike the other helpers, this places the drawable's rect from the canvas origin plus the
     * offset, not from the watch centre.
     */
    protected void drawImage(Canvas canvas, float offsetX, float offsetY, Drawable drawable, Rect rect) {
        drawable.setBounds(rect);
        canvas.save();
        canvas.translate(offsetX, offsetY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * The offsets are raw pixels, and the text's left edge and baseline start at the watch centre.
     */
    protected void drawText(Canvas canvas, Paint textPaint, String text, float offsetX, float offsetY) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.drawText(text, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }

    protected void drawTextInCenterHorizontal(Canvas canvas, Paint textPaint, String text, float offsetX, float offsetY) {
        canvas.save();
        canvas.translate(getScaledSize(offsetX), getScaledSize(offsetY));
        // Subtracting half the measured width centres the text on the watch centre x plus the
        // scaled offset.
        canvas.drawText(text, WatchModel.get().getCenterX() - getHalfTextLength(textPaint, text), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }

    protected float getFontDescent(Paint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent;
    }

    /**
     * Shrinks a copy of the paint one unit at a time until the text fits the width, but not below 18.
     */
    protected TextPaint fitTextSize(TextPaint textPaint, int availableMaxWidth, CharSequence text) {
        // Works on a copy so the caller's paint keeps its size; empty or null text returns the
        // copy unchanged.
        TextPaint targetTextPaint = new TextPaint(textPaint);
        if (!TextUtils.isEmpty(text)) {
            float currTextSize = targetTextPaint.getTextSize();
            Log.d(TAG, "fitTextSize: current text size:"+currTextSize);
            float textWidth;
            // Worked case: starting at 24 with text that is always too wide, the size steps 23, 22
            // and on to 18. The loop then stops and returns the 18 paint without measuring it
            // again.
            do {
                textWidth = targetTextPaint.measureText(text, 0, text.length());
                if (textWidth > availableMaxWidth) {
                    currTextSize -= 1f;
                    targetTextPaint.setTextSize(currTextSize);
                } else {
                    return targetTextPaint;
                }

            } while (currTextSize > 18f);
            Log.d(TAG, "fitTextSize: " + currTextSize + " based on " + availableMaxWidth + " and text:" + text);
        }
        return targetTextPaint;
    }

    public float getScaledSize(float size) {
        // For example, size 40 at scale 1.5 gives 60.
        return WatchModel.get().getScale() * size;
    }

    @Override
    public void draw(Canvas canvas, boolean isAmbient, Object... args) {
        // Cleared before dispatch, so subclass drawing methods already see false, even on the
        // first frame.
        isFirstDraw = false;
        if (!isAmbient) {
            drawInteractiveMode(canvas, args);
        } else {
            drawAmbientMode(canvas, args);
        }
    }

    @Override
    public void onAmbientModeChange(boolean enable) {
    }

    /**
     * A complication counts as large text only when it is a long text.
     */
    protected boolean isLargeText(ComplicationData complicationData) {
        return ComplicationData.TYPE_LONG_TEXT == complicationData.getType();
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onComplicationUpdate(int complicationId, ComplicationData complicationData) {

    }

    protected void switchAntialias(boolean enable, Paint... textPaints) {
    }

    public void setColor(Integer... args) {

    }

    public void onColorChange(boolean isAmbient) {

    }

    protected void setPaddingAndSquaredDimension(Rect imageDimension, Bitmap complicationBackground, float padding) {
        // Builds a square from the bitmap height on both axes, with the padding truncated to int,
        // e.g. height 100 and padding 10.7 give (10, 10, 90, 90).
        imageDimension.set((int) padding, (int) padding, complicationBackground.getHeight() - (int) padding, complicationBackground.getHeight() - (int) padding);
    }

    protected void setPaddingAndDimensionF(RectF imageDimension, Bitmap complicationBackground, float padding) {
        // The float version uses the width and the height separately, so the rect is square only
        // for a square bitmap.
        imageDimension.set(padding, padding, complicationBackground.getWidth() - padding, complicationBackground.getHeight() - padding);
    }

    protected float getPaddingFromBitmap(Bitmap complicationBackground, float paddingRatio) {
        // For example, height 200 with ratio 0.1 gives 20.
        return complicationBackground.getHeight() * paddingRatio;
    }

    @Override
    public void onDestroy() {
        // Subclasses must not use the context after this.
        this.context = null;
    }

    public float getTextHalfHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is half the glyph height, e.g. ascent -30 and descent 8 give
        // 11. Adding it to a centre y puts the baseline where the text appears vertically centred.
        return -(fm.descent + fm.ascent) / 2f;
    }


    public void initAnimations() {
    }

    public void onStartAnimation() {

    }

    public void endAnimation() {
    }

    public void fadeIn() {
    }

    public void fadeOut() {
    }

    public void slideToLeft(boolean hideAfterAnimation) {
    }

    public void slideToRight(boolean hideAfterAnimation) {

    }

    public void slideDown() {
    }

    public void slideUp() {
    }

    public void reverse(boolean againstClock) {

    }

    public void rotation() {
    }

    public RichObjectAnimator[] getAnimator() {
        // The default has no animators, so callers get null rather than an empty array.
        return null;
    }

}
