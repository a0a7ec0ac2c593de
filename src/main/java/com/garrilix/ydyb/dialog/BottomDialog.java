/*
 * Base class for dialogs that slide in from the bottom of the screen. The constructor asks the
 * subclass for its view through createContentView and hands it to bindContentView. It then
 * stretches the window to the full screen width and anchors it to the bottom. Subclasses override
 * bindContentView to find their child views, calling super first.
 */
package com.garrilix.ydyb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garrilix.ydyb.R;

/**
 * 底部出现的弹出窗口
 */
public abstract class BottomDialog extends Dialog {

    BottomDialog(Context context) {
        super(context, R.style.Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both calls run inside the superclass constructor, before subclass field initializers. A
        // subclass field assigned in bindContentView must therefore have no initializer, or the
        // initializer would overwrite it once this constructor returns.
        bindContentView(createContentView());
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The width is the display width in pixels, so the dialog spans the screen edge to
            // edge.
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            params.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(params);
        }
    }

    public void bindContentView(View view) {
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.AnimBottom);
        }
        setContentView(view);
    }

    /**
     * 创建子类视图，在Dialog中绑定布局
     *
     * @return View
     */
    protected abstract View createContentView();
}
