/*
 * Tests the phone's settings tab from start to send. Each test saves preferences, calls start() to
 * create MainActivity, drives its controls, and reads what went to the watch from sent().
 * startupSent holds the sends made during creation and is cleared apart from the later ones. The
 * first argument of each assertTrue prints the whole send log on failure. Premium must be saved
 * before start, because the lock state is applied when the screen is built.
 */
package watch.richface.androidwear.ntouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import watch.richface.androidwear.ntouch.event.OnPremiumSetEvent;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;

/**
 * The settings tab: values shown and sent (P1), premium lock (P2), colour pickers (P5), reset
 * (P6), remote install (P7), and the rules they rest on.
 */
public class SettingsPhoneTest extends PhoneTestBase {

    @Test
    public void p1_showsStoredValuesAndSendsEachChange() {
        premium();
        // Stored before start so the screen reads them on creation, set to values opposite to the
        // defaults.
        PreferencesUtil.savePrefs(context, "FULL_AMBIENT", false);
        PreferencesUtil.savePrefs(context, "USE_ANIMATION", false);
        PreferencesUtil.savePrefs(context, "WEATHER_UNIT", WeatherUnit.CELSIUS.name());
        PreferencesUtil.savePrefs(context, "KEY_GOALS_STEPS", 12345);
        start();
        Switch fullAmbient = view(R.id.fullAmbient);
        Spinner unit = view(R.id.weatherUnitSpinner);
        assertFalse(fullAmbient.isChecked());
        assertFalse(((Switch) view(R.id.useAnimation)).isChecked());
        // No value is stored for this switch, so it shows the phone's default of on.
        assertTrue(((Switch) view(R.id.enableNotification)).isChecked()); // the phone's default
        // Spinner positions follow the enum ordinals, so CELSIUS.ordinal() is the position that
        // shows Celsius.
        assertEquals(WeatherUnit.CELSIUS.ordinal(), unit.getSelectedItemPosition());
        assertEquals("12345", ((EditText) view(R.id.goalSteps)).getText().toString());
        // values set from code go back to nobody: only the purchase is told to the watch
        assertEquals("send data item: path /ntouch_wear_settings_data dataMap {BUY_PREMIUM=true}\n", startupSent);

        // The click toggles at once. The spinner's selection callback runs from the main looper,
        // hence idle(). setText runs the field's watcher at once.
        fullAmbient.performClick();
        unit.setSelection(WeatherUnit.FAHRENHEIT.ordinal());
        idle();
        ((EditText) view(R.id.goalSteps)).setText("8000");
        assertTrue(sent(), sent().contains("FULL_AMBIENT=true"));
        assertTrue(sent(), sent().contains("WEATHER_UNIT=FAHRENHEIT"));
        assertTrue(sent(), sent().contains("KEY_GOALS_STEPS=8000"));

        // Pairs laid out flat as view id then the key that the switch sends.
        Object[] switches = {R.id.use24HourFormat, "24_DIGITAL_CLOCK", R.id.usePresetColors, "COLOR_ON_TAP",
                R.id.vibrateOption, "VIBRATE_HOUR", R.id.leadingZero, "LEADING_ZERO", R.id.showHands, "KEY_SHOW_HANDS",
                R.id.useAnimation, "USE_ANIMATION", R.id.useTapIndicator, "SHOW_TAP_INDICATOR", R.id.smoothSeconds,
                "SECONDS_SMOOTH", R.id.enableNotification, "ENABLE_NOTIFICATION", R.id.smallPeekCard, "SMALL_CARDS",
                R.id.displayTransparentPeek, "TRANSLUCENT_CARD"};
        for (int i = 0; i < switches.length; i += 2) {
            Switch option = view((Integer) switches[i]);
            option.performClick();
            // endsWith checks that the last send carries only this key with the switch's new
            // state. For example, a 24-hour switch that was off must end the log with
            // "{24_DIGITAL_CLOCK=true}\n".
            assertTrue(sent(), sent().endsWith("{" + switches[i + 1] + "=" + option.isChecked() + "}\n"));
        }
    }

