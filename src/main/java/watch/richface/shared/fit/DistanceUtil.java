package watch.richface.shared.fit;

/**
 * Converts distances in meters, as Google Fit gives them, to the units shown on the face, rounded
 * to two decimals (1609 m gives 1.61 km or 1.0 mi).
 */
public class DistanceUtil {

    private static final float METERS_IN_KM = 1000f;
    private static final float METERS_IN_MILE = 1609.344f;

    public static float convertDistanceInKm(float meters) {
        return roundTwoDecimals(meters / METERS_IN_KM);
    }

    public static float convertDistanceInMiles(float meters) {
        return roundTwoDecimals(meters / METERS_IN_MILE);
    }

    private static float roundTwoDecimals(float value) {
        return Math.round(value * 100f) / 100f;
    }
}
