package watch.richface.shared.fit;

import java.util.ArrayList;
import java.util.List;

/**
 * What Google Fit recorded in one day bucket. Steps, distance and calories stay null for a day
 * without such data; activities holds one entry per activity type of the day.
 */
public class DailyFitnessDataSummary {

    private long startTime;
    private long endTime;

    private StepHistory steps;
    private DistanceData distance;
    private CaloriesData calories;
    private List<ActivitiesData> activities = new ArrayList<>();

    public DailyFitnessDataSummary(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public StepHistory getSteps() {
        return steps;
    }

    public void setSteps(StepHistory steps) {
        this.steps = steps;
    }

    public DistanceData getDistance() {
        return distance;
    }

    public void setDistance(DistanceData distance) {
        this.distance = distance;
    }

    public CaloriesData getCalories() {
        return calories;
    }

    public void setCalories(CaloriesData calories) {
        this.calories = calories;
    }

    public List<ActivitiesData> getActivities() {
        return activities;
    }
}
