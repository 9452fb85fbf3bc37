package watch.richface.androidwear.ntouch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import watch.richface.androidwear.ntouch.service.CoreWatchFace;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Wear OS for the watch face: creates the real CoreWatchFace service, takes its engine and
 * gives it a round surface backed by a Bitmap, so each invalidate() draws a frame into it.
 */
public class FaceHost implements SurfaceHolder {

    public final Bitmap frame;
    public final CoreWatchFace service;
    public final CanvasWatchFaceService.Engine engine;
    private final ServiceController<CoreWatchFace> controller;
    private final Rect bounds;

    public FaceHost(int size) {
        frame = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bounds = new Rect(0, 0, size, size);
        controller = Robolectric.buildService(CoreWatchFace.class).create();
        service = controller.get();
        engine = (CanvasWatchFaceService.Engine) service.onCreateEngine();
        engine.onCreate(this);
        engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, size, size);
        WindowInsets.Builder insets = new WindowInsets.Builder();
        ReflectionHelpers.callInstanceMethod(insets, "setRound", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        engine.onApplyWindowInsets(insets.build());
        engine.onPropertiesChanged(new Bundle());
        engine.onVisibilityChanged(true);
        engine.onTimeTick();
        shadowOf(getMainLooper()).idle();
    }

    /** A completed tap at a point of the 480 px design grid the face uses for its tap areas. */
    public void tap(int x, int y) {
        float scale = frame.getWidth() / 480f;
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TOUCH, (int) (x * scale), (int) (y * scale), 0);
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, (int) (x * scale), (int) (y * scale), 0);
        shadowOf(getMainLooper()).idle();
    }

    public void ambient(boolean on) {
        engine.onAmbientModeChanged(on);
        engine.invalidate();
    }

    public Bitmap draw() {
        engine.invalidate();
        return frame;
    }

    public File save(String name) throws Exception {
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            draw().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public void destroy() {
        engine.onVisibilityChanged(false);
        controller.destroy();
    }

    @Override public void addCallback(Callback callback) { }
    @Override public void removeCallback(Callback callback) { }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
    @Override public Canvas lockCanvas() { return new Canvas(frame); }
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { }
    @Override public Rect getSurfaceFrame() { return bounds; }
    @Override public Surface getSurface() { return null; }
}
