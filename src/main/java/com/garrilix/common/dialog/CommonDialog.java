package com.garrilix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A plain dialog around a content view the caller inflates.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setContentLayout(View view) {
        setContentView(view);
    }

    /**
     * Same as setContentLayout, under the name other callers use.
     */
    public void setCustomView(View view) {
        setContentLayout(view);
    }
}
