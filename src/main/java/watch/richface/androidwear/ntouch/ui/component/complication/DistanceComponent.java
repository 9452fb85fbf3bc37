/*
 * Draws the distance complication: a pill background, an icon, a ring showing distance against the
 * goal, and the distance with its unit as lowercase text. The stored distance is converted to
 * kilometers or miles from the unit setting, and that converted value drives both the text and the
 * ring. Plain ambient frames still draw the icon, ring and text, unlike the calorie component,
 * over a background drawn with false as its third argument. initComponent must run before any
 * drawing or color change, because it creates the icon, the background paint and the ring bounds.
 */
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
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.DistanceUnit;

public class DistanceComponent extends BaseComponent {

    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint complicationBgPaint;

    private Position distancePosition;

    private Bitmap componentIcon;

    /**
     * Ring bounds relative to the background's top-left, inset by mComponentPadding. The canvas is
     * translated to that corner before the arc is drawn.
     */
    private RectF mRectPosition = new RectF();
    private float mComponentPadding;

    /**
     * Reused text buffer, cleared before each draw.
     */
    private StringBuilder sbValue = new StringBuilder();


    public DistanceComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position complicationPosition) {
        final Typeface font = WatchModel.get().getPrimaryTypeface();
        distancePosition = complicationPosition;

        textPaint.setTypeface(font);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        //complication background paint
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 17);

        mComponentPadding = getScaledSize(6);

        // With a background 100 wide and a padding of 6, the ring spans 6 to 94, inside the
        // background edge.
        mRectPosition.set(mComponentPadding, mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);


        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Full ambient reuses the interactive path, including the background drawn with true.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, distancePosition, false, complicationPosition);
            drawDistanceData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... someValues) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, distancePosition, true, complicationPosition);
        drawDistanceData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        // As in the calorie component, circlePaint is not switched here, so the ring keeps its
        // antialias setting.
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        if (inAmbientMode) {
            // Text is white in both modes. The background tint and the ring follow
            // textColorAmbient in ambient and textColor otherwise.
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            circlePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            circlePaint.setColor(ConfigData.get().textColor);
        }
    }

    /**
     * The icon is centered 20 units above the complication's y, while the text baseline sits 25
     * units below it.
     */
    private void drawDistanceData(Canvas canvas) {
        //draw complication icon
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(distancePosition.getX()) - componentIcon.getWidth() * .5f,
                getScaledSize(distancePosition.getY() - 20) - componentIcon.getHeight() * .5f,
                complicationBgPaint);

        // Only the exact KM name selects kilometers. Any other value, null included, falls back to
        // miles.
        boolean isInKm = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
        float distance;

        if (isInKm) {
            distance = DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance);
        } else {
            distance = DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);

        }

        sbValue.setLength(0);
        // The float is appended as Java prints it, so a distance of 2.5 km reads "2.5 " followed
        // by the KM short code.
        sbValue.append(distance).append(" ").append(
                isInKm ? DistanceUnit.KM.getShortCode() : DistanceUnit.MILES.getShortCode()
        );

        canvas.save();
        // Moves the origin to the top-left of the circle background, as in the calories component.
        canvas.translate(getScaledSize(distancePosition.getX()) + WatchModel.get().getCenterX()
                        - ComplicationBgRender.get().getCircleBgWidth() * .5f,
                getScaledSize(distancePosition.getY()) + WatchModel.get().getCenterY()
                        - ComplicationBgRender.get().getCircleBgHeight() * .5f);

        // The sweep starts at the top (-90 degrees) and grows clockwise with the converted
        // distance. For example, 2.5 against a goal of 5 gives 180 degrees, half a ring.
        canvas.drawArc(mRectPosition, -90, 360 * (distance / ConfigData.get().goalDistance),
                false, circlePaint);

        canvas.restore();

        canvas.save();
        // Centering uses the width of the text before lowercasing, and the baseline sits 25 units
        // below the complication's y.
        canvas.translate(getScaledSize(distancePosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(distancePosition.getY() + 25));

        // Lowercasing happens only at this point, so sbValue keeps the unit short code in its
        // original case.
        canvas.drawText(sbValue.toString().toLowerCase(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);

        canvas.restore();
    }
}
