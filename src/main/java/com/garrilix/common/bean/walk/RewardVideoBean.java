package com.garrilix.common.bean.walk;

/**
 * The reward-video endpoint's data: how many videos are left today and the task's random string.
 */
public class RewardVideoBean {
    private int videoNum;
    private String randStr;

    public int getVideoNum() {
        return videoNum;
    }

    public String getRandStr() {
        return randStr;
    }
}
