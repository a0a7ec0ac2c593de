/*
 * Sends GET requests to the API server and turns its JSON envelope into a success or failure
 * callback. call queues work through ThreadUtils.execute, where get builds the URL from the base,
 * the path and the query parameters, then reads the whole body as UTF-8 and disconnects. The
 * envelope's code, msg and data are picked out and posted back with ThreadUtils.runOnUi.
 */
package unnamed;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Client of the app's API server. Each call is a GET of base URL + path with the params as query;
 * the server answers {"code":0,"msg":"...","data":...}. Calls run off the main thread and report
 * on it.
 */
public class ApiService {

    public interface Callback {
        /**
         * The answer's data as JSON text, for code 0.
         */
        void onSuccess(String dataJson);

        /**
         * The server's code and msg, or -1 and the error for a failed request.
         */
        void onFailure(int code, String msg);
    }

    private final String baseUrl;

    public ApiService(String baseUrl) {
        // Adding the slash only when it is missing lets a path be appended directly, so base "/v1"
        // and path "config" give "/v1/config".
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public void call(String path, Map<String, String> params, Callback callback) {
        ThreadUtils.execute(new UiTask() {
            @Override
            public void run() {
                int code;
                String msg;
                String data = null;
                try {
                    // Every failure here lands in the catch as code -1: a network error, a 4xx or
                    // 5xx status that makes getInputStream throw, a body that is not a JSON
                    // object, or a missing or non-numeric code.
                    JsonObject answer = JsonParser.parseString(get(path, params)).getAsJsonObject();
                    code = answer.get("code").getAsInt();
                    msg = answer.has("msg") ? answer.get("msg").getAsString() : "";
                    JsonElement element = answer.get("data");
                    // A missing data field becomes the text "null", which Gson parses back to null
                    // instead of failing.
                    data = element == null ? "null" : element.toString();
                } catch (Exception e) {
                    code = -1;
                    // String.valueOf keeps msg non-null, so an exception without a message gives
                    // the text "null".
                    msg = String.valueOf(e.getMessage());
                }
                // These effectively final copies let the UI task capture values that were assigned
                // in two branches.
                int resultCode = code;
                String resultMsg = msg;
                String resultData = data;
                ThreadUtils.runOnUi(new UiTask() {
                    @Override
                    public void run() {
                        if (resultCode == 0) {
                            callback.onSuccess(resultData);
                        } else {
                            callback.onFailure(resultCode, resultMsg);
                        }
                    }
                });
            }
        });
    }

    private String get(String path, Map<String, String> params) throws Exception {
        Uri.Builder builder = Uri.parse(baseUrl + path).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Disconnecting in finally releases the connection even when reading fails.
            connection.disconnect();
        }
    }
}
