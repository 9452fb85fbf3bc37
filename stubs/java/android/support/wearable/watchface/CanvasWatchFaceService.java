/*
 * Stand-in for the Wear OS support library (not served): CanvasWatchFaceService and its Engine.
 * Wear OS is the host: it calls the engine's callbacks. The engine keeps the state those callbacks
 * give it, and invalidate() asks for a frame that is drawn through onDraw into the canvas of the
 * SurfaceHolder given in onCreate / onSurfaceChanged, when that holder can lock one. As on Wear OS
 * the frame comes from the main looper after the caller returns, and requests before it merge.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.complications.ComplicationData;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    public abstract Engine onCreateEngine();

    public class Engine {

        private SurfaceHolder surfaceHolder;
        private final Rect surfaceBounds = new Rect();
        private boolean visible;
        private boolean inAmbientMode;
        private boolean drawing;
        private boolean framePending;
        private final Handler frameHandler = new Handler(Looper.getMainLooper());
        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                framePending = false;
                drawFrame();
            }
        };

        // Handed over by the host or given to it; kept as the host would keep them.
        private Bundle properties = new Bundle();
        private WindowInsets windowInsets;
        private final Rect peekCardPosition = new Rect();
        private final SparseArray<ComplicationData> complicationData = new SparseArray<>();
        private int[] activeComplications = new int[0];
        private WatchFaceStyle watchFaceStyle;

        public void onCreate(SurfaceHolder holder) {
            surfaceHolder = holder;
        }

        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceHolder = holder;
            surfaceBounds.set(0, 0, width, height);
        }

        public void onApplyWindowInsets(WindowInsets insets) {
            windowInsets = insets;
        }

        public void onPropertiesChanged(Bundle properties) {
            this.properties = properties;
        }

        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            this.inAmbientMode = inAmbientMode;
        }

        public void onTimeTick() {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
            complicationData.put(watchFaceComplicationId, data);
        }

        public void onPeekCardPositionUpdate(Rect rect) {
            peekCardPosition.set(rect);
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        public void onDestroy() {
            frameHandler.removeCallbacks(frame);
            framePending = false;
            surfaceHolder = null;
            surfaceBounds.setEmpty();
        }

        public void setActiveComplications(int... watchFaceComplicationIds) {
            activeComplications = watchFaceComplicationIds;
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            this.watchFaceStyle = watchFaceStyle;
        }

        public boolean isInAmbientMode() {
            return inAmbientMode;
        }

        public boolean isVisible() {
            return visible;
        }

        /**
         * Asks for one frame on the main looper; several requests before it is drawn give one frame.
         */
        public void invalidate() {
            if (!framePending) {
                framePending = true;
                frameHandler.post(frame);
            }
        }

        /**
         * Draws one frame: locks the holder's canvas, lets onDraw paint the whole surface and posts
         * it. Nothing is drawn before the surface has a size, when the holder gives no canvas, or
         * while a frame is already being drawn.
         */
        private void drawFrame() {
            if (surfaceHolder == null || surfaceBounds.isEmpty() || drawing) {
                return;
            }
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            drawing = true;
            try {
                onDraw(canvas, new Rect(surfaceBounds));
            } finally {
                drawing = false;
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
