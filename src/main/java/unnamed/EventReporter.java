package unnamed;

/**
 * Reports page events (start, and end with the time the page was visible).
 */
public class EventReporter {

    public static final String EVENT_START = "EVENT_START";
    public static final String EVENT_END = "EVENT_END";

    public void send(String page, String event, String runtime) {
        LogUtils.d("EventReporter", page + " " + event + " " + runtime);
    }
}
