/*
 * Draws a weather complication: an icon chosen by the current weather symbol, with the current
 * temperature and the unit's short code written below it. initComponent stores the position,
 * prepares the text paint and two bitmap paints, and applies the interactive colors. The icon is
 * fetched again on every draw, using the symbol in ConfigData's current weather data. Text color
 * and the icon's tint both follow the configured text color, or its ambient variant in ambient
 * mode. Ambient mode with fullAmbient set reuses the interactive drawing.
 */
package watch.richface.androidwear.ntouch.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ColorUtil;
import watch.richface.androidwear.ntouch.util.ComplicationBgRender;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class WeatherComponent extends BaseComponent {

    /** Value to show next to weather complication icon. */
    private StringBuilder sbValue = new StringBuilder();

    private Bitmap componentIcon;

    private Position weatherPosition;

    private Paint textPaint = new Paint();

    private Paint complicationHandPaint;
    private Paint complicationBgPaint;

    public WeatherComponent(Context mContext, ComplicationPosition complicationPositionType) {
        super(mContext, complicationPositionType);
    }

    @Override
    public void initComponent(Position position) {

        Typeface font = WatchModel.get().getThirdTypeface();
        weatherPosition = position;

        textPaint.setTypeface(font);
        textPaint.setTextSize(getScaledSize(40f));
        textPaint.setAntiAlias(true);

        complicationHandPaint = new Paint();
        complicationHandPaint.setAntiAlias(true);
        complicationHandPaint.setDither(true);
        complicationHandPaint.setFilterBitmap(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        // Must come after the paint setup, because onColorChange writes to complicationBgPaint and
        // complicationHandPaint.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, data);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, weatherPosition, false, complicationPosition);
            drawWeatherData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, weatherPosition, true, complicationPosition);
        drawWeatherData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbientMode) {
        super.onAmbientModeChange(isInAmbientMode);
        switchAntialias(isInAmbientMode, textPaint, complicationBgPaint);
        onColorChange(isInAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientModeColor) {
        super.onColorChange(isInAmbientModeColor);
        // One color drives both the text and the icon's simple color filter, so the two always
        // switch together between ambient and interactive.
        if (isInAmbientModeColor) {
            textPaint.setColor(ConfigData.get().textColorAmbient);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        } else {
            textPaint.setColor(ConfigData.get().textColor);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }
        complicationHandPaint.setColor(ConfigData.get().backgroundColor);
    }

    private void drawWeatherData(Canvas canvas) {

        CurrentWeatherData data = ConfigData.get().currentWeatherData;
        // Writes the configured unit into the shared CurrentWeatherData object before its
        // temperature is read.
        data.unit = ConfigData.get().weatherUnit;

        // Looked up on every draw, so a changed symbol shows on the next frame without
        // initComponent running again.
        componentIcon = ImageUtil.get().getBitmap("weather_images", data.symbol);
        // Centers the icon on the scaled position, lifted by 16; the lift is subtracted before
        // scaling, so it scales together with the position.
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(weatherPosition.getX()) - 0.5f * componentIcon.getWidth(),
                getScaledSize(weatherPosition.getY() - 16f) - 0.5f * componentIcon.getHeight(), complicationBgPaint);

        // The builder is reused across frames, and clearing it first keeps the previous frame's
        // text from staying in front of the new value.
        sbValue.setLength(0);
        // The text is the temperature, a single space, then the short code of the unit looked up
        // by its configured name.
        sbValue.append(data.getCurrentTemp()).append(" ").append(WeatherUnit.getUnitByName(ConfigData.get().weatherUnit).getShortCode());

        canvas.save();
        // Shifts left by half the text length, so the string centers on the position, and down by
        // 34 below it; both shifts are added to the position before getScaledSize scales the sum.
        canvas.translate(getScaledSize(weatherPosition.getX() - getHalfTextLength(textPaint, sbValue.toString())), getScaledSize(weatherPosition.getY() + 34f));
        // After the translate, drawing at the watch center puts the text at the center plus the
        // shifted position; the y value is the text baseline.
        canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }

}
