package com.garrilix.walk.utils;

public class DurationUtils {

    /**
     * A data-plan amount typed by the user; 0 when the text is not a number.
     */
    public static float parseFlow(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A sleep duration stored as "h.m" (minutes not padded, so "8.30" is 8 h 30 min and "0.5" is
     * 5 min) in hours.
     */
    public static float parseHours(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        String[] parts = text.split("\\.");
        float hours = Integer.parseInt(parts[0]);
        if (parts.length > 1) {
            hours += Integer.parseInt(parts[1]) / 60f;
        }
        return hours;
    }
}
