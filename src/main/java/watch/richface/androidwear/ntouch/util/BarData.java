/*
 * Holds the data for one chart bar: its numeric y and x values, a label already formatted for the
 * value, and legend text for each axis. The values and legends are fixed when the bar is built.
 * Only the formatted label can be replaced later, through its setter.
 */
package watch.richface.androidwear.ntouch.util;

public class BarData {

    private float yValue;

    private String formattedValue;

    private float xValue;

    private String xLegend;

    private String yLegend;

    public BarData(float yValue, String formattedValue, float xValue, String xLegend, String yLegend) {
        this.yValue = yValue;
        this.formattedValue = formattedValue;
        this.xValue = xValue;
        this.xLegend = xLegend;
        this.yLegend = yLegend;
    }

    public float getyValue() {
        return yValue;
    }

    public float getxValue() {
        return xValue;
    }

    public String getxLegend() {
        return xLegend;
    }

    public String getyLegend() {
        return yLegend;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }
}
