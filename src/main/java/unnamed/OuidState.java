package unnamed;

/**
 * OUID state: initialized once OuidUtils.init has run, ready when the id was made.
 */
public class OuidState {

    public static boolean initialized = false;

    public static boolean ready = false;
}
