/*
 * A FrameLayout created from a context alone, for building in code.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 悬浮窗视图的基类，子类把自己的布局填充进来
 */
public class WindowView extends FrameLayout {
    public WindowView(Context context) {
        super(context);
    }
}
