package watch.richface.androidwear.ntouch.ui.component.base;

import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;

import watch.richface.androidwear.ntouch.model.Position;

public interface Component {
    /**
     * will be called before first draw, should init needs config here
     */
    void initComponent(Position position);


    /**
     * will be invoked every time canvas onDraw
     */
    void draw(Canvas canvas, boolean isAmbient, Object... args);

    /**
     * will be invoked when entering into and leave ambient mode
     */
    void onAmbientModeChange(boolean enable);

    /**
     * will be invoked when onUpdate invoked in the face, should handle realtime updates here
     */
    void onUpdate();

    /**
     * will be invoked when a complication data change, should handle complication data retrieve here
     */
    void onComplicationUpdate(int complicationId, ComplicationData complicationData);

    /**
     * Will be invoked when the colour settings or the ambient state change, so the paints can be
     * given the matching colours.
     */
    void onColorChange(boolean isAmbient);

    /**
     * will be invoked when watch face will be destroyed, use to release resources or something
     */
    void onDestroy();
}
