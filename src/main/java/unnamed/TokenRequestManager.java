package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.garrilix.common.app.AppGlobals;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Asks the API's token endpoint for this device's token. The device id is the OAID when the device
 * has one, else the OUID ("ouid_" prefix) once initialised, else a random id ("uuid_" prefix).
 */
public class TokenRequestManager {

    private static final TokenRequestManager instance = new TokenRequestManager();

    private final OaidHelper oaidHelper = new OaidHelper();

    public static TokenRequestManager getInstance() {
        return instance;
    }

    private String getDeviceId(Context context) {
        String oaid = oaidHelper.getOaid(context);
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        if (OuidState.initialized) {
            return "ouid_" + OuidUtils.getOuid(context);
        }
        return "uuid_" + UUID.randomUUID();
    }

    /**
     * The callback runs on the main thread.
     */
    public void fetchToken(final RequestCallback<TokenResponse> callback) {
        final String deviceId = getDeviceId(AppGlobals.context);
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        ApiManager.getInstance().getApi().call("token", params, new ApiService.Callback() {
            @Override
            public void onSuccess(String dataJson) {
                TokenBean bean = new Gson().fromJson(dataJson, TokenBean.class);
                if (bean == null) {
                    callback.onFailure(-1, "empty token data", null);
                    return;
                }
                TokenResponse response = new TokenResponse();
                response.setData(bean);
                response.setDeviceId(TextUtils.isEmpty(bean.getDeviceId()) ? deviceId : bean.getDeviceId());
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg, null);
            }
        });
    }
}
