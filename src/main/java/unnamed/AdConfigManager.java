package unnamed;

/**
 * The ad settings in force; config.isUseTestAd() switches every slot to its test id.
 */
public class AdConfigManager {

    public static AdConfig config = new AdConfig();

    public static class AdConfig {
        private boolean useTestAd;

        public boolean isUseTestAd() {
            return useTestAd;
        }

        public void setUseTestAd(boolean useTestAd) {
            this.useTestAd = useTestAd;
        }
    }
}
