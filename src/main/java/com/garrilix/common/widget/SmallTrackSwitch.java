/*
 * A SwitchCompat with only the constructor that layout inflation calls; the sign-in dialog layout
 * binds one.
 */
package com.garrilix.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * 小轨道开关
 */
public class SmallTrackSwitch extends SwitchCompat {
    public SmallTrackSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
