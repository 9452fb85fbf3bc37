/*
 * Renders a watch face built from layered components and turns taps into view changes. Components
 * are created as fields, registered in onCreateComponents, and drawn by onDraw in an order chosen
 * from ConfigData's view option, the right-bottom sub-view option and ambient mode.
 * onInitComponents builds the tap regions that onTapCommand hit-tests. Tap handlers mostly write
 * ConfigData fields or call setOptionView, so the next onDraw shows the new state. ConfigData is
 * the state shared between drawing and tap handling, and onDestroy releases the components.
 */
package watch.richface.androidwear.ntouch.service;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.model.WatchModel;
import watch.richface.androidwear.ntouch.ui.component.ActivityViewComponent;
import watch.richface.androidwear.ntouch.ui.component.ActivityViewComponent2;
import watch.richface.androidwear.ntouch.ui.component.BackComponent;
import watch.richface.androidwear.ntouch.ui.component.BackgroundComponent;
import watch.richface.androidwear.ntouch.ui.component.ForecastChartComponent;
import watch.richface.androidwear.ntouch.ui.component.HourAnalogComponent;
import watch.richface.androidwear.ntouch.ui.component.HourDigitalComponent;
import watch.richface.androidwear.ntouch.ui.component.LockerComponent;
import watch.richface.androidwear.ntouch.ui.component.StopwatchComponent;
import watch.richface.androidwear.ntouch.ui.component.TotalViewComponent;
import watch.richface.androidwear.ntouch.ui.component.base.Component;
import watch.richface.androidwear.ntouch.ui.component.complication.AdditionalImagesComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.BatteryAnalogComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.BatteryDigitalComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.BatteryDigitalComponentPhone;
import watch.richface.androidwear.ntouch.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.ntouch.util.ColorPalletUtil;
import watch.richface.androidwear.ntouch.util.RectBuilder;
import watch.richface.androidwear.ntouch.util.TapPosition;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.Sender;

public class CoreWatchFace extends WatchFace {

    private static final String TAG = "CoreWatchFace";


    /**
     * Backing list returned by getComponents; findComponentByPosition scans it to locate
     * complication slots, and onDestroy clears it.
     */
    List<Component> components = new ArrayList<>();

    /**
     * Hit regions appended by onInitComponents and scanned in full by onTapCommand on every tap.
     */
    List<TapPosition> tapPositions = new ArrayList<>();

    /**
     * Every component is built with this face as its owner as part of constructing the instance,
     * before any init or create callback runs.
     */
    BackComponent backComponent = new BackComponent(this);
    LockerComponent lockerComponent = new LockerComponent(this);
    BackgroundComponent backgroundComponent = new BackgroundComponent(this);
    HourAnalogComponent hourComponent = new HourAnalogComponent(this);
    HourDigitalComponent hourDigitalComponent = new HourDigitalComponent(this, null);
    ForecastChartComponent forecastComponent = new ForecastChartComponent(this);
    ActivityViewComponent activityViewComponent = new ActivityViewComponent(this);
    TotalViewComponent totalViewComponent = new TotalViewComponent(this);
    BatteryAnalogComponent batteryAnalogComponent = new BatteryAnalogComponent(this);
    BatteryDigitalComponent batteryDigitalComponent = new BatteryDigitalComponent(this);
    AdditionalImagesComponent additionalImagesComponent = new AdditionalImagesComponent(this);
    StopwatchComponent stopwatchComponent = new StopwatchComponent(this, null);
    ActivityViewComponent2 activityViewComponent2 = new ActivityViewComponent2(this);
    BatteryDigitalComponentPhone batteryDigitalComponentPhone = new BatteryDigitalComponentPhone(this);

    /**
     * The two complication slots; tap handling finds them by their ComplicationPosition through
     * findComponentByPosition, not through these fields.
     */
    ComplicationComponent topComplication = new ComplicationComponent(this, ComplicationPosition.TOP);
    ComplicationComponent rightComplication = new ComplicationComponent(this, ComplicationPosition.RIGHT);


    @Override
    protected List<Component> getComponents() {
        return components;
    }

