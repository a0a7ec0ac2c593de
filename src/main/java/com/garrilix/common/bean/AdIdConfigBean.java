/*
 * Mirrors the server's ad config: an outer object with one aid_list entry that holds five slot ids
 * as strings, with field names kept in the keys' snake_case. Both classes are Serializable, so the
 * whole tree can be written out and read back as one value. Any id, or aid_list itself, stays null
 * when it was never set or filled.
 */
package com.garrilix.common.bean;

import java.io.Serializable;

/**
 * Ad slot ids from the server config; serialised into AppConfig by AdIdUtils.saveAdIdConfig.
 */
public class AdIdConfigBean implements Serializable {
    /**
     * Null until set or filled, so readers must check it before calling its getters.
     */
    private AidListBean aid_list;

    public AidListBean getAid_list() {
        return aid_list;
    }

    public void setAid_list(AidListBean aid_list) {
        this.aid_list = aid_list;
    }

    /**
     * A static nested class carries no hidden reference to an outer instance, so it serialises on
     * its own.
     */
    public static class AidListBean implements Serializable {
        private String reward_id;
        private String cqp_id;
        private String splash_id;
        private String cqp_hj_id;
        private String feed_id;

        public String getReward_id() {
            return reward_id;
        }

        public void setReward_id(String reward_id) {
            this.reward_id = reward_id;
        }

        public String getCqp_id() {
            return cqp_id;
        }

        public void setCqp_id(String cqp_id) {
            this.cqp_id = cqp_id;
        }

        public String getSplash_id() {
            return splash_id;
        }

        public void setSplash_id(String splash_id) {
            this.splash_id = splash_id;
        }

        public String getCqp_hj_id() {
            return cqp_hj_id;
        }

        public void setCqp_hj_id(String cqp_hj_id) {
            this.cqp_hj_id = cqp_hj_id;
        }

        public String getFeed_id() {
            return feed_id;
        }

        public void setFeed_id(String feed_id) {
            this.feed_id = feed_id;
        }
    }
}
