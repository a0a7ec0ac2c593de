package com.garrilix.common.bean;

/**
 * Posted on EventBus when the sign-in reminder check finds the reminder events; hasRemind tells
 * whether their reminders are set.
 */
public class SignCalendarRemindEvent {
    private boolean hasRemind;

    public SignCalendarRemindEvent(boolean hasRemind) {
        this.hasRemind = hasRemind;
    }

    public boolean isHasRemind() {
        return hasRemind;
    }
}
