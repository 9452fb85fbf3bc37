/*
 * Stand-in for play-services-fitness' Value: one field's value of a data point, an int, a float or
 * an activity name (the library keeps activities as ints; their names are what callers see).
 */
package com.google.android.gms.fitness.data;

public final class Value {

    private int intValue;
    private float floatValue;
    private String activity;

    Value() {
    }

    public int asInt() {
        return intValue;
    }

    public float asFloat() {
        return floatValue;
    }

    public String asActivity() {
        return activity;
    }

    public void setInt(int value) {
        intValue = value;
    }

    public void setFloat(float value) {
        floatValue = value;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}
