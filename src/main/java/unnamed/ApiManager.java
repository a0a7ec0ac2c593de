package unnamed;

import com.garrilix.common.app.App;
import com.garrilix.ydyb.R;

/**
 * Holds the client of the app's API server. The server's base URL is a setting: AppConfig's
 * KEY_API_BASE_URL, else the string resource api_base_url.
 */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();
    private ApiService api;

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the client for the base URL set now, unless one is ready.
     */
    public synchronized void prepare() {
        if (api == null) {
            api = new ApiService(AppConfig.getString("KEY_API_BASE_URL", App.instance.getString(R.string.api_base_url)));
        }
    }

    /**
     * Drops the client, so the next call reads the base URL again.
     */
    public synchronized void reset() {
        api = null;
    }

    public synchronized ApiService getApi() {
        prepare();
        return api;
    }
}