    @Test
    public void spinnerPositionsSendTheirEnumValues() {
        premium();
        start();
        select(R.id.weatherProviderSpinner, WeatherProviders.YR.ordinal());
        select(R.id.googleFitDistanceUnitSpinner, DistanceUnit.KM.ordinal());
        // The top slot is sent under key "0". Position 4 of the phone's complication list maps to
        // FIT_STEPS.
        select(R.id.complicationTopSpinner, 4); // the fifth complication of the phone's list
        assertTrue(sent(), sent().contains("WEATHER_PROVIDER=YR"));
        assertTrue(sent(), sent().contains("DISTANCE_UNIT=KM"));
        // Changing the distance unit also relabels the goal-distance field.
        assertEquals("km", ((TextView) view(R.id.goalDistanceValueLbl)).getText().toString());
        assertTrue(sent(), sent().contains("0=" + ComplicationType.FIT_STEPS.name()));
    }

    @Test
    public void goalWatcherSendsDigitsOnlyUnderTheFieldsKey() {
        premium();
        start();
        ((EditText) view(R.id.goalCalories)).setText("");
        ((EditText) view(R.id.goalCalories)).setText("12a");
        ((EditText) view(R.id.goalCalories)).setText("99999999999");
        assertEquals("", sent());
        ((EditText) view(R.id.goalWalking)).setText("45");
        assertTrue(sent(), sent().contains("KEY_GOALS_WALKING=45"));
        // Typing in the walking field must not send another goal field's key.
        assertFalse(sent(), sent().contains("KEY_GOALS_CALORIES"));
    }

