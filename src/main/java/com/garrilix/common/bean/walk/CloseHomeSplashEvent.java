package com.garrilix.common.bean.walk;

/**
 * Posted on EventBus to the splash: type 1 fills its progress bar, any other type makes it leave.
 */
public class CloseHomeSplashEvent {
    private int type;

    public CloseHomeSplashEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
