/*
 * Draws a five-slot weather chart on the watch face. Slot 0 is the current reading, labelled NOW,
 * and slots 1 to 4 come from the first four day forecasts. reloadData fills the temperature, icon
 * and day-name arrays from ConfigData; computeYAxisValues turns temperatures into y positions;
 * drawChart then draws the high line in red and the low line in blue. initComponent builds the
 * paints and the fixed x positions and must run before drawing, and onUpdate reloads the data.
 * Without at least four forecasts, the city name and chart are replaced by a No forecast message.
 */
package watch.richface.androidwear.ntouch.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.BaseComponent;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.androidwear.ntouch.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.time.TimeUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.DayForecast;

public class ForecastChartComponent extends BaseComponent {

    /**
     * LENGTH is the slot count for every per-slot array. Slot 0 holds current weather, and slots 1
     * to 4 hold forecast days 0 to 3.
     */
    private static final int LENGTH = 5;

    private float mHeight;
    private Paint mPointPaint;
    private Paint mLinePaint;
    private Paint mTextPaint;
    private Paint noForecastPaint;
    private Paint cityPaint;
    private float mRadius;
    private float mRadiusToday;
    private float mDensity;
    private float mTextSize;
    private float[] mXAxis = new float[LENGTH];
    private float[] mYAxisDay = new float[LENGTH];
    private float[] mYAxisNight = new float[LENGTH];
    private int[] mTempHeightTemps = new int[LENGTH];
    /**
     * Index 0 holds a 0 placeholder, because the current reading has no low, and it is never
     * drawn.
     */
    private int[] mTempLowerTemps = new int[LENGTH];
    private String[] mWeekNames = new String[LENGTH];
    private int mColorHeightTemp;
    private int mColorLowerTemp;
    private Bitmap[] mWeatherIcons = new Bitmap[LENGTH];

    /**
     * These layout values are unscaled and are multiplied by mDensity wherever they are used.
     */
    private float componentHeight = 300; // wysokosc
    private float lengthBetweenPoints = 60; // odleglosc pomiedzy punktami
    private float paddingGraphLeft = 110; // margines od lewej
    private float paddingBetweenTextAndGraph = 320; // margines od textu
    private float paddinTopFromGraph = 40; // margines od góry

    private Position noForecastPosition;
    private Position cityPosition;

    private StringBuilder sbValue = new StringBuilder();

    public ForecastChartComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        noForecastPosition = PositionUtil.getInstance().getPosition("noForecast");
        cityPosition = PositionUtil.getInstance().getPosition("city");
        mDensity = WatchModel.get().getScale();
        mRadius = 4 * mDensity;
        mRadiusToday = 5 * mDensity;
        mTextSize = 24 * mDensity;

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mLinePaint.setStyle(Paint.Style.STROKE);