    @Test
    public void p2_lockedWithoutPremiumUnpaidPurchaseKeepsLockEventUnlocks() {
        start();
        assertLocked(true);
        click(R.id.btnPremium1);
        // Billing cannot connect in the test, so the purchase fails with an error toast and the
        // premium flag stays false.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error occurred")); // billing: not connected
        assertFalse(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", false));
        assertLocked(true);

        // The premium event alone unlocks the screen and tells the watch BUY_PREMIUM=true; idle()
        // runs what its handler posts.
        EventBus.getDefault().post(new OnPremiumSetEvent());
        idle();
        assertLocked(false);
        assertTrue(sent(), sent().contains("BUY_PREMIUM=true"));
    }

    /**
     * When locked, the four premium buttons are VISIBLE; when unlocked they are INVISIBLE, not
     * GONE. The paid controls are enabled only when unlocked. The free controls stay enabled
     * either way.
     */
    private void assertLocked(boolean locked) {
        for (int id : new int[]{R.id.btnPremium1, R.id.btnPremium2, R.id.btnPremium3, R.id.btnPremium4}) {
            assertEquals(locked ? View.VISIBLE : View.INVISIBLE, view(id).getVisibility());
        }
        for (int id : new int[]{R.id.fullAmbient, R.id.usePresetColors, R.id.useTapIndicator, R.id.showHands,
                R.id.enableNotification, R.id.vibrateOption, R.id.complicationTopSpinner, R.id.complicationRightSpinner,
                R.id.complicationBottomSpinner, R.id.complicationLeftSpinner, R.id.weatherUpdateTimeSpinner,
                R.id.weatherProviderSpinner, R.id.textViewLocation, R.id.btnGoogleFitSync, R.id.googleFitUpdateTimeSpinner,
                R.id.googleFitDistanceUnitSpinner, R.id.textViewGoogleFit, R.id.goalSteps, R.id.goalWalking,
                R.id.goalRunning, R.id.goalBiking, R.id.goalDistance, R.id.goalCalories}) {
            assertEquals(!locked, view(id).isEnabled());
        }
        // the free controls
        for (int id : new int[]{R.id.use24HourFormat, R.id.leadingZero, R.id.smoothSeconds, R.id.useAnimation,
                R.id.smallPeekCard, R.id.displayTransparentPeek, R.id.weatherUnitSpinner, R.id.screenTimeSpinner,
                R.id.backgroundInteractiveColorSpinner, R.id.textColor}) {
            assertTrue(view(id).isEnabled());
        }
    }

    @Test
    public void p5_colourPickersSaveAndSendAcceptedColourBadHexChangesNothing() {
        premium();
        start();
        // Each entry holds the button id and a selector: 0 for the interactive text colour, 1 for
        // the ambient one.
        int[][] pickers = {{R.id.textColor, 0}, {R.id.textColorAmbient, 1}};
        for (int[] picker : pickers) {
            String key = picker[1] == 0 ? "TEXT_INTERACTIVE_COLOR" : "TEXT_AMBIENT_COLOR";
            // The stored value before the test is used as the fallback for the final read.
            int before = PreferencesUtil.getPrefs(context, key, 0);
            click(picker[0]);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ColorPicker wheel = dialog.findViewById(R.id.color_picker);
            EditText hex = dialog.findViewById(R.id.hexColorEditText);
            int shown = wheel.getColor();

            // A string that is not hex must leave the wheel as it was.
            hex.setText("#nothex");
            dialog.findViewById(R.id.hexColorBtn2).performClick();
            assertEquals(shown, wheel.getColor());

            hex.setText("#336699");
            dialog.findViewById(R.id.hexColorBtn2).performClick();
            int chosen = wheel.getColor();
            // Fails if the colour already shown equals #336699, because then the change cannot be
            // told apart.
            assertTrue(chosen != shown);
            dialog.findViewById(R.id.saveColorBtn).performClick();
            // Saving closes the dialog, stores the wheel's colour under the picker's key and sends
            // it as a decimal int.
            assertFalse(dialog.isShowing());
            assertEquals(chosen, (int) PreferencesUtil.getPrefs(context, key, before));
            assertTrue(sent(), sent().contains(key + "=" + chosen));
        }
    }

    @Test
    public void p6_resetRestoresDefaultsAndSendsAll() {
        premium();
        // Values away from the defaults, so the reset has something to undo.
        PreferencesUtil.savePrefs(context, "FULL_AMBIENT", false);
        PreferencesUtil.savePrefs(context, "WEATHER_UNIT", WeatherUnit.CELSIUS.name());
        start();
        click(R.id.btnResetDefaultOptions);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Only the positive button of the confirmation dialog performs the reset.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(((Switch) view(R.id.fullAmbient)).isChecked());
        assertEquals(WeatherUnit.FAHRENHEIT.name(), PreferencesUtil.getPrefs(context, "WEATHER_UNIT", ""));
        assertEquals(WeatherUnit.FAHRENHEIT.ordinal(), ((Spinner) view(R.id.weatherUnitSpinner)).getSelectedItemPosition());
        // Only the last data item is checked, which is the batch sent by the reset. If nothing was
        // sent, lastIndexOf gives -1 and substring throws.
        String all = sent().substring(sent().lastIndexOf("send data item"));
        // The defaults are full ambient on, Fahrenheit and a 6000-step goal, and all of them go
        // out together.
        assertTrue(all, all.contains("FULL_AMBIENT=true") && all.contains("WEATHER_UNIT=FAHRENHEIT") && all.contains("KEY_GOALS_STEPS=6000"));
    }

    @Test
    public void p7_remoteInstallRequest() {
        // No premium is saved, so remote install works on a locked screen.
        start();
        click(R.id.btnRemoteInstall);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sent a request to install app"));
    }

    private void select(int spinnerId, int position) {
        ((Spinner) view(spinnerId)).setSelection(position);
        // Runs the selection callback, which the looper delivers.
        idle();
    }
}
