package unnamed;

import com.garrilix.ad.msdk.presenter.AdManager;
import com.garrilix.common.app.App;

/**
 * Starts what waits for the user's consent to the agreement: the ad SDK.
 */
public class AppInitializer {

    public void init() {
        AdManager.init(App.instance);
    }
}
