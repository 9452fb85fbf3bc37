/*
 * Feeds PhoneConnectionService the messages and data changes a watch would send, built with
 * WearHost. It then checks what the phone does: start a service, open an activity, send settings
 * back, or save settings and post EventBus events. The test object doubles as the EventBus
 * subscriber and appends each event to events in posting order. Only the settings test registers
 * it, and tearDown unregisters it when registered, so no test leaves it subscribed.
 */
package watch.richface.androidwear.ntouch.service;

import android.content.Intent;

import com.google.android.gms.wearable.DataMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.activity.GoogleFitActivity;
import watch.richface.androidwear.ntouch.activity.MainActivity;
import watch.richface.androidwear.ntouch.event.OnPremiumSetEvent;
import watch.richface.androidwear.ntouch.event.OnSettingsChangeEvent;
import watch.richface.androidwear.ntouch.event.OnWeatherChangeEvent;
import watch.richface.shared.connection.WearHost;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.preference.PreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P12: each watch message handed to the phone's listener as the Wear OS host would. */
@RunWith(RobolectricTestRunner.class)
public class PhoneConnectionServicePhoneTest {

    /**
     * JUnit creates a fresh instance per test, so each test gets its own service and an empty
     * events list.
     */
    private final PhoneConnectionService service = Robolectric.setupService(PhoneConnectionService.class);
    private final List<Object> events = new ArrayList<>();

    @After
    public void tearDown() {
        // Guarded because only one test registers this subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(OnSettingsChangeEvent event) { events.add(event); }

    @Subscribe
    public void onEvent(OnPremiumSetEvent event) { events.add(event); }

    @Subscribe
    public void onEvent(OnWeatherChangeEvent event) { events.add(event); }

    /**
     * Delivers an empty message on the path and returns the next service the service started, or
     * null if none.
     */
    private Intent receive(String path) {
        service.onMessageReceived(WearHost.message(path, new DataMap()));
        return shadowOf(service).getNextStartedService();
    }

    /**
     * Same as receive, but returns the next started activity for the open-on-phone paths.
     */
    private Intent receiveOpen(String path) {
        service.onMessageReceived(WearHost.message(path, new DataMap()));
        return shadowOf(service).getNextStartedActivity();
    }

    @Test
    public void requestsStartThePhoneServices() {
        // Each request path maps to its own phone service.
        assertEquals(UpdatePhoneWeatherService.class.getName(), receive("/ntouch_wear_request_weather").getComponent().getClassName());
        assertEquals(GoogleFitUpdateService.class.getName(), receive("/ntouch_wear_request_google_fit").getComponent().getClassName());
        assertEquals(BatteryStatusService.class.getName(), receive("/ntouch_wear_phone_battery_data").getComponent().getClassName());
    }

    @Test
    public void openRequestsOpenThePhoneScreens() {
        assertEquals(MainActivity.class.getName(), receiveOpen("/ntouch_wear_open_settings_on_phone").getComponent().getClassName());
        assertEquals(GoogleFitActivity.class.getName(), receiveOpen("/ntouch_wear_open_google_fit_on_phone").getComponent().getClassName());
    }

    @Test
    public void startingFaceGetsThePhoneSettings() {
        // Saved before the start message so the settings sent in reply carry it.
        PreferencesUtil.savePrefs(service, "KEY_GOALS_STEPS", 7000);
        receive("/ntouch_wear_start_watchface");
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WearConnectionHelper")) {
            // Both the path and the entry must appear in the same log line. The OR keeps any match
            // across all lines.
            sent |= item.msg.contains("path /ntouch_wear_settings_data") && item.msg.contains("KEY_GOALS_STEPS=7000");
        }
        assertTrue(sent);
    }

    @Test
    public void settingsFromWatchAreSavedAndAnnounced() {
        // Registered only here; tearDown removes it.
        EventBus.getDefault().register(this);
        DataMap dataMap = new DataMap();
        dataMap.putBoolean("BUY_PREMIUM", true);
        dataMap.putLong("LAST_WEATHER_UPDATE_TIME", 5L);
        // The settings path makes the service save every entry of the DataMap as a preference.
        service.onDataChanged(WearHost.dataChanged("/ntouch_wear_settings_data", dataMap));

        assertTrue(PreferencesUtil.getPrefs(service, "BUY_PREMIUM", false));
        assertEquals(5L, PreferencesUtil.getPrefs(service, "LAST_WEATHER_UPDATE_TIME", 0L));
        // Three events, in this order: a settings change naming the saved keys, then a premium
        // event, then a weather event.
        assertEquals(3, events.size());
        assertTrue(((OnSettingsChangeEvent) events.get(0)).getKeys().contains("BUY_PREMIUM"));
        assertTrue(events.get(1) instanceof OnPremiumSetEvent);
        assertTrue(events.get(2) instanceof OnWeatherChangeEvent);
    }
}
