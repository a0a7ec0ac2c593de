/*
 * Stand-in for the XPopup library's centred popup (not served on Maven Central): the content
 * shows in the middle of the screen. contentView is the inflated impl layout.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

public abstract class CenterPopupView extends BasePopupView {

    protected View contentView;

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onContentInflated(View contentView) {
        this.contentView = contentView;
    }
}
