package com.today.step.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the step library's date helper: the current time as text.
 */
public class DateUtils {

    /**
     * Now, formatted with the given pattern, for example "yyyy/MM/dd".
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
