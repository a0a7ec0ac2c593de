/*
 * Adapts RequestHelper's result callbacks to a DataCallback. loadData starts a request with this
 * object as the listener. On success the message is dropped before forwarding; on failure the
 * isCache flag is dropped.
 */
package unnamed;

public class GenericRequestModel implements RequestHelper.ResultCallback<Object> {

    private RequestHelper request = new RequestHelper();

    private DataCallback<Object> callback = null;

    @Override
    public void onSuccess(Object data, int code, String message) {
        if (callback != null) {
            callback.onSuccess(data, code);
        }
    }

    @Override
    public void onFailure(boolean isCache, int code, String message) {
        if (callback != null) {
            callback.onFailure(message, code);
        }

    }

    public void loadData(String url, String extra, String requestType) {
        if (request != null) {
            request.getData(url, extra, requestType, this);
        }
    }

    public GenericRequestModel(DataCallback<Object> callback) {
        this.callback = callback;
    }
}
