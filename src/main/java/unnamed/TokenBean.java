package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The token endpoint's data: the token, its lifetime in seconds, the user and the device id it was issued for.
 */
public class TokenBean {
    private String token;
    @SerializedName("expires_in")
    private long expiresIn;
    private String uid;
    @SerializedName("user_type")
    private int userType;
    @SerializedName("device_id")
    private String deviceId;

    public String getToken() {
        return token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getUid() {
        return uid;
    }

    public int getUserType() {
        return userType;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
