package watch.richface.shared.fit;

/**
 * Distance covered in one day, in meters; DistanceUtil turns it into km or miles.
 */
public class DistanceData {

    private float distance;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
