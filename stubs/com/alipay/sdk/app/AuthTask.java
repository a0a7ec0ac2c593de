package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay sign-in service (not served). It cannot sign anyone in: every call
 * answers as a sign-in the user cancelled (resultStatus 6001, empty result).
 */
public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * Blocking call; runs off the main thread.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
