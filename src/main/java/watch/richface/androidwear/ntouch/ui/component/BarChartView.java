/*
 * Draws a bar chart onto a Canvas: a centred title, two axis lines, then one bar per BarData entry
 * with its value above it and its x legend below it. init supplies the data and title and reads
 * the display scale from WatchModel, so it must run before onDraw. setColor and setUseDecimals
 * only affect later draws. Each onDraw pass first finds the x and y range of the data, then maps
 * every entry into the area inside the axes.
 */
package watch.richface.androidwear.ntouch.ui.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.util.BarData;

public class BarChartView {
    private static final String TAG = "BarChartView";

    private Paint  paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SparseArray<BarData> data = new SparseArray<BarData>();
    private String title = "";
    private float screenWidth = 330; //TODO ustawic w zaleznosci od ekranu
    private float screenHeight = 250; //TODO to samo

    private float scale = 1;
    private int primaryColor = Color.WHITE;
    /**
     * Both offsets are computed once at construction, from scale's starting value of 1. A later
     * change to scale in init does not recompute them.
     */
    int offsetValue = (int) (10f*scale);
    int offsetLegend = (int) (20f*scale);

    private boolean useDecimals = false;
    private Typeface typeface = WatchModel.get().getPrimaryTypeface();

    public BarChartView(boolean useDecimals) {
        this.useDecimals = useDecimals;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void init(SparseArray<BarData> data, String title) {
        this.data = data;

        this.title = title;

        scale = WatchModel.get().getScale();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void onDraw(Canvas canvas) {
        float screenWidthScaled = screenWidth * scale;
        float screenHeightScaled = screenHeight * scale;

        float axisX = screenWidthScaled * 0.33f;
        float axisY = 135 * scale;

        // At scale 1 the axis area starts at x 108.9, y 135 and is 277 wide and 170 tall. The bars
        // use that area less padding on each side, which is 253 by 146.
        float axisWidth = screenWidthScaled * 0.9f - 20 * scale; // margines 10 po prawej i lewej
        float axisHeight =  screenHeightScaled - 80 * scale;

        float padding = 12 * scale; // dodatkowy margines, aby mozna bylo wiecej slupkow wrzucic przy krawedzi

        float renderWidth = axisWidth - 2 * padding;
        float renderHeight = axisHeight - 2 * padding;

        paint.setTextSize(22*scale);
        paint.setColor(Color.WHITE);
        canvas.drawText(title, axisX + axisWidth/2, axisY - 40 * scale, paint);

        paint.setColor(Color.WHITE);
        // os Y
        canvas.drawLine(axisX, axisY, axisX, axisY + axisHeight, paint);
        // os X
        canvas.drawLine(axisX, axisY + axisHeight, axisX + axisWidth, axisY + axisHeight, paint);

        float xmin = 0, xmax = 0, ymin = 0, ymax = 0;
        boolean _isFirst = false;

        // Entries are read with get(i), which looks up by key, so the array must hold the keys 0
        // to size()-1. An empty array skips both loops, leaving only the title and axes.
        for (int i = 0; i < data.size(); i++) {

            float x = data.get(i).getxValue();
            float y = data.get(i).getyValue();
            if (_isFirst == false) {
                xmin = x;
                xmax = x;
                ymin = y;
                ymax = y;
                _isFirst = true;
            }
            if (y > ymax) ymax = y;
            if (y < ymin) ymin = y;
            if (x > xmax) xmax = x;
            if (x < xmin) xmin = x;
        }

        float difference = ymax - ymin;
        // This adds a sixth of the data spread as headroom. With y from 10 to 40, ymax becomes 40
        // - 15 + 20 = 45, so the tallest bar fills 40/45 of renderHeight.
        ymax = (ymax - difference / 2) + (difference / 1.5f);
        // Bars always start at zero. If every y is 0, ymax is 0 too, and every bar gets height 0.
        ymin = 0; // przy slupkach y powinno byc od zera i toles

        float barSpace = 1;

        // Widening by half a bar on each side turns x 0..6 into -0.5..6.5. It also keeps xmax -
        // xmin at 1 or more, so the px division below never divides by zero, even for a single
        // bar.
        xmin = xmin - barSpace / 2;
        xmax = xmax + barSpace / 2;

        float barWidth = 30 * scale;

        for (int i = 0; i < data.size(); i++) {

            BarData currentData = data.get(i);

            float x = currentData.getxValue();
            float y = currentData.getyValue();
            float px = (x - xmin) / (xmax - xmin) * renderWidth;
            // When every y is equal and above 0, the spread is 0 and ymax keeps that value, so
            // each bar fills renderHeight.
            float py = ymax == ymin ? 0 : (y - ymin) / (ymax - ymin) * renderHeight;

            float position_x = axisX + padding + px - barWidth/2;
            // The bar base sits padding above the X axis line, because axisHeight equals
            // renderHeight plus twice the padding.
            float position_y = axisY + padding + renderHeight;

            float tempY = position_y - py;

            // The last entry's bar is drawn white. Every other bar uses primaryColor, which also
            // colours the value labels.
            if(i == data.size() - 1)
                paint.setColor(Color.WHITE);
            else
                paint.setColor(primaryColor);
            canvas.drawRect(position_x, position_y - py, position_x + barWidth, axisY + padding + renderHeight, paint);

            // dodajemy value
            paint.setColor(primaryColor);
            paint.setTextSize(15*scale);

            // A non-empty formatted value is used when present. Otherwise y is printed in the
            // default locale, with two decimals or none, so 12.345 gives 12.35 or 12.
            if(TextUtils.isEmpty(currentData.getFormattedValue())) {
                canvas.drawText(useDecimals ? String.format("%.2f", y) : String.format("%.0f", y), axisX + padding + px,
                        tempY - offsetValue, paint);
            } else {
                canvas.drawText(currentData.getFormattedValue(), axisX + padding + px, tempY - offsetValue, paint);
            }

            //dodajemy legends
            paint.setTextSize(18*scale);
            canvas.drawText(currentData.getxLegend(), axisX + padding + px, axisY + axisHeight + padding + offsetLegend, paint);
        }


    }
    public void setColor(Integer color) {
        this.primaryColor = color;
    }

    public void setUseDecimals(boolean decimals) {
        this.useDecimals = decimals;
    }
}
