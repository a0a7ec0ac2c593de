// Stand-in for the step library's distance and calorie figures for a step count.
package com.today.step.lib;

public class u10ba {
    // Stride length in metres and body weight in kg of an average adult.
    private static final double STRIDE = 0.7;
    private static final double WEIGHT = 60;

    /**
     * Distance in metres.
     */
    public static double ᖁ(int steps) {
        return steps * STRIDE;
    }

    /**
     * Calories in kcal: weight (kg) x distance (km) x 1.036.
     */
    public static double ԡ(int steps) {
        return WEIGHT * ᖁ(steps) / 1000 * 1.036;
    }
}