    /**
     * Runs the base setup first, then registers one hit region per tap target. Each rectangle is
     * built by RectBuilder from a fixed point together with WatchModel's current scale factor.
     * CENTER is registered first, so it is handled first when regions overlap.
     */
    @Override
    public void onInitComponents() {
        super.onInitComponents();

        tapPositions.add(new TapPosition(RectBuilder.createRect(240, 240, WatchModel.get().getScale()), TapPosition.CENTER));
        tapPositions.add(new TapPosition(RectBuilder.createRect(246, 136, WatchModel.get().getScale()), TapPosition.TOP));
        tapPositions.add(new TapPosition(RectBuilder.createRect(138, 139, WatchModel.get().getScale()), TapPosition.TOP_LEFT));
        tapPositions.add(new TapPosition(RectBuilder.createRect(330, 166, WatchModel.get().getScale()), TapPosition.RIGHT));

        tapPositions.add(new TapPosition(RectBuilder.createRect(247, 340, WatchModel.get().getScale()), TapPosition.BOTTOM));

        tapPositions.add(new TapPosition(RectBuilder.createRect(133, 242, WatchModel.get().getScale()), TapPosition.LEFT));

        // LOCKER is the one region that still responds while ConfigData.locked is set, which is
        // what allows the face to be unlocked.
        tapPositions.add(new TapPosition(RectBuilder.createRect(190, 90, WatchModel.get().getScale()), TapPosition.LOCKER));

        tapPositions.add(new TapPosition(RectBuilder.createRect(410, 320, WatchModel.get().getScale()), TapPosition.HOUR_SWITCH));

        tapPositions.add(new TapPosition(RectBuilder.createRect(240, 420, WatchModel.get().getScale()), TapPosition.BACK));

        tapPositions.add(new TapPosition(RectBuilder.createRect(150, 330, WatchModel.get().getScale()), TapPosition.FIT_VIEW));
    }

    /**
     * Registers the components with the base face, starting with the background. What is actually
     * drawn, and in which order, is decided separately in onDraw, which calls each component
     * directly.
     */
    @Override
    protected void onCreateComponents() {
        addComponent(backgroundComponent);
        addComponent(topComplication);
        addComponent(rightComplication);
        addComponent(batteryAnalogComponent);
        addComponent(additionalImagesComponent);
        addComponent(batteryDigitalComponent);
        addComponent(batteryDigitalComponentPhone);
        addComponent(hourComponent);
        addComponent(hourDigitalComponent);
        addComponent(forecastComponent);
        addComponent(activityViewComponent);
        addComponent(totalViewComponent);
        addComponent(lockerComponent);
        addComponent(backComponent);
        addComponent(stopwatchComponent);
        addComponent(activityViewComponent2);
    }

