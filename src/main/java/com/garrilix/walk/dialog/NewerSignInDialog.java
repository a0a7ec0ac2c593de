/*
 * Holds only an empty Callback interface, which the sign-in binding stores as a variable.
 */
package com.garrilix.walk.dialog;

/**
 * 新人签到弹窗
 */
public class NewerSignInDialog {

    public interface Callback {
    }
}
