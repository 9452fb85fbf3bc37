/*
 * Runs the watch face service: it listens for preference changes, owns one drawing engine, and
 * sends lifecycle, tap, colour, ambient and complication events to the component list a subclass
 * provides. A subclass supplies the components and the actual drawing. The engine sets up shared
 * singletons (WatchModel, ConfigData, ImageUtil, PositionUtil) when the surface changes. It also
 * runs a handler loop that redraws every second, or every 80 ms in fast mode, while the face is
 * visible and not ambient. Each frame also checks JobTrigger to start Fit, battery or weather
 * refreshes, and onDestroy shuts all these singletons and jobs down.
 */
package watch.richface.androidwear.ntouch.service;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.activity.PermissionActivity;
import watch.richface.androidwear.ntouch.activity.SplashActivity;
import watch.richface.androidwear.ntouch.job.GoogleFitUpdateJob;
import watch.richface.androidwear.ntouch.job.JobTrigger;
import watch.richface.androidwear.ntouch.job.WeatherUpdateJob;
import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.base.Component;
import watch.richface.androidwear.ntouch.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.ntouch.util.ComplicationBgRender;
import watch.richface.androidwear.ntouch.util.ImageUtil;
import watch.richface.androidwear.ntouch.util.PositionUtil;
import watch.richface.androidwear.ntouch.util.WearDeviceUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.permission.PermissionUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.Sender;

/**
 * Base watch face class, add base watch face functionality
 * like changing config options etc
 *
 */