    /**
     * Later draw calls paint over earlier ones, so the background goes first and the analog hour
     * component goes last in both the interactive clock and ambient branches.
     */
    @Override
    protected void onDraw(Canvas canvas, Rect bounds, boolean isInAmbient) {
        backgroundComponent.draw(canvas, isAmbient());
        // The isInAmbient argument picks the branch, while each component gets isAmbient(); the two
        // are expected to agree.
        if (!isInAmbient) {

            // Exactly one view group is drawn per frame. A viewOption not listed here leaves only
            // the background, plus the back button drawn below.
            switch (ConfigData.get().viewOption) {
                case CLOCK:
                    batteryAnalogComponent.draw(canvas, isAmbient());
                    batteryDigitalComponent.draw(canvas, isAmbient());
                    topComplication.draw(canvas, isAmbient());
                    rightComplication.draw(canvas, isAmbient());
                    lockerComponent.draw(canvas, isAmbient());
                    // When the right-bottom sub-view is the stopwatch, it takes the place of the
                    // digital hour. Otherwise premium users also get the phone battery and the
                    // second activity view alongside the digital hour.
                    if (WatchOption.STOPWATCH.equals(ConfigData.get().subViewRightBottomOption)) {
                        stopwatchComponent.draw(canvas, isAmbient());
                    } else {
                        if (ConfigData.get().isPremium()) {
                            batteryDigitalComponentPhone.draw(canvas, isAmbient());
                            activityViewComponent2.draw(canvas, isAmbient());

                            hourDigitalComponent.draw(canvas, isAmbient());
                        } else {
                            hourDigitalComponent.draw(canvas, isAmbient());
                        }
                    }

                    // In clock view the back button appears only while the stopwatch sub-view is
                    // showing; a BACK tap then returns the sub-view to CLOCK.
                    if (WatchOption.STOPWATCH.equals(ConfigData.get().subViewRightBottomOption)) {
                        backComponent.draw(canvas, isAmbient());
                    }
                    additionalImagesComponent.draw(canvas, isAmbient());
                    // Drawn last so the analog hands sit above every other clock element.
                    hourComponent.draw(canvas, isAmbient());
                    break;
                case FORECAST:
                    forecastComponent.draw(canvas, isAmbient());
                    break;
                case ACTIVITY_WALKING:
                case ACTIVITY_RUNNING:
                case ACTIVITY_BIKING:
                case STEPS:
                case CALORIES:
                case DISTANCE:
                    activityViewComponent.draw(canvas, isAmbient());
                    break;
                case TODAY_VIEW:
                case WEEK_VIEW:
                case MONTH_VIEW:
                    totalViewComponent.draw(canvas, isAmbient());
                    break;
            }

            // Every non-clock view gets a back button, so the BACK region can return the face to
            // CLOCK.
            if (!WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                backComponent.draw(canvas, isAmbient());
            }

        } else {
            // Ambient mode ignores viewOption and the stopwatch setting. It draws the fixed clock
            // set, including both the stopwatch and the digital hour.
            batteryDigitalComponentPhone.draw(canvas, isAmbient());
            batteryAnalogComponent.draw(canvas, isAmbient());
            batteryDigitalComponent.draw(canvas, isAmbient());
            topComplication.draw(canvas, isAmbient());
            rightComplication.draw(canvas, isAmbient());
            lockerComponent.draw(canvas, isAmbient());
            hourDigitalComponent.draw(canvas, isAmbient());
            stopwatchComponent.draw(canvas, isAmbient());
            activityViewComponent2.draw(canvas, isAmbient());
            additionalImagesComponent.draw(canvas, isAmbient());
            hourComponent.draw(canvas, isAmbient());
        }
    }

