/*
 * Tests the watch's settings screens. Each test opens an activity with SettingsTestUtil.open, taps
 * a row by its position in the list, and checks one of three results: the next started intent, a
 * saved preference, or a line sent to the phone. Row positions are fixed per screen, so reordering
 * a menu breaks these numbers. Premium is switched on in the ConfigData singleton before each test
 * so that premium rows act on a tap.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static watch.richface.androidwear.ntouch.activity.SettingsTestUtil.nextStarted;
import static watch.richface.androidwear.ntouch.activity.SettingsTestUtil.open;
import static watch.richface.androidwear.ntouch.activity.SettingsTestUtil.row;
import static watch.richface.androidwear.ntouch.activity.SettingsTestUtil.sent;
import static watch.richface.androidwear.ntouch.activity.SettingsTestUtil.tap;

/**
 * W11 and W14: the watch's settings menus list their rows; a tap opens the next screen or saves the
 * choice, and the saved change is sent to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenusTest {

    @Before
    public void premium() {
        // Set before every test because the singleton keeps its state between tests in the run.
        ConfigData.get().usePremium = true;
    }

    private static String pref(String key) {
        // An unsaved key reads as "", so comparisons against a saved name fail clearly.
        return PreferencesUtil.getPrefs(RuntimeEnvironment.getApplication(), key, "");
    }

    private static String summary(android.app.Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.settings_item_summary)).getText().toString();
    }

    @Test
    public void menusOpenTheirScreens() {
        MainSettingsActivity main = open(MainSettingsActivity.class, null);
        tap(main, 1);
        assertEquals(CustomizeActivity.class.getName(), nextStarted().getComponent().getClassName());

        CustomizeActivity customize = open(CustomizeActivity.class, null);
        tap(customize, 1);
        assertEquals(ComplicationsActivity.class.getName(), nextStarted().getComponent().getClassName());

        ComplicationsActivity complications = open(ComplicationsActivity.class, null);
        tap(complications, 1);
        Intent picker = nextStarted();
        // The slot is passed as the string "1", which is also the preference key the picker saves
        // under.
        assertEquals("1", picker.getStringExtra("EXTRA_COMPLICATION_POSITION_PREF"));

        ColorsActivity colors = open(ColorsActivity.class, null);
        tap(colors, 2);
        // The default of true makes a missing extra fail; row 2 of Colors must ask for the ambient
        // colours.
        assertTrue(!nextStarted().getBooleanExtra("EXTRA_INTERACTIVE", true));
    }

    @Test
    public void complicationPickerSavesTheSlot() {
        Intent intent = new Intent().putExtra("EXTRA_COMPLICATION_POSITION_PREF", "1")
                .putExtra("EXTRA_COMPLICATION_POSITION_ID", ComplicationPosition.RIGHT.ordinal());
        ComplicationPickerActivity picker = open(ComplicationPickerActivity.class, intent);
        tap(picker, 2); // NONE, WEATHER, ...
        assertEquals("WEATHER", pref("1"));
        assertTrue(sent("1=WEATHER"));
        // Saving a choice also finishes the picker.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void colourViewsAndListPickerSaveBackgroundAndText() {
        ColorViewsActivity views = open(ColorViewsActivity.class, new Intent().putExtra("EXTRA_INTERACTIVE", true));
        tap(views, 1);
        Intent pick = nextStarted();
        assertEquals(ColorListPickerActivity.class.getName(), pick.getComponent().getClassName());

        // The list picker is opened with the intent the views screen built, so it receives the
        // same extras.
        ColorListPickerActivity list = open(ColorListPickerActivity.class, pick);
        tap(list, 2); // BG_COLOR_2
        int bg = PreferencesUtil.getPrefs(list, "BG_INTERACTIVE_COLOR", 0);
        assertEquals(Color.parseColor("#09121C"), bg);
        // Picking background 2 also sets its paired text colour, #26C9FF.
        assertEquals(Color.parseColor("#26C9FF"), PreferencesUtil.getPrefs(list, "TEXT_INTERACTIVE_COLOR", 0));
        assertTrue(sent("BG_INTERACTIVE_COLOR=" + bg));
        assertTrue(list.isFinishing());

        ColorViewsActivity again = open(ColorViewsActivity.class, new Intent().putExtra("EXTRA_INTERACTIVE", true));
        // Reopened so the summary is read fresh from the stored choice.
        assertEquals(list.getString(R.string.title_settings_bg_color_2), summary(again, 1));
        // Request code 101 with a ColorPickActivity result stands for a return from the colour
        // wheel. The chosen colour becomes the interactive text colour directly.
        again.onActivityResult(101, android.app.Activity.RESULT_OK, new Intent().putExtra(ColorPickActivity.EXTRA_RESULT, Color.BLUE));
        assertEquals(Color.BLUE, PreferencesUtil.getPrefs(again, "TEXT_INTERACTIVE_COLOR", 0));
    }

    @Test
    public void settingsTogglesAndScreenTime() {
        SettingsActivity settings = open(SettingsActivity.class, null);
        assertEquals("OFF", summary(settings, 9)); // 24_DIGITAL_CLOCK
        // Tapping a toggle row saves it, sends it and flips its summary from OFF to ON.
        tap(settings, 9);
        assertTrue(PreferencesUtil.getPrefs(settings, "24_DIGITAL_CLOCK", false));
        assertTrue(sent("24_DIGITAL_CLOCK=true"));
        assertEquals("ON", summary(settings, 9));

        tap(settings, 3);
        assertEquals(ScreenTimeActivity.class.getName(), nextStarted().getComponent().getClassName());
        ScreenTimeActivity screenTime = open(ScreenTimeActivity.class, null);
        // Row 3 is the 15-second option; saving it also finishes the screen.
        tap(screenTime, 3);
        assertEquals("SECONDS_15", pref("SCREEN_TIME"));
        assertTrue(screenTime.isFinishing());
    }

    @Test
    public void weatherProvidersUnitsLocationAndUpdateTime() {
        WeatherActivity weather = open(WeatherActivity.class, null);
        String unit = pref("WEATHER_UNIT");
        // The tap changes the unit; the test only needs the stored value to differ and to match
        // what was sent.
        tap(weather, 3);
        assertTrue(!pref("WEATHER_UNIT").equals(unit));
        assertTrue(sent("WEATHER_UNIT=" + pref("WEATHER_UNIT")));

        // the location row is listed on Wear 2 only; its switch goes back to automatic from a city
        PreferencesUtil.savePrefs(weather, "WEATHER_LOCATION", "CUSTOM");
        // The row appears only on Wear 2, so the click is called with a built item. From CUSTOM
        // the first click sets AUTOMATIC.
        weather.onItemClicked(new watch.richface.androidwear.ntouch.settings.StringValueSettingsItem(0, "", "WEATHER_LOCATION"));
        assertEquals("AUTOMATIC", pref("WEATHER_LOCATION"));
        // Once the value is AUTOMATIC, the same click opens the city picker instead.
        weather.onItemClicked(new watch.richface.androidwear.ntouch.settings.StringValueSettingsItem(0, "", "WEATHER_LOCATION"));
        assertEquals(WeatherLocationActivity.class.getName(), nextStarted().getComponent().getClassName());

        tap(open(WeatherProvidersActivity.class, null), 2);
        assertEquals("YR", pref("WEATHER_PROVIDER"));
        tap(open(WeatherUpdateTimeActivity.class, null), 2);
        assertEquals("HOUR_1", pref("WEATHER_UPDATE_TIME"));
        assertTrue(sent("WEATHER_UPDATE_TIME=HOUR_1"));
    }

    @Test
    public void googleFitUpdateTimeDistanceUnitAndGoals() {
        WearGoogleFitActivity fit = open(WearGoogleFitActivity.class, null);
        String unit = pref("DISTANCE_UNIT");
        // Row 3 changes the distance unit, whatever it was before.
        tap(fit, 3);
        assertTrue(!pref("DISTANCE_UNIT").equals(unit));
        tap(fit, 4);
        assertEquals(GoogleFitGoalsActivity.class.getName(), nextStarted().getComponent().getClassName());

        tap(open(GoogleFitUpdateTimeActivity.class, null), 1);
        assertEquals("MIN_2", pref("GOOGLE_UPDATE_TIME"));
        assertTrue(sent("GOOGLE_UPDATE_TIME=MIN_2"));

        GoogleFitGoalsActivity goals = open(GoogleFitGoalsActivity.class, null);
        tap(goals, 5);
        // Row 5 opens the goal editor with the distance goal's key in the GOALS_PREF extra.
        assertEquals("KEY_GOALS_DISTANCE", nextStarted().getStringExtra("GOALS_PREF"));
    }

    @Test
    public void backgroundHoverSavesItsType() {
        BackgroundHoverActivity hover = open(BackgroundHoverActivity.class, null);
        tap(hover, 2);
        assertEquals("BG_ROME_NUMBER", pref("BG_HOVER_NUMBER"));
        assertTrue(sent("BG_HOVER_NUMBER=BG_ROME_NUMBER"));
        // As with the other choice screens, saving finishes the activity.
        assertTrue(hover.isFinishing());
    }
}
