/*
 * Draws the date complication as the short weekday name in uppercase, followed on the same line by
 * the day of the month. Paint sizes are set once in initComponent, and are smaller when the
 * default language is Chinese. The position falls back to the "date" entry when none is passed.
 * Ambient frames draw exactly like interactive ones; only the colors change, chosen by
 * onColorChange from the full-ambient setting.
 */
package watch.richface.androidwear.ntouch.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import java.util.Locale;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class DateComponent extends BaseComponent {

    private Paint dayOfWeekPaint;
    private Paint dayOfMonthPaint;
    private Paint nameOfMonthPaint;
    private Paint dayOfMonthBgImagePaint;

    private Position datePosition;

    public DateComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position complicationPosition) {
        final Typeface font = WatchModel.get().getThirdTypeface();
        // The language is read once here, so a language change takes effect only when
        // initComponent runs again.
        final boolean isChineseLanguage = Locale.getDefault().getLanguage().equals("zh");

        dayOfWeekPaint = new Paint();
        dayOfWeekPaint.setTypeface(font);
        dayOfWeekPaint.setAntiAlias(true);
        // With a Chinese default language each size drops: 30 to 25, 20 to 15, and 60 to 40.
        dayOfWeekPaint.setTextSize(getScaledSize(isChineseLanguage ? 25 : 30));

        dayOfMonthPaint = new Paint();
        dayOfMonthPaint.setTypeface(font);
        dayOfMonthPaint.setFakeBoldText(true);
        dayOfMonthPaint.setAntiAlias(true);
        dayOfMonthPaint.setTextSize(getScaledSize(isChineseLanguage ? 15 : 20));

        nameOfMonthPaint = new Paint();
        nameOfMonthPaint.setTypeface(font);
        nameOfMonthPaint.setAntiAlias(true);
        nameOfMonthPaint.setTextSize(getScaledSize(isChineseLanguage ? 40 : 60));

        dayOfMonthBgImagePaint = new Paint();
        dayOfMonthBgImagePaint.setAntiAlias(true);

        // The null check lets the component be set up without a slot position and still use the
        // "date" entry.
        if (complicationPosition == null) {
            complicationPosition = PositionUtil.getInstance().getPosition("date");
        }
        this.datePosition = complicationPosition;

        // The paints have no color until this call, and they are null before initComponent, so
        // drawing must come after it.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Ambient and interactive frames share one path, so only onColorChange separates them.
        drawInteractiveMode(canvas, params);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawDayOfWeekAndMonth(canvas);
    }


    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        switchAntialias(inAmbientMode, dayOfWeekPaint, dayOfMonthPaint, nameOfMonthPaint, dayOfMonthBgImagePaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        if(inAmbientMode) {
            // In ambient the text uses the ambient color only when full ambient is on; otherwise
            // it is white.
            dayOfWeekPaint.setColor(ConfigData.get().fullAmbient ? ConfigData.get().textColorAmbient : Color.WHITE);
            dayOfMonthPaint.setColor(ConfigData.get().fullAmbient ? ConfigData.get().textColorAmbient : Color.WHITE);
            nameOfMonthPaint.setColor(ConfigData.get().fullAmbient ? ConfigData.get().textColorAmbient : Color.WHITE);
        }else {
            dayOfWeekPaint.setColor(ConfigData.get().textColor);
            dayOfMonthPaint.setColor(ConfigData.get().textColor);
            nameOfMonthPaint.setColor(ConfigData.get().textColor);
        }
    }

    @NonNull
    private String drawDayOfWeekAndMonth(Canvas canvas) {
        String dayOfMonth = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());
        String dayOfWeek = DateUtil.getDayOfWeekShort(WatchModel.get().getCalendar()).toUpperCase();
        // Both strings are drawn with nameOfMonthPaint, so the gap is measured with it. If the
        // weekday measures 80 px, the day number starts 80 px plus a scaled 10 to the right of the
        // weekday's x.
        float templateTextX = getTextLength(nameOfMonthPaint, dayOfWeek);
        templateTextX+=getScaledSize(10);
        drawText(canvas,nameOfMonthPaint,dayOfWeek,getScaledSize(datePosition.getX()),getScaledSize(datePosition.getY()));
        drawText(canvas,nameOfMonthPaint,dayOfMonth,getScaledSize(datePosition.getX()) + templateTextX,getScaledSize(datePosition.getY()));
        // The returned string is the same day-of-month text that was just drawn.
        return dayOfMonth;
    }

}