    /**
     * Only completed taps are handled; other tap types fall through and do nothing. The loop does
     * not stop at the first hit, so a tap inside overlapping regions runs the handler for each of
     * them, in tapPositions order.
     */
    @Override
    protected void onTapCommand(int tapType, int x, int y, long eventTime) {
        switch (tapType) {
            case TAP_TYPE_TAP:
                // The user has completed the tap gesture.
                Log.d(TAG, "Tap X: " + x + ", Tap Y:" + y);
                for (TapPosition tp : tapPositions) {
                    if (tp.isTouched(x, y)) {
                        // While locked, only the LOCKER region passes this gate; while unlocked,
                        // every region passes. In either case nothing happens unless the user is
                        // premium.
                        if (!(ConfigData.get().locked && TapPosition.LOCKER != tp.positionId)) {
                            if (ConfigData.get().isPremium()) {
                                switch (tp.positionId) {
                                    case TapPosition.CENTER:
                                        Log.d(TAG, "onTapCommand: " + "CENTER");
                                        // CENTER cycles the summary views: TODAY_VIEW goes to
                                        // WEEK_VIEW, WEEK_VIEW to MONTH_VIEW, and MONTH_VIEW back
                                        // to TODAY_VIEW. In clock view it recolours the face only
                                        // when colorOnTap is set.
                                        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption) && ConfigData.get().colorOnTap) {
                                            setColorPallet();
                                        } else if (WatchOption.TODAY_VIEW.equals(ConfigData.get().viewOption)) {
                                            showWeekActivity();
                                        } else if (WatchOption.WEEK_VIEW.equals(ConfigData.get().viewOption)) {
                                            showMonthActivity();
                                        } else if (WatchOption.MONTH_VIEW.equals(ConfigData.get().viewOption)) {
                                            showTodayActivity();
                                        }
                                        break;
                                    case TapPosition.TOP:
                                        Log.d(TAG, "onTapCommand: " + "TOP");
                                        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                            getActionComplicationOnTap(ComplicationPosition.TOP);
                                        }
                                        break;
                                    case TapPosition.RIGHT:
                                        Log.d(TAG, "onTapCommand: " + "RIGHT");
                                        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                            getActionComplicationOnTap(ComplicationPosition.RIGHT);
                                        }
                                        break;
                                    case TapPosition.BOTTOM:
                                        Log.d(TAG, "onTapCommand: " + "BOTTOM");
                                        // BOTTOM only resets the stopwatch when it is the current
                                        // right-bottom sub-view.
                                        if (WatchOption.STOPWATCH.equals(ConfigData.get().subViewRightBottomOption)) {
                                            stopwatchComponent.resetStopWatch();
                                        }
                                        break;
                                    case TapPosition.LEFT:
                                        Log.d(TAG, "onTapCommand: " + "LEFT");
                                        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                            getActionComplicationOnTap(ComplicationPosition.LEFT);
                                        }
                                        break;
                                    case TapPosition.BACK:
                                        Log.d(TAG, "onTapCommand: " + "BACK");

                                        // In clock view with the clock sub-view, BACK steps the
                                        // fit graph to its next metric; in any other view it
                                        // returns to CLOCK. The stopwatch check runs afterwards,
                                        // so a tap that leaves the stopwatch sub-view does not
                                        // also advance the fit graph.
                                        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                            Log.d(TAG, "onTapCommand: " + "SWITCH");
                                            if (WatchOption.CLOCK.equals(ConfigData.get().subViewRightBottomOption)) {
                                                switchFitGraph();
                                            }
                                        } else {
                                            setOptionView(WatchOption.CLOCK);
                                        }
                                        if (WatchOption.STOPWATCH.equals(ConfigData.get().subViewRightBottomOption)) {
                                            ConfigData.get().subViewRightBottomOption = WatchOption.CLOCK;
                                        }
                                        break;
                                    case TapPosition.TOP_LEFT:
                                        Log.d(TAG, "onTapCommand: " + "TOP_LEFT");
                                        // TOP_LEFT starts or stops a stopwatch hosted in the TOP
                                        // complication slot, not the right-bottom stopwatch.
                                        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                            stopWatchStartOrStop(ComplicationPosition.TOP);
                                        }
                                        break;
                                    case TapPosition.LOCKER:
                                        Log.d(TAG, "onTapCommand: " + "LOCKER");
                                        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                            // Toggles the lock and requests a redraw so the locker
                                            // component shows the new state.
                                            ConfigData.get().locked = !ConfigData.get().locked;
                                            invalidate();
                                        }
                                        break;
                                    case TapPosition.HOUR_SWITCH:
                                        Log.d(TAG, "onTapCommand: " + "HOUR_SWITCH");
                                        // Toggles the right-bottom sub-view, resetting the
                                        // stopwatch before leaving it. Any value other than CLOCK
                                        // is treated as the stopwatch case and goes back to CLOCK.
                                        if (WatchOption.CLOCK.equals(ConfigData.get().subViewRightBottomOption)) {
                                            ConfigData.get().subViewRightBottomOption = WatchOption.STOPWATCH;
                                        } else {
                                            stopwatchComponent.resetStopWatch();
                                            ConfigData.get().subViewRightBottomOption = WatchOption.CLOCK;
                                        }
                                        break;
                                    case TapPosition.FIT_VIEW:
                                        Log.d(TAG, "onTapCommand: " + "FIT_VIEW");
                                        // With the clock sub-view, FIT_VIEW opens the full
                                        // activity view for the metric the fit graph shows. With
                                        // the stopwatch sub-view, it toggles the stopwatch through
                                        // stopOrPlay.
                                        if (WatchOption.CLOCK.equals(ConfigData.get().subViewRightBottomOption)) {
                                            showActivityData();
                                        }

                                        if (WatchOption.STOPWATCH.equals(ConfigData.get().subViewRightBottomOption)) {
                                            stopwatchComponent.stopOrPlay();
                                        }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Maps the fit-graph metric held in subViewLeftBottomOption to the matching full activity
     * view. Any other value does nothing.
     */
    private void showActivityData() {
        switch (ConfigData.get().subViewLeftBottomOption) {
            case ACTIVITY_WALKING:
                showFitWalking();
                break;
            case ACTIVITY_RUNNING:
                showFitRunning();
                break;
            case ACTIVITY_BIKING:
                showFitBiking();
                break;
            case STEPS:
                showFitSteps();
                break;
            case CALORIES:
                showFitCalories();
                break;
            case DISTANCE:
                showFitDistance();
                break;
        }

    }

    /**
     * Advances the fit-graph metric around a fixed loop: walking, running, biking, distance,
     * calories, steps, then walking again. For example, BIKING becomes DISTANCE. Values outside
     * the loop are left unchanged, but the second activity view is reloaded in every case.
     */
    private void switchFitGraph() {
        switch (ConfigData.get().subViewLeftBottomOption) {
            case ACTIVITY_WALKING:
                ConfigData.get().subViewLeftBottomOption = WatchOption.ACTIVITY_RUNNING;
                break;
            case ACTIVITY_RUNNING:
                ConfigData.get().subViewLeftBottomOption = WatchOption.ACTIVITY_BIKING;
                break;
            case ACTIVITY_BIKING:
                ConfigData.get().subViewLeftBottomOption = WatchOption.DISTANCE;
                break;
            case STEPS:
                ConfigData.get().subViewLeftBottomOption = WatchOption.ACTIVITY_WALKING;
                break;
            case CALORIES:
                ConfigData.get().subViewLeftBottomOption = WatchOption.STEPS;
                break;
            case DISTANCE:
                ConfigData.get().subViewLeftBottomOption = WatchOption.CALORIES;
                break;
        }
        activityViewComponent2.reloadData();

    }

    /**
     * Toggles a stopwatch hosted by the complication at the given position. It does nothing when
     * no slot has that position, when the slot's type is not STOPWATCH, or when the slot has no
     * selected component. The cast relies on a STOPWATCH slot's selected component being a
     * StopwatchComponent.
     */
    private void stopWatchStartOrStop(ComplicationPosition channle) {
        ComplicationComponent cc = findComponentByPosition(channle);
        if (cc == null) {
            Log.d(TAG, "stopWatchStartOrStop: " + "no found stopwatch complication for " + channle);
            return;
        }

        String complicationTypeEnumAsString = cc.getComplicationTypeEnumName();

        if (ComplicationType.STOPWATCH.toString().equals(complicationTypeEnumAsString)) {
            if (cc.getSelectedComponent() != null) {
                StopwatchComponent stopwatchComponent= (StopwatchComponent) cc.getSelectedComponent();

                stopwatchComponent.stopOrPlay();
                invalidate();
            }
        }

    }

    /**
     * Routes a tap on a complication slot according to the slot's type. Types are matched as
     * strings, so getComplicationTypeEnumName must return the same text as ComplicationType's
     * toString() for a branch to fire. Unmatched types do nothing.
     */
    private void getActionComplicationOnTap(ComplicationPosition channle) {
        Log.d(TAG, "getActionComplicationOnTap: " + channle);
        ComplicationComponent cc = findComponentByPosition(channle);
        if (cc == null) {
            Log.d(TAG, "getActionComplicationOnTap: " + "no found external complication for " + channle);
            return;
        }
        String complicationTypeEnumAsString = cc.getComplicationTypeEnumName();

        if (ComplicationType.EXTERNAL.toString().equals(complicationTypeEnumAsString)) {
            Log.d(TAG, "getActionComplicationOnTap: " + "found external complication: " + cc.getComplicationTypeEnumName());
            // Passes the slot's position ordinal as the complication id, so reordering the
            // ComplicationPosition constants changes which id is passed on.
            onComplicationTap(cc.getComplicationPosition().ordinal());
        } else {
            if (ComplicationType.WEATHER.toString().equals(complicationTypeEnumAsString)) {
                showForecast();
            } else if (ComplicationType.FIT_STEPS.toString().equals(complicationTypeEnumAsString)) {
                showFitSteps();
            } else if (ComplicationType.FIT_DISTANCE.toString().equals(complicationTypeEnumAsString)) {
                showFitDistance();
            } else if (ComplicationType.FIT_CALORIES.toString().equals(complicationTypeEnumAsString)) {
                showFitCalories();
            } else if (ComplicationType.FIT_WALKING.toString().equals(complicationTypeEnumAsString)) {
                showFitWalking();
            } else if (ComplicationType.FIT_RUNNING.toString().equals(complicationTypeEnumAsString)) {
                showFitRunning();
            } else if (ComplicationType.FIT_BIKING.toString().equals(complicationTypeEnumAsString)) {
                showFitBiking();
            } else if (ComplicationType.FIT_STATS.toString().equals(complicationTypeEnumAsString)) {
                showTodayActivity();
            } else if (ComplicationType.STOPWATCH.toString().equals(complicationTypeEnumAsString)) {
                // A tap on a stopwatch slot through this path resets the stopwatch, whereas
                // TOP_LEFT starts or stops it.
                StopwatchComponent stopwatchComponent= (StopwatchComponent) cc.getSelectedComponent();

                stopwatchComponent.resetStopWatch();
            }
        }
    }

    /**
     * Linear scan of the registered components. Returns the first ComplicationComponent at the
     * given position, or null if none has that position.
     */
    private ComplicationComponent findComponentByPosition(ComplicationPosition channel) {
        ComplicationComponent cc;
        for (Component c : components) {
            if (c instanceof ComplicationComponent) {
                cc = (ComplicationComponent) c;
                if (cc.getComplicationPosition().equals(channel)) {
                    return cc;
                }
            }
        }
        return null;
    }


    /**
     * Each show helper switches the main view through setOptionView. The activity and forecast
     * helpers also ask the matching component to reload its data; the summary-view helpers reload
     * nothing here.
     */
    private void showFitBiking() {
        setOptionView(WatchOption.ACTIVITY_BIKING);
        activityViewComponent.reloadData();
    }

    private void showFitRunning() {
        setOptionView(WatchOption.ACTIVITY_RUNNING);
        activityViewComponent.reloadData();
    }

    private void showFitWalking() {
        setOptionView(WatchOption.ACTIVITY_WALKING);
        activityViewComponent.reloadData();
    }

    private void showFitCalories() {
        setOptionView(WatchOption.CALORIES);
        activityViewComponent.reloadData();
    }

    private void showFitDistance() {
        setOptionView(WatchOption.DISTANCE);
        activityViewComponent.reloadData();
    }

    private void showFitSteps() {
        setOptionView(WatchOption.STEPS);
        activityViewComponent.reloadData();
    }

    private void showMonthActivity() {
        setOptionView(WatchOption.MONTH_VIEW);
    }

    private void showWeekActivity() {
        setOptionView(WatchOption.WEEK_VIEW);
    }

    private void showTodayActivity() {
        setOptionView(WatchOption.TODAY_VIEW);
    }

    private void showForecast() {
        setOptionView(WatchOption.FORECAST);
        forecastComponent.reloadData();
    }

    /**
     * Changes the colour palette, then reads the background and text colours from ConfigData and
     * sends them in a DataMap through Sender before calling onColorChange. The reads come after
     * ColorPalletUtil, so any colours it stores in ConfigData are the ones sent.
     */
    private void setColorPallet() {
        ColorPalletUtil.setColorPallet();
        DataMap dataMap = new DataMap();

        dataMap.putInt("BG_INTERACTIVE_COLOR", ConfigData.get().backgroundColor);
        dataMap.putInt("TEXT_INTERACTIVE_COLOR", ConfigData.get().textColor);
        Sender.sendDataMap(this, dataMap);

        onColorChange();
    }

    /**
     * Runs the base teardown, empties the component list and drops the references held by most of
     * the component fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getComponents().clear();

        backComponent = null;
        lockerComponent = null;
        backgroundComponent = null;
        hourComponent = null;
        forecastComponent = null;
        activityViewComponent = null;
        totalViewComponent = null;
        topComplication = null;
        rightComplication = null;

    }


}
