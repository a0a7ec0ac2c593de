/*
 * Holds only the Callback interface with its two methods, onClose and onConfirm, for a caller to
 * implement.
 */
package com.garrilix.walk.dialog;

/**
 * 关闭日历提醒确认弹窗
 */
public class CloseCalendarConfirmDialog {

    public interface Callback {
        void onClose();

        void onConfirm();
    }
}
