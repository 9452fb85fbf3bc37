/*
 * Builds a square RectF, 100 units wide, centered on (x, y) with every edge multiplied by scale.
 * For example, (200, 150) at scale 2 gives left 300, top 200, right 500 and bottom 400.
 */
package watch.richface.androidwear.ntouch.util;

import android.graphics.RectF;

public class RectBuilder {

    private static final float RADIUS = 50f;

    public static RectF createRect(int x, int y, float scale) {
        return new RectF((x - RADIUS) * scale, (y - RADIUS) * scale, (x + RADIUS) * scale, (y + RADIUS) * scale);
    }
}
