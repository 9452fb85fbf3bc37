package watch.richface.shared.fit;

/**
 * Converts distances in meters, as Google Fit gives them, to the units shown on the face. The
 * result is not rounded; callers print or format it.
 */
public class DistanceUtil {

    private static final float METERS_IN_KM = 1000f;
    private static final float METERS_IN_MILE = 1609.344f;

    public static float convertDistanceInKm(float meters) {
        return meters / METERS_IN_KM;
    }

    public static float convertDistanceInMiles(float meters) {
        return meters / METERS_IN_MILE;
    }
}
