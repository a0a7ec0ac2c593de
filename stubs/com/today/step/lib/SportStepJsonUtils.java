// Stand-in for the step library's distance and calorie figures for a step count.
package com.today.step.lib;

public class SportStepJsonUtils {
    // Stride length in metres and body weight in kg of an average adult.
    private static final double STRIDE = 0.7;
    private static final double WEIGHT = 60;

    /**
     * Distance in metres.
     */
    public static double getDistanceByStep(int steps) {
        return steps * STRIDE;
    }

    /**
     * Calories in kcal: weight (kg) x distance (km) x 1.036.
     */
    public static double getCalorieByStep(int steps) {
        return WEIGHT * getDistanceByStep(steps) / 1000 * 1.036;
    }
}