public abstract class WatchFace extends CanvasWatchFaceService
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = WatchFace.class.getSimpleName();

    /**
     * Base tick of the interactive redraw loop (1000 ms); getInteractiveUpdateRate aligns each
     * delay to the next whole second of this period.
     */
    private static final long INTERACTIVE_UPDATE_RATE_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Used instead of the one-second tick while smooth seconds or the stopwatch is on, giving
     * about 12.5 redraws per second.
     */
    private final static long INTERACTIVE_UPDATE_FAST_RATE_MS = 80;
    /**
     * The only message type EngineHandler acts on; other message codes are ignored.
     */
    private static final int MSG_UPDATE_TIME = 0;
    /**
     * Radius in units of a 480 px face; onDraw multiplies it by WatchModel's scale.
     */
    private final static int TOUCH_CIRCLE_RADIUS = 50;
    /**
     * Stroke width of the black border drawn around the peek card in ambient mode.
     */
    private final static float BORDER_WIDTH_PX = 3f;


    /**
     * Created in the constructor and returned by every onCreateEngine call, so all engine
     * callbacks reach this single instance.
     */
    private WatchFaceEngine engine;
    /**
     * Written by the engine's onAmbientModeChanged and read by shouldTimerBeRunning, so it must be
     * set before updateTimer runs.
     */
    private boolean mIsAmbient = false;
    private boolean mLowBitAmbient = false;
    private boolean mBurnInProtection = false;

    private boolean isRound;

    /**
     * Hour last seen by shouldVibrateOnHour; each draw compares it with the current hour to detect
     * a new hour.
     */
    private int currentHour;
    private Vibrator vibrator;
    private Resources resources;

    /**
     * Created in the engine's onCreate, acquired with ConfigData.screenTime as its timeout,
     * released and set to null in the engine's onDestroy.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * The engine is an inner class and needs this outer instance, so it is built here rather than
     * lazily.
     */
    public WatchFace() {
        engine = new WatchFaceEngine();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called whenever any default-preference key changes while the listener is registered in
        // onCreate.
        Log.d(TAG, "onSharedPreferenceChanged() called with: sharedPreferences = [" + sharedPreferences + "], key = [" + key + "]");
        // Loads the changed value into the shared constants first, so every branch below sees the
        // new setting.
        ConstantsDataUtil.setConstantsValue(this, key);

        // A switch on a String throws on a null key. Keys with no case, including BUY_PREMIUM,
        // still reach the invalidate at the end.
        switch (key) {
            case "0":
            case "1":
            case "2":
            case "3":
                // Keys "0" to "3" name a complication slot. The matching position's ordinal is the
                // complication id used everywhere else; for example key "2" maps to whichever
                // position has that value.
                ComplicationPosition complicationPosition = ComplicationPosition.getComplicationPositionByValue(key);
                onComplicationDataUpdate(complicationPosition.ordinal());
                break;
            case "TRANSLUCENT_CARD":
            case "SMALL_CARDS":
                // Card opacity and peek size are read from ConfigData when the style is built, so
                // the style is rebuilt and reapplied.
                engine.buildWatchfaceStyle();
                break;
            case "UPDATE_COMPONENTS":
                updateComponents();
                break;
            case "WEATHER_LOCATION":
            case "WEATHER_PROVIDER":
            case "WEATHER_UPDATE_TIME":
                // Location, provider or interval changes fetch weather at once and reset the
                // weather timer, so the per-frame check does not fire again right away.
                WeatherUpdateJob.startJobNow(this);
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                break;
            case "WEATHER_DATA":
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                break;
            case "SECONDS_SMOOTH":
            case "USE_ANIMATION":
                // Forces a tick so the loop picks up the new fast or normal rate from
                // getInteractiveUpdateRate.
                updateTimer();
                break;
            case "GOOGLE_UPDATE_TIME":
                GoogleFitUpdateJob.startJobNow(this);
                break;
            case "KEY_PHONE_BATTERY_LEVEL":
                JobTrigger.get().setLastBatteryUpdateTimeNow();
                break;
            case "BUY_PREMIUM":
                break;
            case "TEXT_AMBIENT_COLOR":
            case "TEXT_INTERACTIVE_COLOR":
            case "BG_INTERACTIVE_COLOR":
            case "BG_AMBIENT_COLOR":
                onColorChange();
                break;
        }
        // Always redraws once, whatever key changed.
        invalidate();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Unregistered in onDestroy; registering here is what routes changes into
        // onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        resources = getResources();

        Sender.startWatchFaceActionDataMap(this);

        // On first use the splash screen is shown. Otherwise, on Wear 2 without fine location
        // permission, the permission screen is shown. At most one activity starts.
        if (PreferencesUtil.getPrefs(this, "FIRST_USE", true)) {
            Intent splashScreen = new Intent(this, SplashActivity.class);
            // NEW_TASK is required because the activity is started from a service context, not
            // from an activity.
            splashScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(splashScreen);
        } else if (WearDeviceUtil.isWear2() && !PermissionUtil.permissionEnabled(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Intent permissionIntent = new Intent(this, PermissionActivity.class);
            permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(permissionIntent);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() called");
        // Stops the timer loop and releases the wake lock before the shared state is cleared.
        engine.onDestroy();

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        // Config data is reset and the reset state is written to preferences, in that order.
        ConfigData.get().resetData();
        PreferencesUtil.storeConfigData(this, ConfigData.get());

        //stop all worker/timer
        ComplicationBgRender.get().onDestroy();
        ImageUtil.get().onDestroy();
        WatchModel.get().onDestroy();
        JobTrigger.get().onDestroy();
        UpdateWearWeatherService.stopService(this);
        Sender.stopWatchFaceActionDataMap(this);
    }

    public Engine onCreateEngine() {
        return engine;
    }

    public void onInitComponents() {
        Log.d(TAG, "onInitComponents() called");

        for (Component component : getComponents()) {
            // Runs once the surface size is known, from onSurfaceChanged, after WatchModel,
            // images, positions and ConfigData are set up; components can rely on them here.
            component.initComponent(null);
        }
    }

    /**
     * The engine's buildWatchfaceStyle goes through this method, so a subclass override changes
     * the applied style.
     */
    protected WatchFaceStyle.Builder getWatchFaceStyleBuilder() {
        return engine.getBuilderWatchStyle();
    }

    /**
     * Returns one id per ComplicationPosition, each equal to its ordinal, so for four positions
     * the result is {0, 1, 2, 3}. These ids are the ones passed back to tap and data callbacks.
     */
    public int[] getActiveComplications() {
        int[] selectedComplicationPositions = new int[ComplicationPosition.values().length];

        for (int i = 0; i < ComplicationPosition.values().length; i++) {
            ComplicationPosition complicationPosition = ComplicationPosition.values()[i];
            selectedComplicationPositions[i] = complicationPosition.ordinal();
        }

        return selectedComplicationPositions;
    }

    protected void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData complicationData) {
        Log.d(TAG, "onComplicationDataUpdate: " + complicationData.getType() + ", position: " + watchFaceComplicationId);
        // The data is stored centrally first, so later taps can look up the tap action by id.
        ConfigData.get().onComplicationDataUpdate(watchFaceComplicationId, complicationData);

        for (Component component : getComponents()) {
            // Only complication components receive the new data; others are skipped.
            if (component instanceof ComplicationComponent) {
                component.onComplicationUpdate(watchFaceComplicationId, complicationData);
            }
        }

        invalidate();
    }

    /**
     * Triggered by a preference change for a slot, with no new data. Complication components
     * re-read their settings for that position.
     */
    private void onComplicationDataUpdate(int position) {
        Log.d(TAG, "onComplicationDataUpdate:  position: " + position);

        for (Component component : getComponents()) {
            if (component instanceof ComplicationComponent) {
                ((ComplicationComponent) component).updateComponent(position);
            }
        }

        invalidate();
    }


    protected void addComponent(Component component) {
        // The subclass owns the list; when it has none yet the component is silently dropped.
        if (getComponents() != null) {
            getComponents().add(component);
        }
    }

    private void updateComponents() {
        for (Component component : getComponents()) {
            component.onUpdate();
        }

        invalidate();
    }

    private void updateTimer() {
        engine.forceUpdateTimer();
    }

    protected void onComplicationTap(int complicationId) {
        Log.d(TAG, "onComplicationTap() : " + complicationId);

        // Looks up the data stored by onComplicationDataUpdate under the same id.
        ComplicationData complicationData = ConfigData.get().getComplicationData(complicationId);

        if (complicationData != null) {

            // A tap action takes priority. A cancelled PendingIntent is logged and ignored, so the
            // tap does nothing.
            if (complicationData.getTapAction() != null) {
                try {
                    complicationData.getTapAction().send();
                } catch (PendingIntent.CanceledException e) {
                    Log.e(TAG, "onComplicationTap() tap action error: " + e);
                }

            } else if (complicationData.getType() == ComplicationData.TYPE_NO_PERMISSION) {
                // Watch face does not have permission to receive complication data, so launch
                // permission request.
                ComponentName componentName =
                        new ComponentName(
                                getApplicationContext(),
                                CoreWatchFace.class);

                // Without permission, the helper asks the user to allow complication data for
                // CoreWatchFace rather than for this base class.
                Intent permissionRequestIntent =
                        ComplicationHelperActivity.createPermissionRequestHelperIntent(
                                getApplicationContext(), componentName);

                startActivity(permissionRequestIntent);
            }

        } else {
            Log.d(TAG, "No PendingIntent for complication " + complicationId + ".");
        }
    }

    protected void onAmbientModeChange(boolean inAmbientMode) {
        // The background renderer switches colours before the components, so components see the
        // matching background state.
        ComplicationBgRender.get().onColorChange(inAmbientMode);

        for (Component component : getComponents()) {
            component.onAmbientModeChange(inAmbientMode);
        }
    }

    public void setOptionView(WatchOption viewOption) {
        // Changes which option view is drawn; the redraw makes it visible at once.
        ConfigData.get().viewOption = viewOption;
        invalidate();
    }

    protected void invalidate() {
        engine.invalidate();
    }

    protected boolean isAmbient() {
        return engine.isInAmbientMode();
    }

    protected void onColorChange() {
        engine.onColorChange();
    }

    /**
     * Every loop here except addComponent iterates the returned list directly, so it must not be
     * null once callbacks start.
     */
    protected abstract List<Component> getComponents();

    /**
     * Called from the engine's onCreate before complications are activated; components are
     * initialized later in onSurfaceChanged.
     */
    protected abstract void onCreateComponents();

    protected abstract void onDraw(Canvas canvas, Rect viewBounds, boolean isInAmbient);

    protected abstract void onTapCommand(int tapType, int x, int y, long eventTime);

    /**
     * Holds the engine weakly, so a queued delayed message does not keep a destroyed engine alive;
     * if the engine is gone the message is dropped.
     */
    private static class EngineHandler extends android.os.Handler {
        private final WeakReference<WatchFaceEngine> mWeakReference;

        public EngineHandler(WatchFaceEngine reference) {
            mWeakReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            WatchFaceEngine engine = mWeakReference.get();
            if (engine != null) {
                switch (msg.what) {
                    case MSG_UPDATE_TIME:
                        // Redraws and, while the timer should run, queues the next tick; this is
                        // what keeps the loop going.
                        engine.handleUpdateTimeMessage();
                        break;
                }

            }
        }
    }

    private class WatchFaceEngine extends Engine {

        /**
         * Created in onCreate and changed in place by getBuilderWatchStyle each time the style is
         * rebuilt.
         */
        private WatchFaceStyle.Builder builder;

        // Touch taps
        private float touchX;
        /**
         * The last touch point and whether the tap ring is shown; onDraw reads them, and the tap
         * handlers set them.
         */
        private float touchY;
        private boolean showTouchCircle;

        /**
         * Last peek-card rectangle. In ambient mode onDraw strokes it in black.
         */
        private final Rect mCardBounds = new Rect();
        /**
         * Guards both the time-zone and the battery receivers, so they are always registered and
         * unregistered together.
         */
        private boolean mRegisteredTimeZoneReceiver = false;
        private Paint mAmbientPeekCardBorderPaint = new Paint();
        private Paint mTouchTapPaint = new Paint();

        /**
         * Built with this engine so EngineHandler can call handleUpdateTimeMessage.
         */
        private final Handler mUpdateTimeHandler = new EngineHandler(this);


        private final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Moves the shared calendar to the new default zone and redraws so the displayed
                // time follows it.
                WatchModel.get().getCalendar().setTimeZone(TimeZone.getDefault());
                WatchFaceEngine.this.invalidate();
            }
        };

        final BroadcastReceiver mWatchBatteryInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Stores the raw EXTRA_LEVEL value, or 0 if it is missing, without dividing by
                // EXTRA_SCALE.
                ConfigData.get().watchBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            }
        };


        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            Log.d(TAG, "onCreate: ");

            // Tap events must be accepted for onTapCommand to receive TOUCH, TAP and CANCEL types.
            builder = new WatchFaceStyle.Builder(WatchFace.this)
                    .setAcceptsTapEvents(true);


            mAmbientPeekCardBorderPaint.setColor(Color.BLACK);
            mAmbientPeekCardBorderPaint.setStrokeWidth(BORDER_WIDTH_PX);

            mTouchTapPaint.setAntiAlias(true);
            mTouchTapPaint.setColor(-R.attr.goIcon);

            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "WatchFaceCoreWakelockTag");

            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

            // Seeds the hour baseline so the first draw does not count as a new hour.
            currentHour = DateUtil.getHours(Calendar.getInstance());

            // Components must exist before complications are activated and before onSurfaceChanged
            // initializes them.
            onCreateComponents();
            initComplications();

            // Starts the update timers that the per-frame checks in onDraw query.
            JobTrigger.get().init();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            Log.d(TAG, "onSurfaceChanged: ");

            RectF mFaceRect = new RectF();

            // The rect is new and empty, so it always ends as 0, 0, width, height.
            if (mFaceRect.width() != width ||
                    mFaceRect.height() != height) {
                mFaceRect.set(0, 0, width, height);
            }

            // Sizes are designed for a 480 px face; a 320 px surface gives 320 / 480 ≈ 0.667, and
            // a 480 px one gives 1.0.
            float scale = width / WatchModel.DEFAULT_WIDTH;

            ImageUtil.get().initImages(resources);
            ImageUtil.get().scaleImages(scale);

            PositionUtil.getInstance().initPositions(resources);

            WatchModel.get().setScale(scale);
            WatchModel.get().setWatchSize(mFaceRect);
            WatchModel.get().setPrimaryTypeface(Typeface.createFromAsset(getAssets(), "fonts/istok_regular.ttf"));
            WatchModel.get().setSecondaryTypeface(Typeface.createFromAsset(getAssets(), "fonts/istok_bold.ttf"));

            // ConfigData is set up before components initialize and before the style build reads
            // translucentCard and smallCard.
            ConfigData.init(WatchFace.this);

            onInitComponents();
            buildWatchfaceStyle();
            ConstantsDataUtil.refreshConfigData(WatchFace.this);
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);

            isRound = insets.isRound();

            WatchModel.get().setRoundWatch(isRound);
            // A positive bottom inset marks a flat-tire display; components can read it through
            // WatchModel.
            WatchModel.get().setHasChin(insets.getSystemWindowInsetBottom() > 0);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            Log.d(TAG, "onVisibilityChanged: " + visible);
            if (visible) {
                // The receivers run only while visible. The time zone is reset right after because
                // a change may have been missed while they were unregistered.
                registerReceiver();

                WatchModel.get().getCalendar().setTimeZone(TimeZone.getDefault());

                // Keeps the screen bright for ConfigData.screenTime ms each time the face becomes
                // visible.
                wakeLock.acquire(ConfigData.get().screenTime);

                //We just got visible get fresh data from config
                onColorChange();
            } else {

                // Config is saved when the face is hidden, so changes made while visible survive a
                // restart.
                PreferencesUtil.storeConfigData(WatchFace.this, ConfigData.get());
                unregisterReceiver();
            }
            // Starts the tick loop when the face turns visible and interactive; when it is hidden,
            // pending ticks are removed and none is queued.
            updateTimer();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            // Must be set before updateTimer below, since shouldTimerBeRunning reads it to stop or
            // restart the loop.
            mIsAmbient = inAmbientMode;

            if (!inAmbientMode) {
                // Leaving ambient mode bright-locks the screen for ConfigData.screenTime ms again.
                wakeLock.acquire(ConfigData.get().screenTime);
            }

            onAmbientModeChange(inAmbientMode);

            updateTimer();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            Log.d(TAG, "onPropertiesChanged() called with: properties = [" + properties + "]");
            super.onPropertiesChanged(properties);

            mLowBitAmbient = properties.getBoolean(WatchFaceService.PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnInProtection = properties.getBoolean(WatchFaceService.PROPERTY_BURN_IN_PROTECTION, false);
        }

        private void shouldVibrateOnHour() {

            // Vibrates once when the hour value from DateUtil.getHours has changed since the last
            // draw; for example, a stored 9 and a draw at 10:00, or a stored 23 and a draw at
            // 0:00. It needs premium and the hourVibrate option.
            if (ConfigData.get().isPremium() && ConfigData.get().hourVibrate && currentHour != DateUtil.getHours(Calendar.getInstance())) {
                vibrator.vibrate(new long[]{0, 600}, -1);
            }

            // Updated on every draw, so each new hour vibrates at most once.
            currentHour = DateUtil.getHours(Calendar.getInstance());

        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();

            // In ambient mode the tick loop is stopped, so this callback is what moves the time
            // forward on screen.
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            super.onDraw(canvas, bounds);

            // Sets one timestamp before the subclass draws, so all components render the same
            // instant.
            WatchModel.get().setNow(System.currentTimeMillis());

            //Clear background before we redraw components
            canvas.drawColor(Color.BLACK);

            WatchFace.this.onDraw(canvas, bounds, isInAmbientMode());

            shouldVibrateOnHour();

            if (showTouchCircle) {
                // The ring radius scales with the face; with scale 0.667 it is about 33 px.
                canvas.drawCircle(touchX, touchY, (TOUCH_CIRCLE_RADIUS * WatchModel.get().getScale()), mTouchTapPaint);
            }


            if (isInAmbientMode()) {
                canvas.drawRect(mCardBounds, mAmbientPeekCardBorderPaint);
            }

            // These checks run on every frame. JobTrigger decides when enough time has passed, so
            // most calls do nothing.
            checkGoogleFitUpdateData();
            checkBatteryLevelData();

            // Weather requests wait until first use is done, matching the splash flow in onCreate.
            if (!PreferencesUtil.getPrefs(WatchFace.this, "FIRST_USE", true)) {
                checkWeatherData();
            }
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            super.onTapCommand(tapType, x, y, eventTime);
            Log.d(TAG, "Type" + tapType);
            switch (tapType) {
                case TAP_TYPE_TOUCH:
                    // A press shows the ring at once; TAP or CANCEL hides it again.
                    if (ConfigData.get().showTapIndicator) {
                        // Show a brief tap indicator - ring around the tapped area
                        startTapHighlight(x, y);
                    }
                    break;
                case TAP_TYPE_TAP:
                    if (ConfigData.get().showTapIndicator) {
                        // Hide the tap indicator - hide the ring around the tapped area
                        hideTapHighlight();
                    }
                    // Check if we want to open a App
                    WatchFace.this.onTapCommand(tapType, x, y, eventTime);
                    break;
                case TAP_TYPE_TOUCH_CANCEL:
                    if (ConfigData.get().showTapIndicator) {
                        // Hide the tap indicator - hide the ring around the tapped area
                        hideTapHighlight();
                    }
                    break;
                default:
                    super.onTapCommand(tapType, x, y, eventTime);
                    break;
            }
        }

        @Override
        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
            super.onComplicationDataUpdate(watchFaceComplicationId, data);
            WatchFace.this.onComplicationDataUpdate(watchFaceComplicationId, data);
        }

        @Override
        public void onPeekCardPositionUpdate(Rect rect) {
            super.onPeekCardPositionUpdate(rect);
            onCardPeek(rect);
            updateTimer();
        }

        @Override
        public void onDestroy() {
            // Removes queued ticks so the handler does not redraw after the engine is gone.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
            super.onDestroy();
        }


        /**
         * check if update is needed for google fit data
         */
        private void checkGoogleFitUpdateData() {
            if (JobTrigger.get().shouldTriggerGoogleFitRequest()) {
                Log.d(TAG, "Checking for google fit data ...");
                GoogleFitUpdateJob.startJobNow(WatchFace.this);
            }
        }

        /**
         * check if update is needed for battery data
         */
        private void checkBatteryLevelData() {
            // A battery request is sent only when the timer is due and the phone side is reachable
            // through Play Store detection.
            if (JobTrigger.get().shouldTriggerBatteryRequest() && WearDeviceUtil.isPlayStoreOnPhone(WatchFace.this)) {
                Log.d(TAG, "Checking for battery level data ...");
                Sender.sendBatteryLevelRequest(WatchFace.this);
            }
        }

        private void checkWeatherData() {
            if (JobTrigger.get().shouldTriggerWeatherRequest()) {
                Log.d(TAG, "Checking for weather data ...");
                WeatherUpdateJob.startJobNow(WatchFace.this);
            }
        }

        private void startTapHighlight(int x, int y) {
            touchX = x;
            touchY = y;
            // The redraw shows the ring; updateTimer restarts the tick loop only when interactive
            // and visible.
            showTouchCircle = true;

            invalidate();

            updateTimer();
        }

        private void hideTapHighlight() {
            showTouchCircle = false;
            invalidate();
            updateTimer();
        }

        private void initComplications() {
            Log.d(TAG, "initComplications: ");
            // Enables one complication per position, using their ordinals as ids.
            setActiveComplications(WatchFace.this.getActiveComplications());
        }

        private void registerReceiver() {
            if (mRegisteredTimeZoneReceiver) {
                return;
            }

            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            WatchFace.this.registerReceiver(mTimeZoneReceiver, filter);

            IntentFilter filterWatchBattery = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            WatchFace.this.registerReceiver(mWatchBatteryInfoReceiver, filterWatchBattery);
        }

        private void unregisterReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }

            mRegisteredTimeZoneReceiver = false;
            WatchFace.this.unregisterReceiver(mTimeZoneReceiver);
            WatchFace.this.unregisterReceiver(mWatchBatteryInfoReceiver);
        }

        private void updateTimer() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            // Clears any pending tick first, so ticks never pile up; queues one only when visible
            // and not ambient.
            if (shouldTimerBeRunning()) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }

        private void forceUpdateTimer() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            // Sends a tick even when the timer should not run; handleUpdateTimeMessage then
            // redraws once and does not reschedule.
            mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
        }

        private boolean shouldTimerBeRunning() {
            return isVisible() && !mIsAmbient;
        }

        public void handleUpdateTimeMessage() {
            invalidate();
            if (shouldTimerBeRunning()) {
                long delayMs = getInteractiveUpdateRate();
                mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
            }
        }

        private long getInteractiveUpdateRate() {
            long delayInMs;

            // The fast rate applies for smooth seconds or a running stopwatch; the null check lets
            // this run before ConfigData exists.
            if (ConfigData.get() != null && (ConfigData.get().smoothSeconds || ConfigData.get().isStopWatchRunning)) {
                delayInMs = INTERACTIVE_UPDATE_FAST_RATE_MS;
            } else {
                long timeMs = System.currentTimeMillis();
                // Waits until the next whole second; for example, at 12 345 ms, 12 345 % 1000 =
                // 345, so the delay is 655 ms.
                delayInMs = INTERACTIVE_UPDATE_RATE_MS - (timeMs % INTERACTIVE_UPDATE_RATE_MS);
            }

            return delayInMs;
        }

        protected void onCardPeek(Rect rect) {
            Log.d(TAG, "WatchFace.onCardPeek: " + rect);
            // Redraws only when the peek card actually moved.
            if (!rect.equals(mCardBounds)) {
                mCardBounds.set(rect);
                invalidate();
            }
        }

        public WatchFaceStyle.Builder getBuilderWatchStyle() {


            // The peek mode set first is replaced further down by the smallCard choice, SHORT or
            // VARIABLE. The opacity follows translucentCard, and the system clock is hidden.
            builder.setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
                    .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_VISIBLE)
                    .setPeekOpacityMode(ConfigData.get().translucentCard ?
                            WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT :
                            WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
                    .setCardPeekMode(ConfigData.get().smallCard ?
                            WatchFaceStyle.PEEK_MODE_SHORT :
                            WatchFaceStyle.PEEK_MODE_VARIABLE)
                    .setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR | WatchFaceStyle.PROTECT_HOTWORD_INDICATOR)
                    .setStatusBarGravity(Gravity.START)
                    .setHotwordIndicatorGravity(Gravity.START)
                    .setShowSystemUiTime(false);
            return builder;
        }

        public void onColorChange() {
            Log.d(TAG, "onColorChange() called");
            // Components get the current ambient state, so a colour change while ambient uses the
            // ambient colours.
            ComplicationBgRender.get().onColorChange(this.isInAmbientMode());
            for (Component component : WatchFace.this.getComponents()) {
                component.onColorChange(this.isInAmbientMode());
            }
        }

        private void buildWatchfaceStyle() {
            // Builds from the current ConfigData and applies the style; called from
            // onSurfaceChanged and when the card preferences change.
            setWatchFaceStyle(getWatchFaceStyleBuilder().build());
        }
    }

}
