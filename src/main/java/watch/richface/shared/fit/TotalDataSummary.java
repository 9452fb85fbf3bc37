package watch.richface.shared.fit;

import java.util.ArrayList;
import java.util.List;

/**
 * Totals over a period (today, this week or this month) built by adding its days. Duration is the
 * time spent moving: every activity except the ones that are not movement.
 */
public class TotalDataSummary {

    private int steps;
    private float distance;
    private float calories;
    private long duration;
    private List<ActivitiesData> activities = new ArrayList<>();

    /**
     * Adds one day; an activity type already listed gets the day's time added to it, so each type
     * appears once.
     */
    public void add(DailyFitnessDataSummary day) {
        if (day.getSteps() != null) {
            steps += day.getSteps().getStepsCount();
        }
        if (day.getDistance() != null) {
            distance += day.getDistance().getDistance();
        }
        if (day.getCalories() != null) {
            calories += day.getCalories().getCalories();
        }
        for (ActivitiesData dayActivity : day.getActivities()) {
            if (isMoving(dayActivity.getType())) {
                duration += (long) dayActivity.getValue();
            }
            int index = indexOf(dayActivity.getType());
            if (index < 0) {
                activities.add(new ActivitiesData(dayActivity.getType(), dayActivity.getValue()));
            } else {
                ActivitiesData total = activities.get(index);
                activities.set(index, new ActivitiesData(total.getType(), total.getValue() + dayActivity.getValue()));
            }
        }
    }

    private int indexOf(String type) {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).getType().equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Google Fit also records standing still, travelling in a vehicle, sleeping (and its stages)
     * and unknown time; these do not count as moving.
     */
    private static boolean isMoving(String type) {
        return !("still".equals(type) || "in_vehicle".equals(type) || "tilting".equals(type)
                || "unknown".equals(type) || type.startsWith("sleep"));
    }

    public int getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
    }

    public long getDuration() {
        return duration;
    }

    public List<ActivitiesData> getActivities() {
        return activities;
    }
}
