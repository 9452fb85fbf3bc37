/*
 * Runs the real CoreWatchFace service and engine through FaceHost, drawing frames into bitmaps and
 * tapping points on the 480 design grid. It checks ConfigData fields, pixels, started services and
 * activities, and WearConnectionHelper log lines. State is shared through app preferences, the
 * ConfigData singleton and the JobTrigger singleton. Tests therefore write preferences before
 * building a FaceHost, and tearDown destroys the face each test made. Preference writes made after
 * the face exists also reach it, which lets tests change settings mid-test. Frames are compared by
 * counting one exact ARGB value or with sameAs, copying a frame whenever it must be compared with
 * a later one.
 */
package watch.richface.androidwear.ntouch.service;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.WatchFaceStyle;

import com.google.android.gms.wearable.DataMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.ntouch.FaceHost;
import watch.richface.androidwear.ntouch.activity.PermissionActivity;
import watch.richface.androidwear.ntouch.activity.SplashActivity;
import watch.richface.androidwear.ntouch.job.GoogleFitUpdateJob;
import watch.richface.androidwear.ntouch.job.JobTrigger;
import watch.richface.androidwear.ntouch.job.WeatherUpdateJob;
import watch.richface.androidwear.ntouch.util.RectBuilder;
import watch.richface.androidwear.ntouch.util.TapPosition;
import watch.richface.shared.connection.WearHost;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgColor;
import watch.richface.shared.settings.enums.WatchOption;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.shared.settings.enums.WatchOption.*;

