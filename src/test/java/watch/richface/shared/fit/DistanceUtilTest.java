/*
 * DistanceUtil turns metres into kilometres (5234 m gives 5.234) and into miles (1609.344 m gives
 * 1, a marathon's 42195 m gives about 26.2188). Zero stays zero.
 */
package watch.richface.shared.fit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DistanceUtilTest {

    @Test
    public void metersBecomeKmAndMiles() {
        assertEquals(5.234f, DistanceUtil.convertDistanceInKm(5234f), 1e-6f);
        assertEquals(1f, DistanceUtil.convertDistanceInMiles(1609.344f), 1e-6f);
        assertEquals(26.2188f, DistanceUtil.convertDistanceInMiles(42195f), 1e-4f);
        assertEquals(0f, DistanceUtil.convertDistanceInMiles(0f), 0f);
    }
}
