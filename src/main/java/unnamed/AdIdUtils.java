/*
 * Picks the ad slot ID string for reward, full-screen, cqp, splash, feed and banner ads. Most
 * getters first check AdConfigManager.config.isUseTestAd() and return a fixed test ID when it is
 * true. Otherwise they use the matching field of the cached AdIdConfigBean in adIdConfig. If the
 * bean, its aid_list or that field is missing or empty, they fall back to a fixed ID. The static
 * initializer restores adIdConfig from AppConfig under "AD_CACHE_CONFIG", and saveAdIdConfig
 * replaces and persists it. isOldUser and isMainActivityAdEnabled read AppConfig flags and log
 * them on every call.
 */
package unnamed;

import android.text.TextUtils;

import com.garrilix.common.bean.AdIdConfigBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

public class AdIdUtils {

    /**
     * These public values are reassigned in the static initializer below, which runs after these
     * field initializers, so code outside the class sees the assigned values rather than 0.
     */
    public static int adCodeFirst = 0;
    public static int adCodeSecond = 0;
    public static int adCodeThird = 0;
    /**
     * Overwritten in the static initializer, like the ad code fields above.
     */
    public static String cacheSalt = "";

    /**
     * Null until it is restored at class load or passed to saveAdIdConfig; the getters treat null,
     * a null aid_list or an empty field as "use the fixed fallback".
     */
    private static AdIdConfigBean adIdConfig = null;

    /**
     * Returns the test ID in test mode, otherwise the config's reward_id, otherwise a fixed
     * fallback that is the same on both isOldUser() branches.
     */
    public static String getRewardId() {
        if (AdConfigManager.config.isUseTestAd()) {
            return getRewardTestId();
        } else {
            if (adIdConfig == null
                    || adIdConfig.getAid_list() == null
                    || TextUtils.isEmpty(adIdConfig.getAid_list().getReward_id())) {
                if (isOldUser()) {
                    return "102361063";
                } else {
                    return "102361063";
                }
            } else {
                return adIdConfig.getAid_list().getReward_id();
            }
        }
    }

    /**
     * Only test mode yields a non-empty ID (getAltRewardTestId); in every other case the result is
     * an empty string.
     */
    public static String getRewardVideoIdOrEmpty() {
        if (AdConfigManager.config.isUseTestAd()) {
            return getAltRewardTestId();
        } else {
            if (isOldUser()) {
                return "";
            } else {
                return "";
            }
        }
    }

    /**
     * Returns an empty string on both branches, but isOldUser() is still called, so the flag is
     * read and logged.
     */
    public static String getEmptyId() {
        if (isOldUser()) {
            return "";
        } else {
            return "";
        }
    }

    /**
     * Unlike getFullScreenAdId, this also calls isMainActivityAdEnabled() and sometimes
     * isOldUser(), each of which reads and logs an AppConfig flag; every live branch returns the
     * same fixed ID.
     */
    public static String getFullScreenAdIdGuarded() {
        if (AdConfigManager.config.isUseTestAd()) {
            return getFullScreenTestId();
        } else {
            if (isMainActivityAdEnabled()) {
                return "888324569";
            } else {
                if (isOldUser()) {
                    return "888324569";
                } else {
                    return "888324569";
                }
            }
        }
    }

    /**
     * Same lookup order as getRewardId, applied to cqp_id with its own test and fallback IDs.
     */
    public static String getCqpId() {
        if (AdConfigManager.config.isUseTestAd()) {
            return getCqpTestId();
        } else {
            if (adIdConfig == null
                    || adIdConfig.getAid_list() == null
                    || TextUtils.isEmpty(adIdConfig.getAid_list().getCqp_id())) {
                if (isOldUser()) {
                    return "102360866";
                } else {
                    return "102360866";
                }
            } else {
                return adIdConfig.getAid_list().getCqp_id();
            }
        }
    }

    /**
     * Returns an empty string on both branches; getFallbackAdId delegates here.
     */
    public static String getEmptyAdId() {
        if (isOldUser()) {
            return "";
        } else {
            return "";
        }
    }

    /**
     * Same lookup order as getRewardId, applied to splash_id.
     */
    public static String getSplashId() {
        if (AdConfigManager.config.isUseTestAd()) {
            return getSplashTestId();
        } else {
            if (adIdConfig == null
                    || adIdConfig.getAid_list() == null
                    || TextUtils.isEmpty(adIdConfig.getAid_list().getSplash_id())) {
                if (isOldUser()) {
                    return "102361163";
                } else {
                    return "102361163";
                }
            } else {
                return adIdConfig.getAid_list().getSplash_id();
            }
        }
    }

    /**
     * The default of 1 means the switch counts as on when nothing is stored; any other stored
     * value, for example 0, turns it off.
     */
    public static boolean isMainActivityAdEnabled() {
        int toolSwitch = AppConfig.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        LogUtils.i("AdCodeIdUtils", "AdCodeUtils toolSwitch = " + toolSwitch);
        return toolSwitch == 1;
    }

