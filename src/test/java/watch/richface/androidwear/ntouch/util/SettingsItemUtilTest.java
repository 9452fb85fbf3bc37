/*
 * Tests SettingsItemUtil's two entry points. loadSettingValues fills a SettingsItemView's summary
 * text or icon from preferences, and onItemClicked writes a preference or starts an activity. The
 * summary helper renders an item into a fresh view and returns the summary text, so a click
 * followed by a second summary shows what the click stored. The last test builds each settings
 * screen with and without premium and counts the list rows.
 */
package watch.richface.androidwear.ntouch.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.activity.CustomizeActivity;
import watch.richface.androidwear.ntouch.activity.SettingsActivity;
import watch.richface.androidwear.ntouch.activity.WeatherActivity;
import watch.richface.androidwear.ntouch.settings.BoolPrefSettingsItem;
import watch.richface.androidwear.ntouch.settings.ColorSettingsItem;
import watch.richface.androidwear.ntouch.settings.EnumSettingsItem;
import watch.richface.androidwear.ntouch.settings.NumberValueSettingsItem;
import watch.richface.androidwear.ntouch.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItemView;
import watch.richface.androidwear.ntouch.settings.StringValueSettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ScreenTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The summary each settings item type shows and what a tap on it does, and the rows premium unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsItemUtilTest {

    /**
     * This application context is the one used for both rendering and preferences, so values saved
     * here are what loadSettingValues reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call inflates a new view, so text from an earlier render can't carry over. The item is
     * set on the view before its values are loaded.
     */
    private String summary(SettingsItem item) {
        SettingsItemView view = new SettingsItemView(context);
        view.setItem(item);
        SettingsItemUtil.loadSettingValues(context, item, view);
        return ((TextView) view.findViewById(R.id.settings_item_summary)).getText().toString();
    }

    @Test
    public void boolItemShowsAndFlipsItsValue() {
        // With SECONDS_SMOOTH unset the summary reads "OFF". One click flips the stored boolean,
        // and the next render reads "ON".
        SettingsItem item = new BoolPrefSettingsItem(R.drawable.ic_none, "t", "SECONDS_SMOOTH");
        assertEquals("OFF", summary(item));
        SettingsItemUtil.onItemClicked(context, item);
        assertEquals("ON", summary(item));
    }

    @Test
    public void stringItemTranslatesKnownKeysOnly() {
        PreferencesUtil.savePrefs(context, "WEATHER_UNIT", "CELSIUS");
        // A WEATHER_UNIT of CELSIUS shows the localized title, not the raw key. A CUSTOM location
        // shows the saved SELECTED_CITY. Any other key gives an empty summary.
        assertEquals(context.getString(R.string.title_settings_celsius), summary(new StringValueSettingsItem(R.drawable.ic_none, "t", "WEATHER_UNIT")));
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Oslo");
        assertEquals("Oslo", summary(new StringValueSettingsItem(R.drawable.ic_none, "t", "WEATHER_LOCATION")));
        assertEquals("", summary(new StringValueSettingsItem(R.drawable.ic_none, "t", "OTHER")));

        // Clicking a SCREEN_TIME string item stores the name of ScreenTime.DEFAULT.
        SettingsItemUtil.onItemClicked(context, new StringValueSettingsItem(R.drawable.ic_none, "t", "SCREEN_TIME"));
        assertEquals(ScreenTime.DEFAULT.name(), PreferencesUtil.getPrefs(context, "SCREEN_TIME", ""));
    }

    @Test
    public void numberEnumAndColourItems() {
        NumberValueSettingsItem number = new NumberValueSettingsItem(R.drawable.ic_none, "t", "KEY_PHONE_BATTERY_LEVEL");
        // An unset number shows "0". After the click, a read with default -1 still gives -1, so
        // the click wrote nothing under this key.
        assertEquals("0", summary(number));
        SettingsItemUtil.onItemClicked(context, number);
        assertEquals(-1, PreferencesUtil.getPrefs(context, "KEY_PHONE_BATTERY_LEVEL", -1));

        EnumSettingsItem screenTime = new EnumSettingsItem(R.drawable.ic_none, "t", ScreenTime.SECONDS_20, "SCREEN_TIME");
        // An enum item shows no summary. Clicking it stores the item's own constant name, here
        // SECONDS_20.
        assertEquals("", summary(screenTime));
        SettingsItemUtil.onItemClicked(context, screenTime);
        assertEquals("SECONDS_20", PreferencesUtil.getPrefs(context, "SCREEN_TIME", ""));

        // A colour item shows its colour on the icon, not in the summary: the icon gets a colour
        // filter and a GradientDrawable background in Color.RED. Clicking the item saves that
        // colour under BG_AMBIENT_COLOR.
        ColorSettingsItem colour = new ColorSettingsItem(R.drawable.ic_none, "t", "BG_AMBIENT_COLOR", Color.RED, 0, 0);
        SettingsItemView view = new SettingsItemView(context);
        SettingsItemUtil.loadSettingValues(context, colour, view);
        ImageView icon = view.findViewById(R.id.settings_item_icon);
        assertNotNull(icon.getColorFilter());
        // GradientDrawable.getColor returns a ColorStateList, so its default colour is what gets
        // compared.
        assertEquals(Color.RED, ((GradientDrawable) icon.getBackground()).getColor().getDefaultColor());
        SettingsItemUtil.onItemClicked(context, colour);
        assertEquals(Color.RED, PreferencesUtil.getPrefs(context, "BG_AMBIENT_COLOR", 0));
    }

    @Test
    public void pendingIntentItemShowsItsKeyAndOpensItsScreen() {
        Intent intent = new Intent(context, WeatherActivity.class);
        // A PendingIntent for WeatherActivity, flagged immutable, is shared by all the items
        // below.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        PreferencesUtil.savePrefs(context, "KEY_GOALS_STEPS", 9000);
        // For KEY_GOALS_STEPS the summary is the saved number, a space and the steps title, e.g.
        // 9000 gives "9000 " plus that string. BG_AMBIENT_COLOR with nothing saved shows the first
        // background colour's title. KEY_GOOGLE_LOGIN and a null key both show an empty summary.
        assertEquals("9000 " + context.getString(R.string.title_steps), summary(new PendingIntentSettingsItem(R.drawable.ic_none, "t", pending, "KEY_GOALS_STEPS")));
        assertEquals(context.getString(R.string.title_settings_bg_color_1), summary(new PendingIntentSettingsItem(R.drawable.ic_none, "t", pending, "BG_AMBIENT_COLOR")));
        assertEquals("", summary(new PendingIntentSettingsItem(R.drawable.ic_none, "t", pending, "KEY_GOOGLE_LOGIN")));
        assertEquals("", summary(new PendingIntentSettingsItem(R.drawable.ic_none, "t", pending, null)));

        SettingsItemUtil.onItemClicked(context, new PendingIntentSettingsItem(R.drawable.ic_none, "t", pending, null));
        // The click sends the PendingIntent. Robolectric records the started activity on the
        // application's shadow, and its component must be WeatherActivity.
        assertEquals(WeatherActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The premium flag is set on the singleton before the activity is built, so setup already sees
     * it. The flag stays set after this method returns. The result is the list adapter's item
     * count less one.
     */
    private static int rows(Class<? extends Activity> clazz, boolean premium) {
        ConfigData.get().usePremium = premium;
        Activity activity = Robolectric.buildActivity(clazz).setup().get();
        return ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.settings_list)).getAdapter().getItemCount() - 1;
    }

    @Test
    public void premiumUnlocksRows() {
        // Premium adds one row on the customize screen, six on settings and two on weather.
        assertEquals(1, rows(CustomizeActivity.class, false));
        assertEquals(2, rows(CustomizeActivity.class, true));
        assertEquals(7, rows(SettingsActivity.class, false));
        assertEquals(13, rows(SettingsActivity.class, true));
        assertEquals(1, rows(WeatherActivity.class, false));
        assertEquals(3, rows(WeatherActivity.class, true));
    }
}
