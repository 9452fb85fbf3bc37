/*
 * Draws a lock or unlock icon at the "locker" position, chosen by the shared ConfigData.locked
 * flag, which is read on every frame. In ambient mode the icon appears only when fullAmbient is
 * on, in which case the interactive drawing is reused.
 */
package watch.richface.androidwear.ntouch.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.androidwear.ntouch.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;

public class LockerComponent extends BaseComponent {

    // positions
    private Position lockerPosition;

    // images
    private Bitmap lockImage;
    private Bitmap unlockImage;

    // paints
    private Paint lockerPaint;

    public LockerComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position complicationPosition) {

        lockerPosition = PositionUtil.getInstance().getPosition("locker");

        lockerPaint = new Paint();
        lockerPaint.setAntiAlias(true);
        lockerPaint.setDither(true);
        lockerPaint.setFilterBitmap(true);

        // init images
        lockImage = ImageUtil.get().getBitmap("locker_images", 0);
        // Index 0 is the locked image and index 1 is the unlocked image, matching the choice in
        // drawInteractiveMode.
        unlockImage = ImageUtil.get().getBitmap("locker_images", 1);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... args) {
        // Without full ambient, nothing is drawn in ambient mode.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... args) {

        // Because the flag is read each frame, a change to ConfigData.locked shows on the next
        // draw.
        drawBitmap(canvas, ConfigData.get().locked ? lockImage : unlockImage,
                lockerPosition.getX(), lockerPosition.getY(), lockerPaint);
    }
}
