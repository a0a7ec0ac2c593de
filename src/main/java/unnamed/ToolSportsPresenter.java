package unnamed;

import com.garrilix.common.bean.walk.ToolSportsBean;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Asks the API's "sports" endpoint for the sports list and hands the parsed list, or the failure
 * with its code, to the callback on the main thread.
 */
public class ToolSportsPresenter {
    private final DataCallback<ToolSportsBean> callback;

    public ToolSportsPresenter(DataCallback<ToolSportsBean> callback) {
        this.callback = callback;
    }

    public void request(ApiService api) {
        api.call("sports", new HashMap<>(), new ApiService.Callback() {
            @Override
            public void onSuccess(String dataJson) {
                callback.onSuccess(new Gson().fromJson(dataJson, ToolSportsBean.class), 0);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(msg, code);
            }
        });
    }
}
