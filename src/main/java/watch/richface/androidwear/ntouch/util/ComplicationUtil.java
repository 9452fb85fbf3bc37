/*
 * Factory that turns the selected ComplicationType into the matching Component for one
 * complication slot and initializes it before returning it. Each constructor receives the context
 * and the slot's ComplicationPosition. initComponent then receives the slot's Position. NONE
 * returns null, and so does any enum value without a case here, so callers must handle a null
 * component. A null selectedComplicationType makes the switch throw NullPointerException.
 */
package watch.richface.androidwear.ntouch.util;

import android.content.Context;

import watch.richface.androidwear.ntouch.model.Position;
import watch.richface.androidwear.ntouch.ui.component.HourDigitalComponent;
import watch.richface.androidwear.ntouch.ui.component.StopwatchComponent;
import watch.richface.androidwear.ntouch.ui.component.base.Component;
import watch.richface.androidwear.ntouch.ui.component.complication.BikingComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.CaloriesComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.DateComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.DistanceComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.ExternalComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.PhoneBatteryComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.RunningComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.StatsComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.StepsComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.WalkingComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.WatchAndPhoneBatteryComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.WatchBatteryComponent;
import watch.richface.androidwear.ntouch.ui.component.complication.WeatherComponent;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationUtil {

    /**
     * complicationPosition is the Position handed to initComponent. complicationPositionType tells
     * the component which slot it occupies.
     */
    public static Component createComplicationComponent(Context context, ComplicationType selectedComplicationType,
                                                        Position complicationPosition, ComplicationPosition complicationPositionType) {

        // Stays null unless one of the cases below assigns it, which is also the result when no
        // case matches.
        Component component = null;

        switch (selectedComplicationType) {
            case EXTERNAL:
                component = new ExternalComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
            // An empty slot: no component is built and no initialization runs.
            case NONE:
                component = null;
                break;
            case DATE:
                component = new DateComponent(context, complicationPositionType);
                // Unlike every other case, the date component is initialized with null, so the
                // Position passed in is not given to it.
                component.initComponent(null);
                break;
            // Digital time and the stopwatch come from the general component package rather than
            // the complication package, but they are built and initialized the same way as the
            // others.
            case DIGITAL_TIME:
                component = new HourDigitalComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
            case WEATHER:
                component = new WeatherComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
            case WATCH_BATTERY:
                component = new WatchBatteryComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
            case PHONE_BATTERY:
                component = new PhoneBatteryComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
            case WATCH_PHONE_BATTERY:
                component = new WatchAndPhoneBatteryComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
            // Each fitness type maps to its own component class. Every one of them follows the
            // same construct-then-initialize pattern with the slot Position.
            case FIT_STEPS:
                component = new StepsComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
            case FIT_DISTANCE:
                component = new DistanceComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
            case FIT_CALORIES:
                component = new CaloriesComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
            case FIT_WALKING:
                component = new WalkingComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
            case FIT_RUNNING:
                component = new RunningComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
            case FIT_BIKING:
                component = new BikingComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
            case FIT_STATS:
                component = new StatsComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
            case STOPWATCH:
                component = new StopwatchComponent(context, complicationPositionType);
                component.initComponent(complicationPosition);
                break;
        }
        // The result is either a component that has already had initComponent called, or null.
        return component;
    }
}