        cityPaint = new Paint();
        cityPaint.setAntiAlias(true);
        cityPaint.setColor(Color.WHITE);
        cityPaint.setFakeBoldText(true);

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);

        noForecastPaint = new Paint();
        noForecastPaint.setAntiAlias(true);
        noForecastPaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        noForecastPaint.setColor(Color.WHITE);
        noForecastPaint.setFakeBoldText(true);

        mColorHeightTemp = Color.parseColor("#F44336");
        mColorLowerTemp = Color.parseColor("#42A5F5");

        // setTextSize needs noForecastPaint and cityPaint, so it runs after both are built.
        setTextSize();

        reloadData();
        // setHeightAndXAxis sets mHeight and mXAxis from mDensity. At density 1 the points sit at
        // x 110, 170, 230, 290 and 350.
        setHeightAndXAxis();
    }

    private void onDraw(Canvas canvas) {
        // y positions are recomputed on every draw, so they follow the latest reloadData.
        computeYAxisValues();

        drawChart(canvas, mColorHeightTemp, mTempHeightTemps, mYAxisDay, 0);
        drawChart(canvas, mColorLowerTemp, mTempLowerTemps, mYAxisNight, 1);

    }

    /**
     * 确定y值
     */
    private void computeYAxisValues() {
        int minTempDay = mTempHeightTemps[0];
        int maxTempDay = mTempHeightTemps[0];
        for (int item : mTempHeightTemps) {
            if (item < minTempDay) minTempDay = item;
            if (item > maxTempDay) maxTempDay = item;
        }
        // Index 0 of the lows is the 0 placeholder, which is not drawn, so it is left out.
        int minTempNight = mTempLowerTemps[1];
        int maxTempNight = mTempLowerTemps[1];
        for (int i = 1; i < LENGTH; i++) {
            int item = mTempLowerTemps[i];
            if (item < minTempNight) minTempNight = item;
            if (item > maxTempNight) maxTempNight = item;
        }
        int minTemp = minTempNight < minTempDay ? minTempNight : minTempDay;
        int maxTemp = maxTempDay > maxTempNight ? maxTempDay : maxTempNight;
        float parts = maxTemp - minTemp;
        float length = paddinTopFromGraph * mDensity;      //缩放值
        float yAxisHeight = 70 * mDensity;
        // When every temperature is equal, all points are placed at the middle of the chart band,
        // which avoids dividing by zero.
        if (parts == 0) {
            for (int i = 0; i < LENGTH; i++) {
                mYAxisDay[i] = mHeight - yAxisHeight / 2 - length;
                mYAxisNight[i] = mHeight - yAxisHeight / 2 - length;
            }
        } else {
            // Example at density 1: with 10 as the coldest value and 24 as the warmest, partValue
            // is 70 / 14 = 5. So 24 maps to y 300 - 70 - 40 = 190 and 10 maps to 260, a band 70
            // tall ending 40 above mHeight.
            float partValue = yAxisHeight / parts;
            for (int i = 0; i < LENGTH; i++) {
                // Warmer values sit higher.
                mYAxisDay[i] = mHeight - (mTempHeightTemps[i] - minTemp) * partValue - length;
                // The low placeholder at index 0 may land outside the band, but drawChart never
                // draws slot 0 of the lows.
                mYAxisNight[i] = mHeight - (mTempLowerTemps[i] - minTemp) * partValue - length;
            }
        }
    }

    /**
     * 绘制曲线，包含点和文字
     */
    private void drawChart(Canvas canvas, int color, int[] tempArray, float[] yAxis, int type) {
        int alpha1 = 0xFF;
        int alpha2 = 0xFF;
        mLinePaint.setColor(color);
        mPointPaint.setColor(color);
        // For the highs (type 0), the segment from NOW to day 1 is dashed and the later segments
        // are solid. For the lows, slot 0 gets no line, no point and no text.
        for (int i = 0; i < LENGTH; i++) {
            if (i < LENGTH - 1) {
                if (i == 0 && type == 0) {
                    mLinePaint.setAlpha(alpha1);
                    mLinePaint.setPathEffect(new DashPathEffect(new float[]{5 * mDensity, 5 * mDensity}, 0));
                    Path path = new Path();
                    path.moveTo(mXAxis[i], yAxis[i]);
                    path.lineTo(mXAxis[i + 1], yAxis[i + 1]);
                    canvas.drawPath(path, mLinePaint);
                } else if (i != 0) {
                    mLinePaint.setAlpha(alpha2);
                    // Clearing the dash here is needed, because the effect set at slot 0 would
                    // otherwise carry on to every later segment and into the lows pass.
                    mLinePaint.setPathEffect(null);
                    canvas.drawLine(mXAxis[i], yAxis[i], mXAxis[i + 1], yAxis[i + 1], mLinePaint);
                }
            }
            if (i != 1) {
                if (i == 0 && type == 0) {
                    mPointPaint.setAlpha(alpha1);
                    canvas.drawCircle(mXAxis[i], yAxis[i], mRadius, mPointPaint);
                } else if (i != 0) {
                    mPointPaint.setAlpha(alpha2);
                    canvas.drawCircle(mXAxis[i], yAxis[i], mRadius, mPointPaint);
                }
            } else {
                // Slot 1, the first forecast day, gets the larger mRadiusToday point in both
                // lines.
                mPointPaint.setAlpha(alpha2);
                canvas.drawCircle(mXAxis[i], yAxis[i], mRadiusToday, mPointPaint);
            }

            if (i == 0 && type == 0) {
                mTextPaint.setAlpha(alpha1);
                drawText(canvas, mTextPaint, i, tempArray, yAxis, type);
            } else if (i != 0) {
                mTextPaint.setAlpha(alpha2);
                drawText(canvas, mTextPaint, i, tempArray, yAxis, type);
            }
        }
    }

    /**
     * 绘制文字
     */
    private void drawText(Canvas canvas, Paint textPaint, int i, int[] temps, float[] yAxis, int type) {
        switch (type) {
            case 0:
                // The icon's top-left corner is placed 20 scaled units left of the point and 40
                // scaled units plus the point radius above it, so it sits over the high point.
                if (mWeatherIcons[i] != null) {
                    canvas.drawBitmap(mWeatherIcons[i], mXAxis[i] - (20 * mDensity)
                            , yAxis[i] - mRadius - (40 * mDensity), textPaint);
                }
                if (i == 0) {
                    // Labels use the paint's default left alignment and start getScaledSize(14f)
                    // left of the point. The day name sits at y 320 and the high temperature at
                    // 356, before scaling.
                    canvas.drawText("NOW", mXAxis[i] - getScaledSize(14f), paddingBetweenTextAndGraph * mDensity, textPaint);
                } else {
                    canvas.drawText("" + mWeekNames[i], mXAxis[i] - getScaledSize(14f), paddingBetweenTextAndGraph * mDensity, textPaint);
                }
                canvas.drawText(temps[i] + "°", mXAxis[i] - getScaledSize(14f), (paddingBetweenTextAndGraph + 36) * mDensity, textPaint);
                break;

            case 1:
                // low temp
                canvas.drawText(temps[i] + "°", mXAxis[i] - getScaledSize(14f), (paddingBetweenTextAndGraph + 64) * mDensity, textPaint);
                break;
        }
    }

    /**
     * 设置圆点间距等参数
     */
    private void setHeightAndXAxis() {
        mHeight = componentHeight * mDensity;
        float space = lengthBetweenPoints * mDensity;
        float w = paddingGraphLeft * mDensity;
        for (int i = 0; i < mTempHeightTemps.length; i++) {
            mXAxis[i] = w;
            w += space;
        }
    }

    private void setTextSize() {
        noForecastPaint.setTextSize(38 * WatchModel.get().getScale());
        cityPaint.setTextSize(22 * WatchModel.get().getScale());
    }


    /**
     * The input is treated as Celsius. It is kept as is for CELSIUS and converted with 32 + 1.8 ×
     * t for any other unit, then rounded half up. So 21.5 gives 22 in Celsius, and 32 + 38.7 =
     * 70.7, rounded to 71, in Fahrenheit.
     */
    private static int getRoundTemp(String temperatureUnit, double currentTemp) {

        BigDecimal value;
        if(WeatherUnit.CELSIUS.name().equals(temperatureUnit)) {
            value = new BigDecimal(currentTemp);
        } else { // fahrenheit
            value = new BigDecimal( 32 + (1.8 * currentTemp) );
        }

        return value.setScale(0, RoundingMode.HALF_UP).intValue();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        reloadData();
    }

    public void reloadData() {
        CurrentWeatherData dc = ConfigData.get().currentWeatherData;

        // When the check fails, the arrays keep their previous contents. drawInteractiveMode
        // checks again and shows No forecast instead of drawing them.
        if(isWeatherDataExists(dc)) {

            dc.unit = ConfigData.get().weatherUnit;

            // intValue truncates toward zero, so a current reading of 21.7 becomes 21 and -3.6
            // becomes -3. The forecast slots instead use half-up rounding.
            mTempHeightTemps[0] = Float.valueOf(dc.getCurrentTemp()).intValue();
            mTempLowerTemps[0] = 0; // nie wyswietlamy dla tej pozycji

            mWeatherIcons[0] = ImageUtil.get().getBitmap("weather_images", dc.symbol);
            mWeekNames[0] = TimeUtil.getWeekName(System.currentTimeMillis(), WatchModel.get().getCalendar());
            for (int i = 1; i < LENGTH; i++) {
                // Forecast day i-1 fills slot i, so slots 1 to 4 need dayForecasts indices 0 to 3,
                // which isWeatherDataExists checks for.
                DayForecast f = dc.dayForecasts.get(i-1);

                mTempHeightTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, f.max);
                mTempLowerTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, f.min);
                mWeatherIcons[i] = ImageUtil.get().getBitmap("weather_images", f.symbolIcon);
                mWeekNames[i] = TimeUtil.getWeekName(f.timestamp, WatchModel.get().getCalendar());
            }
        }
    }
    /**
     * Sprawdza czy istnieja dane prognozy (co najmniej cztery dni)
     */
    private boolean isWeatherDataExists(CurrentWeatherData cwd) {
        // Requires four or more forecast days, one for each slot after NOW.
        return cwd != null && !cwd.dayForecasts.isEmpty() && cwd.dayForecasts.size() > 3;
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... params) {

        if(isWeatherDataExists(ConfigData.get().currentWeatherData)) {
            if(!TextUtils.isEmpty(ConfigData.get().currentWeatherData.city)) {
                sbValue.setLength(0);
                sbValue.append(ConfigData.get().currentWeatherData.city.trim());

                // save and restore undo the translation, so the chart drawn afterwards by onDraw
                // keeps its own coordinates.
                canvas.save();
                // The city name is shifted left by getHalfTextLength and down by the scaled city
                // Y, then drawn from the watch centre.
                canvas.translate(0-getHalfTextLength(cityPaint, sbValue.toString()), getScaledSize(cityPosition.getY()));
                canvas.drawText(sbValue.toString(),
                        WatchModel.get().getCenterX(),
                        WatchModel.get().getCenterY(),
                        cityPaint);
                canvas.restore();
            }

            onDraw(canvas);
        } else {
            sbValue.setLength(0);
            sbValue.append("No forecast");

            canvas.save();
            canvas.translate(0-getHalfTextLength(noForecastPaint, sbValue.toString()), getScaledSize(noForecastPosition.getY()));
            canvas.drawText(sbValue.toString(),
                    WatchModel.get().getCenterX(),
                    WatchModel.get().getCenterY(),
                    noForecastPaint);
            canvas.restore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mWeatherIcons = null;
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);

        // Only the text paints follow the configured text colour. Line and point colours are set
        // on every drawChart call, and the city name stays white.
        this.mTextPaint.setColor(ConfigData.get().textColor);
        this.noForecastPaint.setColor(ConfigData.get().textColor);
    }
}
