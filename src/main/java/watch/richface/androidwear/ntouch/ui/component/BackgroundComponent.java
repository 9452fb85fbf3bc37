/*
 * Paints the full-screen background. In interactive mode it fills a solid configured color, then
 * draws one of three bitmaps chosen by the view option. In ambient mode it draws the clock bitmap,
 * and only when full ambient is on. The bitmaps are loaded in initComponent and drawn at the
 * origin without scaling.
 */
package watch.richface.androidwear.ntouch.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WatchOption;

public class BackgroundComponent extends BaseComponent {

    private Paint backgroundPaint;
    private Bitmap backgroundBitmap;
    private Bitmap backgroundMenuBitmap;
    private Bitmap  backgroundFITBitmap;

    public BackgroundComponent(Context context) {
        super(context);
        // The paint is created in the constructor so it exists before initComponent sets its
        // options.
        backgroundPaint = new Paint();
    }

    @Override
    public void initComponent(Position complicationPosition) {
        backgroundBitmap = ImageUtil.get().getBitmap("background_images", 0);
        backgroundMenuBitmap = ImageUtil.get().getBitmap("background_images", 1);
        // Index 0 is drawn for the CLOCK view, 1 for FORECAST, and 2 for every other view.
        backgroundFITBitmap = ImageUtil.get().getBitmap("background_images", 2);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setFilterBitmap(true);

        onColorChange(true);
    }

    @Override
    public void drawAmbientMode(Canvas canvas,  Object... objects) {
        // Without full ambient, this component draws nothing in ambient mode.
        if (ConfigData.get().fullAmbient) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, backgroundPaint);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas,  Object... objects) {
        // The solid fill goes first, so transparent areas of the bitmap show the configured
        // background color.
        canvas.drawColor(ConfigData.get().backgroundColor);

        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, backgroundPaint);
        } else if (WatchOption.FORECAST.equals(ConfigData.get().viewOption)) {
            canvas.drawBitmap(backgroundMenuBitmap, 0, 0, backgroundPaint);
        } else {
            // Every view other than CLOCK and FORECAST uses the third bitmap.
            canvas.drawBitmap(backgroundFITBitmap, 0, 0, backgroundPaint);
        }
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbientMode) {
        super.onAmbientModeChange(isInAmbientMode);
        onColorChange(isInAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the main bitmap reference is dropped; the menu and FIT bitmaps keep theirs.
        backgroundBitmap = null;
    }
}
