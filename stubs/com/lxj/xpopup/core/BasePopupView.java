/*
 * Stand-in for the XPopup library's popup base (not served on Maven Central): the popup is shown
 * in a Dialog. show() builds the content once, runs onCreate() once, shows the dialog and applies
 * the popup size (initPopupContent()).
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    public Dialog dialog;
    /**
     * Main-thread handler for the popup's delayed work.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    private FrameLayout container;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /**
     * Gravity of the content in the popup.
     */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /**
     * Stores the inflated impl layout in the subclass's content field.
     */
    protected abstract void onContentInflated(View contentView);

    protected int getMaxWidth() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    public View getPopupContentView() {
        return container;
    }

    /**
     * Create hook: runs once, after the content is inflated and before the popup first shows.
     */
    protected void onCreate() {
    }

    /**
     * Applies the popup size: runs each time the popup shows, once the content is laid into the
     * window.
     */
    protected void initPopupContent() {
        int width = getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (getMaxWidth() > 0 && width > getMaxWidth()) {
            width = getMaxWidth();
        }
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = width;
        container.setLayoutParams(lp);
    }

    /**
     * Shows the popup.
     */
    public BasePopupView show() {
        if (!created) {
            container = new FrameLayout(getContext());
            addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, getContentGravity()));
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
            container.addView(content);
            onContentInflated(content);
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            created = true;
            onCreate();
        }
        dialog.setCancelable(dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.show();
        initPopupContent();
        return this;
    }

    /**
     * Dismisses the popup.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
