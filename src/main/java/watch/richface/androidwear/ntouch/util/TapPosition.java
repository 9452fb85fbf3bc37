/*
 * Pairs a screen rectangle with an id for a tap zone, and reports whether a touch point falls
 * inside that rectangle.
 */
package watch.richface.androidwear.ntouch.util;

import android.graphics.RectF;

public class TapPosition {
    /**
     * The four edge ids are 1 to 4, and the named zones and controls run from 2000 upward, so the
     * two groups never share a value.
     */
    public static final int TOP = 1, RIGHT = 2, BOTTOM = 3, LEFT = 4,
            CENTER = 2000, TOP_RIGHT = 2001, TOP_LEFT = 2002, BOTTOM_RIGHT = 2003, BOTTOM_LEFT = 2004,
            VOLUME_DOWN = 2005, VOLUME_UP = 2006, LOCKER = 2007, PLAYER_PREV = 2008, PLAYER_FF = 2009,
            BACK = 2010, GRAPH_FIT_SWITCH = 2011, HOUR_SWITCH = 2012, FIT_VIEW = 2013;

    public RectF tapRect;
    public int positionId;

    public TapPosition(RectF tapRect, int positionId) {
        this.tapRect = tapRect;
        this.positionId = positionId;
    }

    /**
     * Uses RectF.contains, which treats the left and top edges as inside but not the right and
     * bottom edges, and is false for an empty rectangle.
     */
    public boolean isTouched(float xTouch, float yTouch) {
        return this.tapRect.contains(xTouch, yTouch);
    }
}
