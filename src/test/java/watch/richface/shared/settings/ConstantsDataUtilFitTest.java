/*
 * Sends fit JSON through ConstantsDataUtil.setFitData in the shape the phone delivers and reads
 * the current* fields of ConfigData.get(). Before receiving, each test plants a value in a field
 * the payload will overwrite or zero, so that a missing reset would show.
 */
package watch.richface.shared.settings;

import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The fit JSON from the phone (setFitData) and parseFitData's copy of today into the current*
 * fields.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstantsDataUtilFitTest {

    /**
     * Builds a full payload under GOOGLE_FIT_DATA with an empty summary list and empty week and
     * month summaries. Only the today part varies, and it may be the literal null.
     */
    private static void receive(String today) {
        DataMap dataMap = new DataMap();
        dataMap.putString("GOOGLE_FIT_DATA", "{\"dataSummaries\":[],\"todayDataSummary\":" + today
                + ",\"weekDataSummary\":{},\"monthDataSummary\":{}}");
        ConstantsDataUtil.setFitData(dataMap);
    }

    @Test
    public void todayPresentIsCopiedAndMissingActivitiesAreReset() {
        ConfigData.get().currentBikingDuration = 5;
        receive("{\"steps\":4200,\"distance\":3100.5,\"calories\":310.4,\"duration\":2700000,"
                + "\"activities\":[{\"type\":\"walking\",\"value\":1800000},{\"type\":\"running\",\"value\":900000.9}]}");

        assertTrue(ConfigData.get().loggedFromPhone);
        assertEquals(4200, ConfigData.get().currentSteps);
        assertEquals(3100.5f, ConfigData.get().currentDistance, 0f);
        assertEquals(310.4f, ConfigData.get().currentCalories, 0f);
        assertEquals(2700000L, ConfigData.get().currentDuration);
        assertEquals(1800000L, ConfigData.get().currentWalkingDuration);
        // 900000.9 becomes 900000, so the fraction is truncated; rounding would give 900001.
        assertEquals(900000L, ConfigData.get().currentRunningDuration);
        // Biking was planted as 5 and is absent from activities, so it must be reset to 0.
        assertEquals(0L, ConfigData.get().currentBikingDuration);
    }

    @Test
    public void todayAbsentZeroesEverything() {
        ConfigData.get().currentSteps = 10;
        ConfigData.get().currentWalkingDuration = 10;
        // The today summary is the JSON literal null, not a missing key.
        receive("null");

        assertEquals(0, ConfigData.get().currentSteps);
        assertEquals(0f, ConfigData.get().currentDistance, 0f);
        assertEquals(0L, ConfigData.get().currentWalkingDuration);
    }

    @Test
    public void aRepeatedActivityTypeKeepsTheLastEntry() {
        receive("{\"activities\":[{\"type\":\"biking\",\"value\":60000},{\"type\":\"biking\",\"value\":120000}]}");

        // The two biking entries give 120000, the later value, not their sum of 180000.
        assertEquals(120000L, ConfigData.get().currentBikingDuration);
    }
}