/**
 * The watch face jobs W1-W10 through the real CoreWatchFace service and engine (FaceHost plays
 * Wear OS), then the rules they rest on. Premium is the BUY_PREMIUM preference, set here only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceTest {

    // tap points on the 480 design grid of CoreWatchFace.onInitComponents
    private static final int[] CENTER = {240, 240}, TOP = {246, 136}, TOP_LEFT = {138, 139}, RIGHT = {330, 166},
            BOTTOM = {247, 340}, LOCKER = {190, 90}, HOUR_SWITCH = {410, 320}, BACK = {240, 420}, FIT_VIEW = {150, 330};

    /**
     * The Robolectric application; preferences and the started-service and started-activity queues
     * all live on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start or directly by a test; it stays null in tests that build no face, such as
     * jobTriggerTiming.
     */
    private FaceHost face;

    /**
     * BUY_PREMIUM and FIRST_USE are written before the FaceHost is built, so the engine starts
     * with them. A 480 face matches the design grid, so tap points need no scaling.
     */
    private FaceHost start(boolean premium, boolean firstUse) {
        prefs("BUY_PREMIUM", premium);
        prefs("FIRST_USE", firstUse);
        face = new FaceHost(480);
        return face;
    }

    @After
    public void tearDown() {
        // Skips destroy when the test never built a face.
        if (face != null) {
            face.destroy();
        }
    }

    private void prefs(String key, Object value) {
        PreferencesUtil.savePrefs(app, key, value);
    }

    private void tap(int[] point) {
        face.tap(point[0], point[1]);
    }

    private ConfigData config() {
        return ConfigData.get();
    }

    /**
     * Drains the queue, so a later call sees only services started after this one. w6 relies on
     * this to clear earlier starts.
     */
    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Counts exact matches only. On a 480 × 480 frame that means checking 230400 pixels, and
     * anti-aliased edges in other shades are not counted.
     */
    private static int count(Bitmap frame, int color) {
        int n = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if (frame.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    /**
     * Counts log lines, so every send is counted; w3 expects 2 after two background taps.
     */
    private int sent(String path) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WearConnectionHelper")) {
            if (item.msg.contains(path)) n++;
        }
        return n;
    }

    @Test
    public void w1_interactiveFrame() {
        Bitmap frame = start(false, false).draw();
        // Pixel (2,2) lies in the corner, outside anything the face draws, so it shows the
        // background.
        assertEquals(config().backgroundColor, frame.getPixel(2, 2));
        // digital hour, battery and complication texts in the text colour
        assertTrue(count(frame, config().textColor) > 1000);
        assertTrue(config().watchBatteryLevel > 0);
    }

    @Test
    public void w2_ambientFrame() {
        start(false, false).ambient(true);
        Bitmap frame = face.frame;
        assertTrue(face.engine.isInAmbientMode());
        // no background colour in ambient mode, the clock is still drawn
        assertEquals(0xFF000000, frame.getPixel(2, 2));
        assertTrue(count(frame, config().textColorAmbient) > 1000);
        face.ambient(false);
        // Leaving ambient mode redraws with the background colour again.
        assertEquals(config().backgroundColor, face.frame.getPixel(2, 2));
    }

    @Test
    public void w3_taps() {
        start(true, false);
        // HOUR_SWITCH turns the right-bottom view into a stopwatch. Tapping FIT_VIEW then starts
        // it, BOTTOM stops it and BACK returns to the clock.
        tap(HOUR_SWITCH);
        assertEquals(STOPWATCH, config().subViewRightBottomOption);
        tap(FIT_VIEW);
        assertTrue(config().isStopWatchRunning);
        tap(BOTTOM);
        assertFalse(config().isStopWatchRunning);
        tap(BACK);
        assertEquals(CLOCK, config().subViewRightBottomOption);

        // Two centre taps move the background to BG_COLOR_2. Each tap sends BG_INTERACTIVE_COLOR,
        // hence 2 sends.
        tap(CENTER);
        tap(CENTER);
        assertEquals(BgColor.BG_COLOR_2.getColorId(), config().backgroundColor);
        assertEquals(BgColor.BG_COLOR_2.getColorId(), face.draw().getPixel(2, 2));
        assertEquals(2, sent("BG_INTERACTIVE_COLOR"));

        tap(RIGHT);
        assertEquals(FORECAST, config().viewOption);
        tap(BACK);
        tap(FIT_VIEW);
        assertEquals(STEPS, config().viewOption);
        tap(BACK);
        assertEquals(CLOCK, config().viewOption);

        // With preference "0" set to STOPWATCH, TOP_LEFT starts the stopwatch and TOP stops it.
        prefs("0", "STOPWATCH");
        tap(TOP_LEFT);
        assertTrue(config().isStopWatchRunning);
        tap(TOP);
        assertFalse(config().isStopWatchRunning);
    }

    @Test
    public void w4_forecastActivityAndTotalViews() {
        start(true, false);
        tap(FIT_VIEW);
        // A frame drawn before any fit data arrives, used as the baseline each fit view must
        // differ from.
        Bitmap noActivities = face.draw().copy(Bitmap.Config.ARGB_8888, false);
        tap(BACK);
        FaceHost.weatherFromPhone();
        FaceHost.fitFromPhone();

        tap(RIGHT);
        assertEquals(FORECAST, config().viewOption);
        // The forecast view must draw more than 50 pixels of each of the two exact colours.
        assertTrue(count(face.frame, 0xFFF44336) > 50);
        assertTrue(count(face.frame, 0xFF42A5F5) > 50);
        tap(BACK);

        // subViewLeftBottomOption decides which view FIT_VIEW opens. Each option must draw
        // something other than the empty baseline.
        for (WatchOption option : new WatchOption[]{STEPS, CALORIES, DISTANCE, ACTIVITY_WALKING, ACTIVITY_RUNNING, ACTIVITY_BIKING}) {
            config().subViewLeftBottomOption = option;
            tap(FIT_VIEW);
            assertEquals(option, config().viewOption);
            assertFalse(option.name(), noActivities.sameAs(face.frame));
            tap(BACK);
        }

        // With "0" set to FIT_STATS, TOP opens the today view and each centre tap moves on: today,
        // then week, then month. All three frames must differ.
        prefs("0", "FIT_STATS");
        tap(TOP);
        Bitmap today = face.frame.copy(Bitmap.Config.ARGB_8888, false);
        tap(CENTER);
        Bitmap week = face.frame.copy(Bitmap.Config.ARGB_8888, false);
        tap(CENTER);
        assertEquals(MONTH_VIEW, config().viewOption);
        assertFalse(today.sameAs(week));
        assertFalse(week.sameAs(face.frame));
    }

    @Test
    public void w4_forecastLinesSpanTheChartBandAndTheFitChartKeepsTheTextColour() {
        prefs("BUY_PREMIUM", true);
        // Premium is written before this 320 face is built; coordinates on it are scaled by
        // 320/480.
        face = new FaceHost(320);
        FaceHost.weatherFromPhone();
        tap(RIGHT);
        // Reads the forecast chart's private fields by reflection; mDensity scales design pixels
        // to the surface.
        Object chart = ReflectionHelpers.getField(face.service, "forecastComponent");
        float d = ReflectionHelpers.getField(chart, "mDensity");
        float[] highs = ReflectionHelpers.getField(chart, "mYAxisDay"), lows = ReflectionHelpers.getField(chart, "mYAxisNight");
        float coldest = 0, warmest = Float.MAX_VALUE;
        // Only indexes 1 to 4 are checked. The largest night y is the lowest point on screen,
        // since y grows downwards, and the smallest day y is the highest.
        for (int i = 1; i < 5; i++) {
            coldest = Math.max(coldest, lows[i]);
            warmest = Math.min(warmest, highs[i]);
        }
        // lows 5..8 and highs up to 22: the band is 70 high and ends 40 above the chart's 300
        assertEquals(260 * d, coldest, 0.01f);
        assertEquals(190 * d, warmest, 0.01f);
        tap(BACK);

        FaceHost.fitFromPhone();
        tap(FIT_VIEW);
        // After the text colour changes, rebuilding the components through UPDATE_COMPONENTS must
        // leave the same number of green pixels in the fit chart.
        prefs("TEXT_INTERACTIVE_COLOR", 0xFF00FF00);
        int green = count(face.draw(), 0xFF00FF00);
        prefs("UPDATE_COMPONENTS", System.currentTimeMillis());
        assertEquals(green, count(face.draw(), 0xFF00FF00));
    }

    @Test
    public void w5_externalComplication() {
        // The preference is written before start, so the top complication slot is built as
        // external.
        prefs("0", "EXTERNAL");
        start(true, false);
        Bitmap empty = face.draw().copy(Bitmap.Config.ARGB_8888, false);
        // Tapping TOP later fires this intent, which is recognised by its action.
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent("test.OPEN_PROVIDER"), PendingIntent.FLAG_IMMUTABLE);
        face.engine.onComplicationDataUpdate(0, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("42")).setTapAction(open).build());
        assertFalse(empty.sameAs(face.draw()));
        // More than 20 white pixels show the short text "42" was drawn.
        assertTrue(count(face.frame, 0xFFFFFFFF) > 20);

        tap(TOP);
        assertEquals("test.OPEN_PROVIDER", shadowOf(app).getNextStartedActivity().getAction());

        // For TYPE_NO_PERMISSION, a tap opens ComplicationHelperActivity instead of any provider
        // action.
        face.engine.onComplicationDataUpdate(0, new ComplicationData.Builder(ComplicationData.TYPE_NO_PERMISSION)
                .setShortText(ComplicationText.plainText("--")).build());
        tap(TOP);
        assertEquals(ComplicationHelperActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // short text is optional for no permission
        face.engine.onComplicationDataUpdate(0, new ComplicationData.Builder(ComplicationData.TYPE_NO_PERMISSION).build());
        // Drawing must not fail when a no-permission complication has no short text.
        face.draw();
    }

    @Test
    public void w6_preferenceChangesReachTheFace() {
        start(false, false);
        // Premium bought while the face runs takes effect at once.
        prefs("BUY_PREMIUM", true);
        assertTrue(config().isPremium());
        // With "1" set to FIT_STEPS, RIGHT opens the steps view.
        prefs("1", "FIT_STEPS");
        tap(RIGHT);
        assertEquals(STEPS, config().viewOption);
        tap(BACK);

        prefs("SMALL_CARDS", true);
        prefs("TRANSLUCENT_CARD", true);
        // The engine's WatchFaceStyle keeps its settings in a private Bundle, read here by
        // reflection.
        Bundle style = ReflectionHelpers.getField(ReflectionHelpers.getField(face.engine, "watchFaceStyle"), "values");
        assertEquals(WatchFaceStyle.PEEK_MODE_SHORT, style.getInt("cardPeekMode"));
        assertEquals(WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT, style.getInt("peekOpacityMode"));

        prefs("BG_INTERACTIVE_COLOR", BgColor.BG_COLOR_2.getColorId());
        prefs("TEXT_INTERACTIVE_COLOR", 0xFF00FF00);
        assertTrue(count(face.draw(), 0xFF00FF00) > 1000);
        assertEquals(BgColor.BG_COLOR_2.getColorId(), face.frame.getPixel(2, 2));

        // Clears earlier starts so only the four writes below are counted.
        startedServices();
        prefs("WEATHER_LOCATION", "CUSTOM");
        prefs("WEATHER_PROVIDER", "YR");
        prefs("WEATHER_UPDATE_TIME", "HOUR_4");
        prefs("GOOGLE_UPDATE_TIME", "MIN_5");
        // The four weather and fit timing writes start four services in total. Afterwards no
        // weather request is due.
        assertEquals(4, startedServices().size());
        assertFalse(JobTrigger.get().shouldTriggerWeatherRequest());

        // onDestroy drops the singleton, so the next get() builds a fresh trigger. That trigger
        // finds cached weather data and a phone battery level and asks for neither.
        JobTrigger.get().onDestroy();
        prefs("WEATHER_DATA", "{}");
        prefs("KEY_PHONE_BATTERY_LEVEL", 40);
        assertFalse(JobTrigger.get().shouldTriggerWeatherRequest());
        assertFalse(JobTrigger.get().shouldTriggerBatteryRequest());

        // Rebuilding components through UPDATE_COMPONENTS must pick up weather that arrived after
        // the forecast data was cleared, so the frame changes.
        face.service.setOptionView(FORECAST);
        config().currentWeatherData = null;
        FaceHost.weatherFromPhone();
        Bitmap unchanged = face.draw().copy(Bitmap.Config.ARGB_8888, false);
        prefs("UPDATE_COMPONENTS", System.currentTimeMillis());
        assertFalse(unchanged.sameAs(face.draw()));

        prefs("SECONDS_SMOOTH", true);
        shadowOf(getMainLooper()).idle();
        // With smooth seconds, the next main-looper task, the next frame, is due 80 ms from now.
        long nextTick = shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertEquals(80, nextTick);
    }

    @Test
    public void w7_timedRequestsThroughJobTrigger() {
        // Registers the provider under this authority so the face's query about the phone gets an
        // answer.
        Robolectric.setupContentProvider(PlayStoreOnPhone.class, "com.google.android.wearable.settings");
        // First use starts the fit job but not the weather job, and sends one battery request.
        start(false, true);
        List<String> first = startedServices();
        assertTrue(first.contains(GoogleFitUpdateJob.class.getName()));
        assertFalse(first.contains(WeatherUpdateJob.class.getName()));
        assertEquals(1, sent("/ntouch_wear_phone_battery_data"));

        // Once FIRST_USE is cleared, the next draw starts the weather job. A second draw starts
        // nothing and sends no further battery request.
        prefs("FIRST_USE", false);
        face.draw();
        assertTrue(startedServices().contains(WeatherUpdateJob.class.getName()));
        face.draw();
        assertTrue(startedServices().isEmpty());
        assertEquals(1, sent("/ntouch_wear_phone_battery_data"));
    }

    /** The Wear OS host's answer: the phone has the Play Store. */
    public static class PlayStoreOnPhone extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores every argument and always answers one row with availability 1; the other
         * operations do nothing.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"availability"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void w8_firstUseSplashAndPermission() {
        // First use opens SplashActivity. Creating it clears FIRST_USE, it finishes after 3 s, and
        // a new face then opens no activity.
        start(false, true);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(PreferencesUtil.getPrefs(app, "FIRST_USE", true));
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        face.destroy();
        face = new FaceHost(480);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The permission screen asks only for fine location and finishes once it is granted for
        // request code 1.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(permission).getLastRequestedPermission().requestedPermissions);
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(permission.isFinishing());
    }

    @Test
    public void w9_phoneDataIsDrawn() {
        start(true, false);
        DataMap settings = new DataMap();
        settings.putInt("BG_INTERACTIVE_COLOR", BgColor.BG_COLOR_3.getColorId());
        // Settings data received by WearConnectionService changes the drawn background.
        Robolectric.setupService(WearConnectionService.class).onDataChanged(WearHost.dataChanged("/ntouch_wear_settings_data", settings));
        assertEquals(BgColor.BG_COLOR_3.getColorId(), face.draw().getPixel(2, 2));

        FaceHost.weatherFromPhone();
        tap(RIGHT);
        assertTrue(count(face.frame, 0xFFF44336) > 50);
        tap(BACK);

        tap(FIT_VIEW);
        Bitmap noFit = face.frame.copy(Bitmap.Config.ARGB_8888, false);
        FaceHost.fitFromPhone();
        // The fit data from FaceHost sets 3000 steps and changes the fit view's frame.
        assertEquals(3000, config().currentSteps);
        assertFalse(noFit.sameAs(face.draw()));
    }

    @Test
    public void w10_vibrationOnTheHourIsPremium() {
        start(false, false);
        int hour = DateUtil.getHours(java.util.Calendar.getInstance());
        // Setting the last seen hour one below the current hour makes the next draw see an hour
        // change.
        ReflectionHelpers.setField(face.service, "currentHour", hour - 1);
        face.draw();
        Vibrator vibrator = (Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE);
        // Without premium the hour change does not vibrate.
        assertNull(shadowOf(vibrator).getPattern());

        prefs("BUY_PREMIUM", true);
        ReflectionHelpers.setField(face.service, "currentHour", hour - 1);
        face.draw();
        // With premium it vibrates with the pattern 0 ms wait then 600 ms on.
        assertArrayEquals(new long[]{0, 600}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void jobTriggerTiming() {
        // The intervals are set straight on ConfigData, and the trigger is rebuilt so it starts
        // with no history.
        config().weatherUpdateTime = "HOUR_1";
        config().googleFitUpdateTime = "MIN_30";
        JobTrigger.get().onDestroy();
        JobTrigger trigger = JobTrigger.get();
        trigger.init();
        // Each request is due on the first ask and not on the immediate second.
        // setLastWeatherUpdateTimeNow keeps weather not due, and init() makes a fit request due
        // again.
        assertTrue(trigger.shouldTriggerWeatherRequest());
        assertFalse(trigger.shouldTriggerWeatherRequest());
        trigger.setLastWeatherUpdateTimeNow();
        assertFalse(trigger.shouldTriggerWeatherRequest());
        assertTrue(trigger.shouldTriggerGoogleFitRequest());
        assertFalse(trigger.shouldTriggerGoogleFitRequest());
        trigger.init();
        assertTrue(trigger.shouldTriggerGoogleFitRequest());
        // Battery follows the same first-ask rule, and a rebuilt trigger makes it due once more.
        assertTrue(trigger.shouldTriggerBatteryRequest());
        assertFalse(trigger.shouldTriggerBatteryRequest());
        trigger.onDestroy();
        assertTrue(JobTrigger.get().shouldTriggerBatteryRequest());
    }

    @Test
    public void tapRectanglesFollowTheSurfaceScale() {
        // 240 × 320/480 = 160, so the centre lands at (160,160). A point 33.3 up and left is
        // inside; one 33.4 to the right is outside.
        TapPosition centre = new TapPosition(RectBuilder.createRect(240, 240, 320 / 480f), TapPosition.CENTER);
        assertTrue(centre.isTouched(160 - 33.3f, 160 - 33.3f));
        assertFalse(centre.isTouched(160 + 33.4f, 160));

        prefs("BUY_PREMIUM", true);
        prefs("FIRST_USE", false);
        face = new FaceHost(320);
        // Tap type 2 is a full tap. Raw design coordinates on a 320 surface miss the scaled hour
        // switch and change nothing, while tap(), which goes through FaceHost, hits it.
        face.engine.onTapCommand(2, 410, 320, 0);
        assertEquals(CLOCK, config().subViewRightBottomOption);
        tap(HOUR_SWITCH);
        assertEquals(STOPWATCH, config().subViewRightBottomOption);
    }

    @Test
    public void premiumGate() {
        start(false, false);
        int background = config().backgroundColor;
        // Without premium none of these taps changes the view, the sub view, the lock or the
        // background.
        for (int[] point : new int[][]{HOUR_SWITCH, LOCKER, CENTER, CENTER, RIGHT, FIT_VIEW}) {
            tap(point);
        }
        assertEquals(CLOCK, config().viewOption);
        assertEquals(CLOCK, config().subViewRightBottomOption);
        assertFalse(config().locked);
        assertEquals(background, config().backgroundColor);
    }

    @Test
    public void lockGate() {
        start(true, false);
        // LOCKER locks the face; while locked, the same taps change nothing and the background
        // stays BG_COLOR_1.
        tap(LOCKER);
        assertTrue(config().locked);
        for (int[] point : new int[][]{HOUR_SWITCH, CENTER, CENTER, RIGHT, FIT_VIEW}) {
            tap(point);
        }
        assertEquals(CLOCK, config().viewOption);
        assertEquals(CLOCK, config().subViewRightBottomOption);
        assertEquals(BgColor.BG_COLOR_1.getColorId(), config().backgroundColor);
        // A second LOCKER tap unlocks, but a LOCKER tap from the forecast view opened by RIGHT
        // does not lock.
        tap(LOCKER);
        assertFalse(config().locked);

        tap(RIGHT);
        tap(LOCKER);
        assertFalse(config().locked);
    }

    @Test
    public void viewCycling() {
        start(true, false);
        // Centre taps cycle the totals week, then month, then back to today.
        face.service.setOptionView(TODAY_VIEW);
        WatchOption[] totals = {WEEK_VIEW, MONTH_VIEW, TODAY_VIEW};
        for (WatchOption next : totals) {
            tap(CENTER);
            assertEquals(next, config().viewOption);
        }
        tap(BACK);
        WatchOption[] graphs = {ACTIVITY_WALKING, ACTIVITY_RUNNING, ACTIVITY_BIKING, DISTANCE, CALORIES, STEPS};
        for (WatchOption next : graphs) {
            // The first BACK leaves the totals. Each further BACK moves the left-bottom option
            // through this order and wraps round to STEPS.
            tap(BACK);
            assertEquals(next, config().subViewLeftBottomOption);
        }
    }
}
