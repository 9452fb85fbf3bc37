/*
 * Draws the background images behind complications, choosing among pill, circle and bottom-circle
 * bitmaps and their ambient variants. The lazily recreated singleton takes its bitmaps from
 * ImageUtil's COMPLICATION_IMAGES set when it is built. ImageUtil must hold that set by then, or
 * the fields stay null. Drawing centers the chosen image on a position scaled by WatchModel and
 * shifted by the model's center. onDestroy recycles bitmaps and drops the instance, so the next
 * get() builds a fresh renderer.
 */
package watch.richface.androidwear.ntouch.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.shared.bitmap.BitmapUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class ComplicationBgRender {

	private static ComplicationBgRender instance = new ComplicationBgRender();

	private Bitmap circleBackground;

	private Bitmap circleAmbientBackground;

	private Bitmap pillBackground;

	private Bitmap pillAmbientBackground;

	private Bitmap bottomCircleBackground;

	private Bitmap bottomCircleBackgroundAmbient;

	private Paint bgdPaint;

	private ComplicationBgRender() {
		circleBackground = ImageUtil.get().getBitmap(ImageUtil.COMPLICATION_IMAGES, 0);
		circleAmbientBackground = ImageUtil.get().getBitmap(ImageUtil.COMPLICATION_IMAGES, 1);
		pillBackground = ImageUtil.get().getBitmap(ImageUtil.COMPLICATION_IMAGES, 2);
		pillAmbientBackground = ImageUtil.get().getBitmap(ImageUtil.COMPLICATION_IMAGES, 3);
		bottomCircleBackground = ImageUtil.get().getBitmap(ImageUtil.COMPLICATION_IMAGES, 4);
		// The bottom ambient image reuses index 1, the same image as circleAmbientBackground.
		bottomCircleBackgroundAmbient = ImageUtil.get().getBitmap(ImageUtil.COMPLICATION_IMAGES, 1);
		bgdPaint = new Paint();
		bgdPaint.setAntiAlias(true);
		onColorChange(false);
	}

	public static ComplicationBgRender get() {
		// Reached only after onDestroy has cleared the instance; a new build fetches the bitmaps
		// from ImageUtil again.
		if (instance == null) {
			instance = new ComplicationBgRender();
		}
		return instance;
	}

	public void drawPillBackground(Canvas canvas, Position position, boolean interactive, ComplicationPosition complicationPosition) {
        drawComplicationBackground(canvas, position, true, interactive, complicationPosition);
    }

	public void drawCirclePillBackground(Canvas canvas, Position position, boolean interactive, ComplicationPosition complicationPosition) {
        drawComplicationBackground(canvas, position, false, interactive, complicationPosition);
    }

    /**
     * Picks one image from three choices: interactive or ambient, pill or circle, and, for circles
     * only, whether the slot is BOTTOM. A null complicationPosition counts as not bottom.
     */
    private void drawComplicationBackground(Canvas canvas, Position position, boolean renderPill, boolean interactive, ComplicationPosition complicationPosition) {
        Bitmap background = this.pillBackground;
        boolean isBottomPosition = false;
        if (complicationPosition != null) {
            isBottomPosition = (ComplicationPosition.BOTTOM.equals(complicationPosition));
        }

        if (interactive) {
            if (renderPill) {
                background = this.pillBackground;
            } else {
                if (isBottomPosition) {
                    background = bottomCircleBackground;
                } else {
                    background = circleBackground;
                }
            }
        } else {
            if (renderPill) {
                background = pillAmbientBackground;
            } else {
                if (isBottomPosition) {
                    background = bottomCircleBackgroundAmbient;
                } else {
                    background = circleAmbientBackground;
                }
            }
        }
        // Scales the logical position by WatchModel's scale, then subtracts half the bitmap size
        // so the image is centered on it. For example, x 100 at scale 2 with a 60-pixel-wide
        // bitmap gives a left offset of 170.
        drawBitmap(canvas, background,getScaledSize(position.getX()) - background.getWidth() * 0.5f, getScaledSize(position.getY()) - background.getHeight() * 0.5f, bgdPaint);
    }

	/**
	 * Translates by the offset and then draws at WatchModel's center, so the final top-left is the
	 * center plus the offset. save and restore keep the translation from affecting later drawing
	 * on the canvas. A null bitmap draws nothing.
	 */
	private void drawBitmap(Canvas canvas, Bitmap sourceBitmap, float tX, float tY, Paint paint) {

		if (sourceBitmap != null) {
			canvas.save();
			canvas.translate(tX, tY);
			canvas.drawBitmap(sourceBitmap, WatchModel.get()
					.getCenterX(), WatchModel.get()
					.getCenterY(), paint);
			canvas.restore();
		}
	}

	private float getScaledSize(float size) {
		return WatchModel.get()
				.getScale() * size;
	}

	public float getPillBgWidth() {
		return pillBackground.getWidth();
	}

	public float getPillBgHeight() {
		return pillBackground.getHeight();
	}

	public float getCircleBgHeight() {
		return circleBackground.getHeight();
	}

	public float getCircleBgWidth() {
		return circleBackground.getWidth();
	}

	public void onColorChange(boolean inAmbientMode) {

	}

	public Bitmap getCircleComplicationImage(boolean interactive) {
		return interactive ? circleBackground : circleAmbientBackground;
	}

	public Bitmap getPillComplicationImage(boolean interactive) {
		return interactive ? pillBackground : pillAmbientBackground;
	}

	public void onDestroy() {

		BitmapUtil.recycleBitmaps(pillBackground, pillAmbientBackground, circleBackground, circleAmbientBackground);

		// Clearing the instance makes the next get() construct a new renderer with newly fetched
		// bitmaps.
		instance = null;
	}
}
