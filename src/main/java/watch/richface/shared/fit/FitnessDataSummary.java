package watch.richface.shared.fit;

import java.util.List;

/**
 * The Google Fit data the face shows: the last days oldest first (one bar each), and the totals of
 * today, this week and this month. It travels from the phone to the watch as JSON (Gson, field
 * names as declared here). Today's totals are null when today has no data yet.
 */
public class FitnessDataSummary {

    private List<DailyFitnessDataSummary> dataSummaries;
    private TotalDataSummary todayDataSummary;
    private TotalDataSummary weekDataSummary;
    private TotalDataSummary monthDataSummary;

    public FitnessDataSummary(List<DailyFitnessDataSummary> dataSummaries, TotalDataSummary todayDataSummary,
                              TotalDataSummary weekDataSummary, TotalDataSummary monthDataSummary) {
        this.dataSummaries = dataSummaries;
        this.todayDataSummary = todayDataSummary;
        this.weekDataSummary = weekDataSummary;
        this.monthDataSummary = monthDataSummary;
    }

    public List<DailyFitnessDataSummary> getDataSummaries() {
        return dataSummaries;
    }

    public boolean hasTodayData() {
        return todayDataSummary != null;
    }

    public TotalDataSummary getTodayDataSummary() {
        return todayDataSummary;
    }

    public TotalDataSummary getWeekDataSummary() {
        return weekDataSummary;
    }

    public TotalDataSummary getMonthDataSummary() {
        return monthDataSummary;
    }

    public boolean hasSteps() {
        for (DailyFitnessDataSummary day : dataSummaries) {
            if (day.getSteps() != null) {
                return true;
            }
        }
        return false;
    }

    public boolean hasCalories() {
        for (DailyFitnessDataSummary day : dataSummaries) {
            if (day.getCalories() != null) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDistances() {
        for (DailyFitnessDataSummary day : dataSummaries) {
            if (day.getDistance() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any of the days lists the activity type, e.g. "walking".
     */
    public boolean hasActivity(String type) {
        for (DailyFitnessDataSummary day : dataSummaries) {
            for (ActivitiesData activitiesData : day.getActivities()) {
                if (activitiesData.getType().equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
