/*
 * Draws a small unlabelled bar chart into a fixed box at 95, 300, sized 135 by 40 before scaling.
 * init stores the data and reads the scale from WatchModel, and it must run before onDraw. onDraw
 * draws the two axes and then one bar per entry, all in primaryColor, using the same range and
 * mapping arithmetic as BarChartView but without a title or text.
 */
package watch.richface.androidwear.ntouch.ui.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.util.BarData;

public class BarChartView2 {
    private static final String TAG = "BarChartView2";

    private Paint  paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SparseArray<BarData> data = new SparseArray<BarData>();
    private float screenWidth = 135;
    private float screenHeight = 40;
    private float topPosition = 300;
    private float leftPosition = 95;

    private float scale = 1;
    private int primaryColor = Color.WHITE;

    public BarChartView2(boolean useDecimals) {
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void init(SparseArray<BarData> data) {
        this.data = data;

        scale = WatchModel.get().getScale();
    }

    public void onDraw(Canvas canvas) {
        float screenWidthScaled = screenWidth * scale;
        float screenHeightScaled = screenHeight * scale;

        float axisX = leftPosition * scale;
        float axisY = topPosition * scale;

        float axisWidth = screenWidthScaled;
        float axisHeight =  screenHeightScaled;

        float padding = 5 * scale; // dodatkowy margines, aby mozna bylo wiecej slupkow wrzucic przy krawedzi

        float renderWidth = axisWidth - 2 * padding;
        float renderHeight = axisHeight - 2 * padding;

        paint.setColor(primaryColor);

        // os Y
        canvas.drawLine(axisX, axisY, axisX, axisY + axisHeight, paint);
        // os X
        canvas.drawLine(axisX, axisY + axisHeight, axisX + axisWidth, axisY + axisHeight, paint);

        float xmin = 0, xmax = 0, ymin = 0, ymax = 0;
        boolean _isFirst = false;

        // Entries are looked up by key with get(i), so the keys must run from 0 to size()-1
        // without gaps. An empty array draws only the axes.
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
        // ymax grows by a sixth of the y spread before the bars are anchored at 0. For example,
        // values from 2 to 8 give 8 - 3 + 4 = 9.
        ymax = (ymax - difference / 2) + (difference / 1.5f);
        ymin = 0; // przy slupkach y powinno byc od zera i toles

        float barSpace = 1;

        xmin = xmin - barSpace / 2;
        xmax = xmax + barSpace / 2;

        float barWidth = 17 * scale;

        for (int i = 0; i < data.size(); i++) {

            BarData currentData = data.get(i);

            float x = currentData.getxValue();
            float y = currentData.getyValue();
            // At scale 1 the render area is 125 wide. With x 0..6 widened to -0.5..6.5, x 0 lands
            // at 0.5 / 7 × 125 ≈ 8.9.
            float px = (x - xmin) / (xmax - xmin) * renderWidth;
            float py = (y - ymin) / (ymax - ymin) * renderHeight;

            float position_x = axisX + padding + px - barWidth/2;
            float position_y = axisY + padding + renderHeight;

            paint.setColor(primaryColor);
            // Each bar runs from its mapped height down to a base that sits padding above the X
            // axis line, which is 5 at scale 1.
            canvas.drawRect(position_x, position_y - py, position_x + barWidth, axisY + padding + renderHeight, paint);
        }
    }
    public void setColor(Integer color) {
        this.primaryColor = color;
    }
}
