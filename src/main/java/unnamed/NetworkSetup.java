package unnamed;

/**
 * Network setup for startup: readies the API client before the first request.
 */
public class NetworkSetup {

    public static void setup() {
        ApiManager.getInstance().prepare();
    }
}
