package watch.richface.androidwear.ntouch.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ColorUtil;
import watch.richface.androidwear.ntouch.util.ComplicationBgRender;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Shows a statistics complication that consists only of an icon on the pill background, tinted
 * with the configured text colour for the current mode. initComponent has to run first, because it
 * stores the position, creates the paint and loads the icon. In ambient mode without fullAmbient,
 * only the background is drawn and the icon is omitted. With fullAmbient on, ambient frames match
 * interactive ones.
 */
public class StatsComponent extends BaseComponent {
    private Paint complicationBgPaint;

    private Position  statsPosition;

    private Bitmap componentIcon;

    public StatsComponent(final Context context, final ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position position) {
        // Stored for the draw methods; drawing before initComponent would dereference a null
        // position.
        statsPosition = position;

        // Complication background
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        // The icon is loaded once and reused on every frame.
        componentIcon = ImageUtil.get().getBitmap("fit_statistic_images",4);

        // Applies the non-ambient tint, so the icon is coloured from the first frame.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(final Canvas canvas, final Object... drawBaseItems) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, drawBaseItems);
        } else {
            // The icon is left out on this path; only the background is drawn, with its flag set
            // to false.
            ComplicationBgRender.get().drawCirclePillBackground(canvas, statsPosition, false, complicationPosition);
        }
    }

    @Override
    protected void drawInteractiveMode(final Canvas canvas, final Object... drawBaseItems) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, statsPosition, true, complicationPosition);

        // The icon is centred on the scaled position offset using its own pixel size, and is
        // tinted through complicationBgPaint's colour filter.
        drawBitmapNoScale(canvas,
                componentIcon,
                getScaledSize(statsPosition.getX()) - (componentIcon.getWidth() * 0.5f),
                getScaledSize(statsPosition.getY()) - (componentIcon.getHeight() * 0.5f),
                complicationBgPaint);

    }

    @Override
    public void onAmbientModeChange(final boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only the single paint is toggled here, because this component draws no text or ring.
        switchAntialias(inAmbientMode, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(final boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        // Ambient mode tints with textColorAmbient and interactive mode with textColor.
        if (isAmbientMode) {
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        } else {
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }
    }
}
