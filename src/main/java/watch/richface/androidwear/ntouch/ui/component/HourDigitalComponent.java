/*
 * Draws the time as text, "HH:MM" or "H:MM", and in 12-hour mode adds an AM/PM label. The digits
 * and their position come from WatchModel's calendar and PositionUtil. Ambient and interactive
 * drawing are identical. Premium and non-premium layouts differ in text size, alignment and where
 * the label goes. Colour changes and ambient anti-aliasing changes are applied to the paints,
 * which the next draw then uses.
 */
package watch.richface.androidwear.ntouch.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Calendar;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.time.TimeUtil;

public class HourDigitalComponent extends BaseComponent {

    // paints
    private Paint hourMinutePaint;
    private Paint secondsPaint;

    //positions
    private Position positionDigitalHour;
    private Position positionDigitalFormat;

    /**
     * Reused each frame rather than building new strings. They are cleared at the start of every
     * draw, and hourSbValue first holds the time and then the AM/PM label.
     */
    private StringBuilder hourSbValue = new StringBuilder();
    private StringBuilder minSbValue = new StringBuilder();

    public HourDigitalComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position complicationPosition) {
        Typeface customFont = WatchModel.get().getThirdTypeface();

        positionDigitalHour = PositionUtil.getInstance().getPosition("hourDigitalHour");
        positionDigitalFormat = PositionUtil.getInstance().getPosition("hourDigitalFormat");

        hourMinutePaint = new Paint();
        hourMinutePaint.setTypeface(customFont);
        hourMinutePaint.setAntiAlias(true);
        hourMinutePaint.setColor(Color.WHITE);

        // Copies the typeface, anti-aliasing and colour from hourMinutePaint, and then sets its
        // own text size of 30 scaled by the watch scale.
        secondsPaint = new Paint(hourMinutePaint);
        secondsPaint.setTextSize(30 * WatchModel.get().getScale());

        // Applies the configured interactive text colour right away, which replaces the white set
        // above.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        drawHourAndMinutesAndSeconds(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        drawHourAndMinutesAndSeconds(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        switchAntialias(ambientMode, secondsPaint, hourMinutePaint);

        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        // Both paints always share one colour, the ambient or the normal text colour.
        if (ambientMode) {
            hourMinutePaint.setColor(ConfigData.get().textColorAmbient);
            secondsPaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            hourMinutePaint.setColor(ConfigData.get().textColor);
            secondsPaint.setColor(ConfigData.get().textColor);
        }
    }

    private void drawHourAndMinutesAndSeconds(Canvas canvas) {

        int hour = DateUtil.getHoursForDigital(WatchModel.get().getCalendar(), ConfigData.get().use24hFormat);
        int minute = DateUtil.getMinutes(WatchModel.get().getCalendar());

        hourSbValue.setLength(0);
        minSbValue.setLength(0);

        // Minutes under 10 go through TimeUtil's two-digit formatter, and minutes from 10 to 59
        // are appended as they are.
        if (minute < 10) {
            minSbValue.append(TimeUtil.formatTwoDigitNumber(minute));
        } else {
            minSbValue.append(minute);
        }

        // A leading zero is added in 24-hour mode or when leadingZero is set, so nine hours five
        // minutes becomes "09:05". Otherwise it shows "9:05".
        if (ConfigData.get().use24hFormat || ConfigData.get().leadingZero) {
            if (hour < 10) {
                hourSbValue.append("0").append(hour).append(":").append(minSbValue);
            } else {
                hourSbValue.append(hour).append(":").append(minSbValue);
            }
        } else {
            if (hour < 10) {
                hourSbValue.append(hour).append(":").append(minSbValue);
            } else {
                hourSbValue.append(hour).append(":").append(minSbValue);
            }
        }

        // Stays 0 in the premium layout. Only the non-premium AM/PM placement uses it.
        float halfHourTextWidth = 0f;
        // Premium uses size 100 at the configured position. Non-premium uses size 120, centred
        // horizontally, 45 below the scaled position, and records half the text width.
        if (ConfigData.get().isPremium()) {
            hourMinutePaint.setTextSize(getScaledSize(100f));
            drawText(canvas, hourMinutePaint, hourSbValue.toString(), getScaledSize(positionDigitalHour.getX()),
                    getScaledSize(positionDigitalHour.getY()));
        } else {
            hourMinutePaint.setTextSize(getScaledSize(120f));
            drawTextInCenterHorizontal(canvas, hourMinutePaint, hourSbValue.toString(),
                    getScaledSize(positionDigitalHour.getX()), getScaledSize(positionDigitalHour.getY()) + 45);
            halfHourTextWidth = getTextLength(hourMinutePaint, hourSbValue.toString()) / 2;
        }

        // Runs only in 12-hour mode. The time has already been drawn, so the builder can be reused
        // for the label.
        if (!ConfigData.get().use24hFormat) {
            hourSbValue.setLength(0);
            hourSbValue.append(getHourFormat());

            if (ConfigData.get().isPremium()) {
                hourMinutePaint.setTextSize(getScaledSize(30f));
                drawText(canvas, hourMinutePaint, hourSbValue.toString(),
                        getScaledSize(positionDigitalFormat.getX()), getScaledSize(positionDigitalFormat.getY()));
            } else {
                hourMinutePaint.setTextSize(getScaledSize(40f));
                // The x value is minus half the time text's width plus a scaled 10. For time text
                // 200 wide, that gives -100 plus getScaledSize(10).
                drawText(canvas, hourMinutePaint, hourSbValue.toString(),
                        -halfHourTextWidth + getScaledSize(10f), getScaledSize(positionDigitalFormat.getY()));
            }
        }
    }

    /**
     * Reads AM or PM from Calendar.AM_PM, and returns a single space in 24-hour mode.
     */
    private String getHourFormat() {

        if (!ConfigData.get().use24hFormat) {
            if (WatchModel.get().getCalendar().get(Calendar.AM_PM) == Calendar.AM) {
                return "AM";
            } else {
                return "PM";
            }
        } else {
            return " ";
        }
    }
}
