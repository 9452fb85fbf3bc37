/*
 * Tests PreferencesUtil's typed storage under Robolectric in three ways. It round-trips single
 * values of each type. It follows values from TypeUtil into a Wear DataMap, through its byte form
 * and into preferences. It stores and reloads a whole ConfigData. Robolectric starts each test
 * with a fresh application, so preferences begin empty and getConfigData can first return null.
 */
package watch.richface.shared.preference;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WatchOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachTypeRoundTripsAndUnknownTypesAreNotSaved() {
        // Before any save, the given default comes back.
        assertEquals("def", PreferencesUtil.getPrefs(context, "S", "def"));
        PreferencesUtil.savePrefs(context, "S", "text");
        PreferencesUtil.savePrefs(context, "I", 7);
        PreferencesUtil.savePrefs(context, "B", true);
        PreferencesUtil.savePrefs(context, "L", 1234567890123L);
        PreferencesUtil.savePrefs(context, "F", 1.5f);
        PreferencesUtil.savePrefs(context, "D", 2.5d);
        assertEquals("text", PreferencesUtil.getPrefs(context, "S", "def"));
        assertEquals(7, PreferencesUtil.getPrefs(context, "I", 0));
        assertTrue(PreferencesUtil.getPrefs(context, "B", false));
        assertEquals(1234567890123L, PreferencesUtil.getPrefs(context, "L", 0L));
        assertEquals(1.5f, PreferencesUtil.getPrefs(context, "F", 0f), 0f);
        // SharedPreferences has no double type. The test expects savePrefs to skip the 2.5d value
        // rather than store it converted.
        assertFalse(PreferencesUtil.getSharedPreferences(context).contains("D"));
    }

    /** What TypeUtil puts survives the DataMap's bytes and lands in preferences with its type. */
    @Test
    public void dataMapBytesRoundTripEachType() {
        DataMap dataMap = new DataMap();
        Object[] values = {"text", 7, true, 1234567890123L, 1.5f};
        for (int i = 0; i < values.length; i++) {
            TypeUtil.saveObject(dataMap, "K" + i, values[i]);
        }
        // A null value is not put, so the size check below counts only the five typed keys.
        TypeUtil.saveObject(dataMap, "NULL", null);
        // Encoding to bytes and back must keep each Java type. For example, 7 has to return as an
        // Integer, because an Integer never equals a Long of 7.
        DataMap received = DataMap.fromByteArray(dataMap.toByteArray());
        assertEquals(values.length, received.size());
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], received.get("K" + i));
            PreferencesUtil.savePrefs(context, "K" + i, received.get("K" + i));
            // getAll returns boxed values, so this also checks the stored type; for example, 1.5f
            // must be kept as a Float.
            assertEquals(values[i], PreferencesUtil.getSharedPreferences(context).getAll().get("K" + i));
        }
    }

    @Test
    public void configDataStoreAndLoad() {
        // No ConfigData has been stored yet, so loading gives null.
        assertNull(PreferencesUtil.getConfigData(context));
        ConfigData configData = new ConfigData();
        configData.goalSteps = 1234;
        configData.viewOption = WatchOption.FORECAST;
        configData.isStopWatchRunning = true;
        PreferencesUtil.storeConfigData(context, configData);

        ConfigData loaded = PreferencesUtil.getConfigData(context);
        assertEquals(1234, loaded.goalSteps);
        assertEquals(WatchOption.FORECAST, loaded.viewOption);
        // transient state is not stored
        assertFalse(loaded.isStopWatchRunning);
        // A loaded ConfigData has its complication array created, so callers need no null check on
        // it.
        assertNotNull(loaded.activeComplicationDataSparseArray);
    }
}
