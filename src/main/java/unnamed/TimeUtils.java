package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    /**
     * Clock time shown on the early-rising screen.
     */
    public static final String TIME_FORMAT = "HH:mm";
    /**
     * A calendar day, as stored for daily clock-ins. DATE_PATTERN is the same pattern under the
     * name other callers use.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_PATTERN = DATE_FORMAT;
    /**
     * Bed and wake times shown on the sleep screen.
     */
    public static final String DISPLAY_FORMAT = "HH:mm";
    /**
     * The text the sleep pickers build: "y-M-d  HH:mm", with two spaces.
     */
    public static final String PICKER_FORMAT = "y-M-d  HH:mm";

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Seconds as "mm:ss"; minutes go past 59 when needed.
     */
    public static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Same as formatTime(int), under the name the clock-in screen uses.
     */
    public static String formatCountdown(int seconds) {
        return formatTime(seconds);
    }

    /**
     * Seconds as "HH:mm:ss".
     */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Seconds as "X小时Y分钟".
     */
    public static String formatHoursMinutes(int seconds) {
        return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟";
    }

    /**
     * Same as formatTime(long, String), under the name other callers use.
     */
    public static String formatDate(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return formatTime(date.getTime(), pattern);
    }

    /**
     * A day as "M/d", for chart labels.
     */
    public static String formatShortDate(Date date) {
        return formatDate(date, "M/d");
    }

    /**
     * The date the text gives in the pattern, or null when it gives none.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Same as parseDate, under the name other callers use.
     */
    public static Date parse(String text, String pattern) {
        return parseDate(text, pattern);
    }

    /**
     * Whole calendar days from the first date to the second. Without a first date there is no
     * day to count from, and the gap counts as endless.
     */
    public static long daysBetween(Date from, Date to) {
        if (from == null) {
            return Long.MAX_VALUE;
        }
        return TimeUnit.MILLISECONDS.toDays(startOfDay(to) - startOfDay(from) + TimeUnit.HOURS.toMillis(12));
    }

    /**
     * Same as daysBetween, under the name other callers use.
     */
    public static long diffDays(Date from, Date to) {
        return daysBetween(from, to);
    }

    /**
     * Midnight at the end of today: the latest bedtime the sleep screen accepts.
     */
    public static long getLimitTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(new Date()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
