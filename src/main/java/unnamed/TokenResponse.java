/*
 * A token response that adds a device ID, which saveToken stores under "did".
 */
package unnamed;

public class TokenResponse extends BaseResponse<TokenBean> {

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
