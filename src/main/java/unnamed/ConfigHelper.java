package unnamed;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Requests the app config from the server and keeps the answer in the static config. The listener
 * hears onSuccess, or onFail with the server's message ("exit", "reLoad", ...).
 */
public class ConfigHelper {

    /**
     * The last config the server answered; all defaults until then.
     */
    public static ConfigBean config = new ConfigBean();

    private MessageListener listener;

    public ConfigHelper(MessageListener listener) {
        this.listener = listener;
    }

    public void request() {
        ApiManager.getInstance().getApi().call("config", new HashMap<String, String>(), new ApiService.Callback() {
            @Override
            public void onSuccess(String dataJson) {
                ConfigBean bean = new Gson().fromJson(dataJson, ConfigBean.class);
                if (bean != null) {
                    config = bean;
                    // The splash reads the main-screen choice from here: 1 MainActivity, else HomeActivity.
                    AppConfig.INSTANCE.putInt("KEY_TO_MAIN_ACTIVITY", bean.main_type);
                }
                if (listener != null) {
                    listener.onSuccess(0, "");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (listener != null) {
                    listener.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Drops the listener, so an answer arriving after its screen is gone reaches nobody.
     */
    public void release() {
        listener = null;
    }

    public static class ConfigBean {
        private int is_show_real;
        private boolean newConfig;
        private boolean store_kp_switch;
        private int main_type = 1;

        public boolean isNewConfig() {
            return newConfig;
        }

        public int getIs_show_real() {
            return is_show_real;
        }

        public void setIs_show_real(int is_show_real) {
            this.is_show_real = is_show_real;
        }

        public boolean isStoreKpSwitch() {
            return store_kp_switch;
        }
    }
}
