package watch.richface.androidwear.ntouch.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Paints every drawn pixel in the color, keeping its alpha.
     */
    public static ColorFilter getSimpleColorFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Hue turned by the given degrees, saturation and brightness moved by the given offsets
     * (saturation in percent, brightness in colour steps of 0 to 255).
     */
    public static ColorFilter adjustColor(int hue, int saturation, int brightness) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.postConcat(getHueMatrix(hue));

        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(Math.max(0f, 1f + saturation / 100f));
        colorMatrix.postConcat(saturationMatrix);

        colorMatrix.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * Rotation about the grey axis, weighted by the luminance of red, green and blue.
     */
    private static ColorMatrix getHueMatrix(int degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        return new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) + sin * -lumR, lumG + cos * -lumG + sin * -lumG, lumB + cos * -lumB + sin * (1 - lumB), 0, 0,
                lumR + cos * -lumR + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * -lumB + sin * -0.283f, 0, 0,
                lumR + cos * -lumR + sin * -(1 - lumR), lumG + cos * -lumG + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
    }
}