    /**
     * Gives the same result as getSplashId but never calls isOldUser(), so that flag is neither
     * read nor logged.
     */
    public static String getSplashIdOnline() {
        if (AdConfigManager.config.isUseTestAd()) {
            return getSplashTestId();
        } else {
            if (adIdConfig == null
                    || adIdConfig.getAid_list() == null
                    || TextUtils.isEmpty(adIdConfig.getAid_list().getSplash_id())) {
                return "102361163";
            } else {
                return adIdConfig.getAid_list().getSplash_id();
            }
        }
    }

    /**
     * False when KEY_IS_OLD_USER has never been written.
     */
    public static boolean isOldUser() {
        boolean isOldUser = AppConfig.INSTANCE.getBoolean("KEY_IS_OLD_USER", false);
        LogUtils.i("AdCodeIdUtils", "AdCodeUtils isOldUser = " + isOldUser);
        return isOldUser;
    }

    /**
     * Ignores test mode: returns cqp_hj_id from the config or, failing that, the same fixed
     * fallback as getCqpId.
     */
    public static String getCqpHjId() {
        if (adIdConfig == null ||
                adIdConfig.getAid_list() == null
                || TextUtils.isEmpty(adIdConfig.getAid_list().getCqp_hj_id())) {
            if (isOldUser()) {
                return "102360866";
            } else {
                return "102360866";
            }
        } else {
            return adIdConfig.getAid_list().getCqp_hj_id();
        }
    }

    public static String getFallbackAdId() {
        return getEmptyAdId();
    }

    /**
     * A fixed ID that neither test mode nor the cached config affects.
     */
    public static String getBannerId() {
        return "5402077";
    }

    /**
     * Same lookup order as getRewardId, applied to feed_id.
     */
    public static String getFeedId() {
        if (AdConfigManager.config.isUseTestAd()) {
            return getFeedTestId();
        } else {
            if (adIdConfig == null
                    || adIdConfig.getAid_list() == null
                    || TextUtils.isEmpty(adIdConfig.getAid_list().getFeed_id())) {
                if (isOldUser()) {
                    return "102361349";
                } else {
                    return "102361349";
                }
            } else {
                return adIdConfig.getAid_list().getFeed_id();
            }
        }
    }

    /**
     * Returns the test ID or a fixed ID; the cached config plays no part here.
     */
    public static String getFullScreenAdId() {
        if (AdConfigManager.config.isUseTestAd()) {
            return getFullScreenTestId();
        } else {
            return "888324569";
        }
    }

    /**
     * adIdConfig is replaced before serializing, so the getters see the new IDs even if persisting
     * fails. The bean is written with Java serialization, Base64-encoded and stored, and the
     * static initializer reads it back on the next class load.
     */
    public static void saveAdIdConfig(AdIdConfigBean config) {
        adIdConfig = config;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteArrayOutputStream);
            out.writeObject(adIdConfig);
            String encoded = Base64.getEncoder().encodeToString(byteArrayOutputStream.toByteArray());

            AppConfig.putString("AD_CACHE_CONFIG", encoded);
        } catch (Exception e) {
            // Any failure, such as a bean that cannot be serialized, is only printed; the stored
            // copy keeps its previous value while adIdConfig already holds the new one.
            e.printStackTrace();
        }
    }

    static {
        // Runs once on class load and restores the last config saved by saveAdIdConfig, so the
        // getters can use its IDs before a new config arrives.
        try {
            String configStr = AppConfig.getString("AD_CACHE_CONFIG", "");
            // When nothing is stored, adIdConfig stays null and the getters use their fallback
            // IDs.
            if (!TextUtils.isEmpty(configStr)) {
                byte[] bytes = Base64.getDecoder().decode(configStr);
                ObjectInputStream oi = new ObjectInputStream(new ByteArrayInputStream(bytes));
                // A decode or cast failure is caught below and leaves adIdConfig null.
                adIdConfig = (AdIdConfigBean) oi.readObject();
                oi.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These assignments sit after the try/catch, so they run even when restoring the config
        // fails.
        cacheSalt = "YOUR_APP_KEY";
        adCodeFirst = 402623;
        adCodeSecond = 402621;
        adCodeThird = 402622;
    }

    /**
     * The getters return these fixed test IDs when isUseTestAd() is true.
     */
    public static String getCqpTestId() {
        return "102056582";
    }

    public static String getSplashTestId() {
        return "102056583";
    }

    public static String getRewardTestId() {
        return "102056578";
    }

    public static String getAltRewardTestId() {
        return "102055758";
    }

    public static String getFeedTestId() {
        return "102056527";
    }

    public static String getFullScreenTestId() {
        return "887765026";
    }
}
