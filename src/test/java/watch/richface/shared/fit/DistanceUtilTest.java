package watch.richface.shared.fit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DistanceUtilTest {

    @Test
    public void metersBecomeKmAndMilesWithTwoDecimals() {
        assertEquals(5.23f, DistanceUtil.convertDistanceInKm(5234f), 0f);
        assertEquals(3.25f, DistanceUtil.convertDistanceInMiles(5234f), 0f);
        assertEquals(1f, DistanceUtil.convertDistanceInMiles(1609.344f), 0f);
        assertEquals(0f, DistanceUtil.convertDistanceInKm(4f), 0f);
    }
}
