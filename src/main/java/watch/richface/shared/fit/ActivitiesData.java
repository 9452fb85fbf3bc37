package watch.richface.shared.fit;

/**
 * One activity of a period: its Google Fit activity name (for example "walking", "running" or
 * "biking") and the time spent in it in milliseconds.
 */
public class ActivitiesData {

    private String type;
    private float value;

    public ActivitiesData(String type, float value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public float getValue() {
        return value;
    }
}
