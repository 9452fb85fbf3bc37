/*
 * Draws a back icon tinted with the text color, in interactive mode only. initComponent loads the
 * bitmap and its anchor. drawInteractiveMode offsets the icon depending on whether the
 * right-bottom option is the stopwatch, and the color hooks re-tint it.
 */
package watch.richface.androidwear.ntouch.ui.component;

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

public class BackComponent extends BaseComponent {

    private Paint backPaint;
    private Bitmap backImage;
    private Position backPosition;

    public BackComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position complicationPosition) {
        backPosition = PositionUtil.getInstance().getPosition("back");
        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setFilterBitmap(true);
        // Loads the image at index 2 of the set that ImageUtil keys as "menu_exit_back_images".
        backImage = ImageUtil.get().getBitmap("menu_exit_back_images", 2);
    }

    @Override
    public void drawAmbientMode(Canvas canvas,  Object... objects) {
    }

    @Override
    public void drawInteractiveMode(Canvas canvas,  Object... objects) {
        // With the stopwatch option, the icon moves 24 scaled units up and left; otherwise it
        // moves only 14 left and keeps the anchor's y. Only the offsets pass through
        // getScaledSize, not the anchor coordinates.
        if (WatchOption.STOPWATCH.equals(ConfigData.get().subViewRightBottomOption)) {
            drawBitmap(canvas, backImage, backPosition.getX() - getScaledSize(24f),
                    backPosition.getY() - getScaledSize(24f), backPaint);
        } else {
            drawBitmap(canvas, backImage, backPosition.getX() - getScaledSize(14f), backPosition.getY(), backPaint);
        }
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbientMode) {
        super.onAmbientModeChange(isInAmbientMode);
        onColorChange(isInAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);

        // Both modes use textColor. The color filter tints the bitmap's pixels, since the paint
        // color alone does not recolor a bitmap draw.
        backPaint.setColor(ConfigData.get().textColor);
        backPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
    }
}
