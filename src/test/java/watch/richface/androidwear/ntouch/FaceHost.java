/*
 * Test host that plays Wear OS for the watch face. It builds the real CoreWatchFace service,
 * drives its engine through create, surface, round insets, visibility and a time tick, and acts as
 * the engine's SurfaceHolder. Every lockCanvas paints into one Bitmap, so each draw leaves the
 * frame there. Taps are scaled from a 480 px grid to the real size, and every action idles the
 * main looper so posted work runs. The static helpers deliver weather or fitness data to a fresh
 * WearConnectionService in the form the phone sends it.
 */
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

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.ntouch.service.CoreWatchFace;
import watch.richface.androidwear.ntouch.service.WearConnectionService;
import watch.richface.shared.connection.WearHost;
import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.CaloriesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.DistanceData;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.fit.StepHistory;
import watch.richface.shared.fit.TotalDataSummary;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.DayForecast;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Wear OS for the watch face: creates the real CoreWatchFace service, takes its engine and
 * gives it a round surface backed by a Bitmap, so each invalidate() draws a frame into it.
 */
public class FaceHost implements SurfaceHolder {

    /**
     * The one bitmap every frame is drawn into. It is square, with the size given to the
     * constructor.
     */
    public final Bitmap frame;
    public final CoreWatchFace service;
    public final CanvasWatchFaceService.Engine engine;
    private final ServiceController<CoreWatchFace> controller;
    private final Rect bounds;

    /**
     * The order follows a real surface lifecycle. The holder is attached, then given its size and
     * round insets, then properties, visibility and a first tick. Idling the looper at the end
     * runs the work these steps posted.
     */
    public FaceHost(int size) {
        frame = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bounds = new Rect(0, 0, size, size);
        controller = Robolectric.buildService(CoreWatchFace.class).create();
        service = controller.get();
        engine = (CanvasWatchFaceService.Engine) service.onCreateEngine();
        engine.onCreate(this);
        engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, size, size);
        WindowInsets.Builder insets = new WindowInsets.Builder();
        // WindowInsets.Builder has no public setRound, so it is called through reflection to make
        // the face lay out as round.
        ReflectionHelpers.callInstanceMethod(insets, "setRound", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        engine.onApplyWindowInsets(insets.build());
        // An empty Bundle leaves the device properties the engine reads at their defaults.
        engine.onPropertiesChanged(new Bundle());
        engine.onVisibilityChanged(true);
        engine.onTimeTick();
        shadowOf(getMainLooper()).idle();
    }

    /** A completed tap at a point of the 480 px design grid the face uses for its tap areas. */
    public void tap(int x, int y) {
        // With a 240 px frame the scale is 0.5, so tap(240, 240) lands at (120, 120).
        float scale = frame.getWidth() / 480f;
        // A touch followed by a tap makes one completed tap. Casting to int truncates any
        // fractional pixel.
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TOUCH, (int) (x * scale), (int) (y * scale), 0);
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, (int) (x * scale), (int) (y * scale), 0);
        shadowOf(getMainLooper()).idle();
    }

    public void ambient(boolean on) {
        engine.onAmbientModeChanged(on);
        // Redraws at once, so the frame reflects the new mode when the method returns.
        draw();
    }

    /** Asks for a frame and lets the main looper draw it, as Wear OS does. */
    public Bitmap draw() {
        // invalidate only posts the draw. Idling the looper runs it, and lockCanvas sends the
        // pixels into frame.
        engine.invalidate();
        shadowOf(getMainLooper()).idle();
        return frame;
    }

    public File save(String name) throws Exception {
        // Written under "target" relative to the working directory. The directory is created when
        // missing.
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            draw().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public void destroy() {
        // Hides the face before destroying the service, in the order a real shutdown uses.
        engine.onVisibilityChanged(false);
        controller.destroy();
    }

    /** The phone's part: its message reaches the watch's WearConnectionService. */
    public static void fromPhone(String path, String key, Object data) {
        DataMap dataMap = new DataMap();
        // The payload travels as a JSON string under a single key, and the watch side reads it
        // back from there.
        dataMap.putString(key, new Gson().toJson(data));
        // setupService builds a new WearConnectionService on every call, so no state carries over
        // between messages apart from what it stores elsewhere.
        Robolectric.setupService(WearConnectionService.class).onMessageReceived(WearHost.message(path, dataMap));
    }

    /** Weather as the phone sends it: now 18 degrees, then four days with rising highs. */
    public static void weatherFromPhone() {
        List<DayForecast> days = new ArrayList<>();
        // For i from 1 to 4, timestamps fall 1 to 4 days ahead. Lows are 5, 6, 7 and 8, highs are
        // 16, 18, 20 and 22, and symbolIcon runs from 1 to 4.
        for (int i = 1; i <= 4; i++) {
            DayForecast day = new DayForecast();
            day.timestamp = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(i);
            day.min = 4 + i;
            day.max = 14 + 2 * i;
            day.symbolIcon = i;
            days.add(day);
        }
        fromPhone("/ntouch_wear_weather_data", "WEATHER_DATA", new CurrentWeatherData(18, 64, 8, 46, 20, 68,
                "CELSIUS", 1, "Springfield", days, new ArrayList<>()));
    }

    /** Seven days of Google Fit history as the phone sends it, with week and month totals. */
    public static void fitFromPhone() {
        List<DailyFitnessDataSummary> days = new ArrayList<>();
        TotalDataSummary week = new TotalDataSummary();
        DailyFitnessDataSummary day = null;
        // Counts down from i = 6 to 0, so the list runs oldest first and today comes last. Day i
        // has 3000 + 900·i steps, so today has 3000 steps and six days ago has 8400. Today has no
        // running time, since that is 600000·0.
        for (int i = 6; i >= 0; i--) {
            long start = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(i);
            day = new DailyFitnessDataSummary(start, start + TimeUnit.HOURS.toMillis(1));
            StepHistory steps = new StepHistory();
            steps.setStepsCount(3000 + 900 * i);
            day.setSteps(steps);
            DistanceData distance = new DistanceData();
            distance.setDistance(2000 + 500 * i);
            day.setDistance(distance);
            CaloriesData calories = new CaloriesData();
            calories.setCalories(150 + 40 * i);
            day.setCalories(calories);
            day.getActivities().addAll(Arrays.asList(new ActivitiesData("walking", 1800000 + 60000 * i),
                    new ActivitiesData("running", 600000 * i), new ActivitiesData("biking", 300000 * (7 - i))));
            days.add(day);
            // The week total adds all seven days. After the loop, day holds today's entry alone.
            week.add(day);
        }
        TotalDataSummary today = new TotalDataSummary();
        today.add(day);
        // The same week object fills two of the total arguments.
        fromPhone("/ntouch_wear_google_fit_data", "GOOGLE_FIT_DATA", new FitnessDataSummary(days, today, week, week));
    }

    /**
     * The engine's surface callbacks are ignored. Nothing else draws to this holder.
     */
    @Override public void addCallback(Callback callback) { }
    @Override public void removeCallback(Callback callback) { }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
    /**
     * Each call wraps the same bitmap in a new Canvas, so drawing writes straight into frame. That
     * is why unlockCanvasAndPost has nothing to do.
     */
    @Override public Canvas lockCanvas() { return new Canvas(frame); }
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { }
    /**
     * Reports the frame's full square as the surface size.
     */
    @Override public Rect getSurfaceFrame() { return bounds; }
    @Override public Surface getSurface() { return null; }
}
