package unnamed;

public class SdkSettings {

    /**
     * Whether a new token also drops the cached ad slots.
     */
    public static boolean clearOnReset = true;
}
