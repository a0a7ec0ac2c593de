/*
 * A process-wide singleton holding the SDK access token and user identity. loadLocalToken restores
 * token, expiry, user ID, user type and device ID from KeyValueStorage, then either accepts them
 * or calls requestToken. requestToken fetches a new token, and saveToken keeps it in memory and in
 * storage under short keys. afterTokenUpdate then resets ad state, caches, the network manager and
 * user info.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.proguard.by.KeyValueStorage;
import com.bytedance.sdk.dp.proguard.by.SdkLog;

public class TokenHelper {

    /**
     * Allows at most one automatic retry; it is reset only by loadLocalToken.
     */
    private int retryCount = 0;

    private KeyValueStorage storage;

    private String token;

    private long expireTime;

    private String userId;

    private int userType;

    /**
     * Runs after every token outcome. The ad cache is cleared only on success and only when
     * SdkSettings.clearOnReset is set, while ads are reloaded in every case.
     */
    private void afterTokenUpdate(boolean hasToken) {
        AdDataHelper.updateAdStatus(hasToken);
        SdkCacheManager.clearCache();
        SdkNetworkManager.getInstance().release();
        UserInfoManager.getInstance().clear();
        if (hasToken && SdkSettings.clearOnReset) {
            AdDataHelper.clearAdCache();
        }
        AdDataHelper.reloadAds();
    }

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile TokenHelper instance;

    private TokenHelper() {
        storage = StorageManager.get();
    }

    public static TokenHelper getInstance() {
        if (instance == null) {
            synchronized (TokenHelper.class) {
                if (instance == null) {
                    instance = new TokenHelper();
                }
            }
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void saveToken(TokenResponse response) {
        if (response == null) {
            return;
        }
        // Expects getData() to be non-null.
        TokenBean data = response.getData();
        token = data.getToken();
        // getExpiresIn() is treated as seconds, so 7200 becomes now + 7,200,000 ms.
        expireTime = System.currentTimeMillis() + data.getExpiresIn() * 1000L;
        userId = data.getUid();
        userType = data.getUserType();
        storage.putString("tk", token);
        storage.putLong("ti", expireTime);
        storage.putString("uid", userId);
        storage.putInt("ut", userType);
        storage.putString("did", response.getDeviceId());
    }

    public void requestToken() {
        TokenRequestManager.getInstance().fetchToken(new RequestCallback<TokenResponse>() {
            @Override
            public void onSuccess(TokenResponse token) {
                SdkLog.d("TokenHelper", "token success from server");
                saveToken(token);
                afterTokenUpdate(true);
            }

            @Override
            public void onFailure(int code, String msg, @Nullable TokenResponse cache) {
                SdkLog.d("TokenHelper", "token failure: " + code + ", " + msg);
                // Only code 1 is retried, and only once: the first such failure sets retryCount to
                // 1 and calls requestToken again, and a second failure goes to
                // afterTokenUpdate(false). The cache argument is never used.
                if (code == 1 && retryCount < 1) {
                    retryCount++;
                    requestToken();
                } else {
                    afterTokenUpdate(false);
                }
            }
        });
    }

    public String getToken() {
        // Falls back to the stored "tk" value without checking it against the stored expiry.
        if (TextUtils.isEmpty(token)) {
            token = storage.getString("tk", null);
        }
        return token;
    }

    public int getUserType() {
        return userType;
    }

    public void loadLocalToken() {
        retryCount = 0;
        String localToken = storage.getString("tk", null);
        long localExpireTime = storage.getLong("ti", 0L);
        userId = storage.getString("uid");
        userType = storage.getInt("ut");
        String localDeviceId = storage.getString("did");
        // The stored token is kept in memory only while it has not yet expired.
        if (!TextUtils.isEmpty(localToken) && localExpireTime >= System.currentTimeMillis()) {
            token = localToken;
            expireTime = localExpireTime;
        }
        // The local token is reused only when more than 7 days (604,800,000 ms) remain and the
        // stored device ID is non-null and starts with neither "ouid_" nor "uuid_". A token with 3
        // days left is loaded above but still triggers requestToken.
        if (!TextUtils.isEmpty(localToken) && localExpireTime - 7 * 24 * 60 * 60 * 1000
                > System.currentTimeMillis()) {
            if (localDeviceId == null
                    || localDeviceId.startsWith("ouid_")
                    || localDeviceId.startsWith("uuid_")) {
                requestToken();
            } else {
                SdkLog.d("TokenHelper", "token success from local");
                afterTokenUpdate(true);
            }
        } else {
            requestToken();
        }
    }
}
