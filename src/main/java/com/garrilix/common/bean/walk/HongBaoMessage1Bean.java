package com.garrilix.common.bean.walk;

/**
 * Chat message shown on the left side: the sender's avatar URL (touxiang), name and text.
 */
public class HongBaoMessage1Bean {
    private String touxiang;
    private String name;
    private String msg;

    public String getTouxiang() {
        return touxiang;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }
}
