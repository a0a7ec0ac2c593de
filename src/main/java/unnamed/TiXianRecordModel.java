/*
 * Loads records through RequestHelper.getRecords and delivers the list they contain to a
 * DataCallback. The raw callback is untyped, so onSuccess serializes the payload to JSON with Gson
 * and parses that into CzjlInfoBeanList.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.bean.walk.CzjlInfoBeanList;

/**
 * 资金提现记录
 */
public class TiXianRecordModel implements RequestHelper.ResultCallback {

    private DataCallback callback;

    private RequestHelper request;

    public TiXianRecordModel(DataCallback callback) {
        this.callback = callback;
        request = new RequestHelper();
    }

    public void loadRecords(String url, String extra) {
        if (request != null) {
            request.getRecords(url, extra, this);
        }
    }

    @Override
    public void onSuccess(Object data, int code, String message) {
        if (data == null) {
            return;
        }
        // The JSON round trip turns whatever object the request layer produced into the typed
        // bean; JSON keys that match no field are simply skipped, leaving fields null.
        Gson gson = new Gson();
        String json = gson.toJson(data);
        LogUtils.i("TiXianRecordModel", "json = " + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        CzjlInfoBeanList list = gson.fromJson(json, CzjlInfoBeanList.class);
        // Null data, an empty JSON string or a missing list all return without calling the
        // callback. Only getList() is delivered, not the wrapper.
        if (list == null || list.getList() == null) {
            return;
        }
        if (callback == null) return;
        callback.onSuccess(list.getList(), code);
    }

    @Override
    public void onFailure(boolean isCache, int code, String message) {
        if (callback == null) {
            return;
        }
        callback.onFailure(message, code);
    }
}
