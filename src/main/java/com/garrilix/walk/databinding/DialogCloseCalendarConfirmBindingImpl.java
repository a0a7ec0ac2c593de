/*
 * Concrete binding for the close-calendar confirmation dialog that turns taps on three views into
 * calls on a CloseCalendarConfirmDialog.Callback. The constructor fills a six-slot view array,
 * keeps the image in slot 1, creates one ClickDispatcher per clickable view and marks the listener
 * flag dirty. executeBindings then attaches the dispatchers. onClick reads mCallback at tap time,
 * so a callback set later needs no listener rebinding. Two of the three views lead to onClose and
 * one to onConfirm.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;

import unnamed.ClickDispatcher;

public class DialogCloseCalendarConfirmBindingImpl extends DialogCloseCalendarConfirmBinding implements ClickDispatcher.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the title and content text views are found by id, in slots 4 and 5. Slots 0 to 3
        // are the views with binding expressions, which mapBindings places by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatImageView mboundView1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    private long mDirtyFlags = -1L;

    public DialogCloseCalendarConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogCloseCalendarConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes closeImage and slot 2 becomes confirmImage, following the parent's
        // parameter order rather than slot order.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (com.garrilix.common.widget.StrokeTextView) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.closeImage.setTag(null);
        this.confirmImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickDispatcher(this, 1);
        mCallback3 = new ClickDispatcher(this, 2);
        mCallback4 = new ClickDispatcher(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the flag for the fixed listener setup, while bit 0x1 tracks the callback
            // variable.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any variable id other than BR.callback is rejected by returning false.
        if (BR.callback == variableId) {
            setCallback((com.garrilix.walk.dialog.CloseCalendarConfirmDialog.Callback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change flagged while the bindings
            // run is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when 0x2 is set, that is, after invalidateAll. setCallback
        // sets only 0x1, which needs no work here because onClick reads mCallback when tapped; for
        // example, dirtyFlags of 0x1 attaches nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback2);
            this.closeImage.setOnClickListener(mCallback4);
            this.confirmImage.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garrilix.walk.dialog.CloseCalendarConfirmDialog.Callback callback = mCallback;
                boolean callbackJavaLangObjectNull = false;
                callbackJavaLangObjectNull = (callback != null);
                if (callbackJavaLangObjectNull) {
                    callback.onClose();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garrilix.walk.dialog.CloseCalendarConfirmDialog.Callback callback = mCallback;
                boolean callbackJavaLangObjectNull = false;
                callbackJavaLangObjectNull = (callback != null);
                if (callbackJavaLangObjectNull) {
                    callback.onConfirm();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.garrilix.walk.dialog.CloseCalendarConfirmDialog.Callback callback = mCallback;
                boolean callbackJavaLangObjectNull = false;
                callbackJavaLangObjectNull = (callback != null);
                if (callbackJavaLangObjectNull) {
                    callback.onClose();
                }
                break;
            }
        }
    }

    @Override
    public void setCallback(@Nullable com.garrilix.walk.dialog.CloseCalendarConfirmDialog.Callback Callback) {
        // The rebind scheduled here finds only bit 0x1 set, so it leaves the listeners as they
        // are; the new callback takes effect on the next tap.
        this.mCallback = Callback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): null
    flag mapping end*/
}
