package unnamed;

/**
 * The SDK's hold on the API client.
 */
public class SdkNetworkManager {

    private static final SdkNetworkManager instance = new SdkNetworkManager();

    public static SdkNetworkManager getInstance() {
        return instance;
    }

    /**
     * Drops the API client, so the next request starts a new one.
     */
    public void release() {
        ApiManager.getInstance().reset();
    }
}
