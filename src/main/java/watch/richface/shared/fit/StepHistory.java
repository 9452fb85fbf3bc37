/*
 * Holds a count that stays 0 until setStepsCount sets it.
 */
package watch.richface.shared.fit;

/**
 * Steps taken in one day.
 */
public class StepHistory {

    private int stepsCount;

    public int getStepsCount() {
        return stepsCount;
    }

    public void setStepsCount(int stepsCount) {
        this.stepsCount = stepsCount;
    }
}
