package unnamed;

import android.text.TextUtils;

import com.garrilix.common.bean.walk.RewardVideoBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a path of the API off the main thread and hands the envelope's data, parsed with Gson, to a
 * ResultCallback on the main thread. extra carries the query as "key=value&key=value".
 */
public class RequestHelper {

    public interface ResultCallback<T> {

        void onSuccess(T data, int code, String message);

        void onFailure(boolean isCache, int code, String message);
    }

    /**
     * Any path; the data comes back as Gson's plain objects (maps, lists, strings, numbers).
     * requestType goes with the query as "type".
     */
    public void getData(String url, String extra, String requestType, ResultCallback<Object> callback) {
        Map<String, String> params = params(extra);
        if (!TextUtils.isEmpty(requestType)) {
            params.put("type", requestType);
        }
        request(url, params, Object.class, callback);
    }

    public void getRewardVideo(String url, String extra, ResultCallback<RewardVideoBean> callback) {
        request(url, params(extra), RewardVideoBean.class, callback);
    }

    /**
     * The records come back as Gson's plain objects.
     */
    public void getRecords(String url, String extra, ResultCallback callback) {
        request(url, params(extra), Object.class, callback);
    }

    private static Map<String, String> params(String extra) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(extra)) {
            for (String pair : extra.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    private static <T> void request(String url, Map<String, String> params, final Class<T> type,
                                    final ResultCallback<T> callback) {
        ApiManager.getInstance().getApi().call(url, params, new ApiService.Callback() {
            @Override
            public void onSuccess(String dataJson) {
                T data;
                try {
                    data = new Gson().fromJson(dataJson, type);
                } catch (RuntimeException e) {
                    callback.onFailure(false, -1, e.getMessage());
                    return;
                }
                callback.onSuccess(data, 0, "success");
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(false, code, msg);
            }
        });
    }
}
