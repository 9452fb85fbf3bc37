package watch.richface.shared.fit;

/**
 * Calories (kcal) expended in one day.
 */
public class CaloriesData {

    private float calories;

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }
}
