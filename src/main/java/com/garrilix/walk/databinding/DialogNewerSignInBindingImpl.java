/*
 * Binding for the newer sign-in dialog layout. One walk of the view tree fills an 18-slot array,
 * and its entries are cast into the parent's typed view fields. The class also stores the callback
 * and position variables. No expressions are bound, so a binding pass only clears the dirty flag.
 * The mapper creates it once the root tag matches.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;

public class DialogNewerSignInBindingImpl extends DialogNewerSignInBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so ids start at
        // 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_content, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.animation_view, 3);
        sViewsWithIds.put(R.id.content_view, 4);
        sViewsWithIds.put(R.id.icon_image, 5);
        sViewsWithIds.put(R.id.tv_reward_name, 6);
        sViewsWithIds.put(R.id.iv_close, 7);
        sViewsWithIds.put(R.id.rv_sign_in_list, 8);
        sViewsWithIds.put(R.id.footer_layout, 9);
        sViewsWithIds.put(R.id.small_track_switch, 10);
        sViewsWithIds.put(R.id.extra_text1, 11);
        sViewsWithIds.put(R.id.tv_reward_button, 12);
        sViewsWithIds.put(R.id.extra_text2, 13);
        sViewsWithIds.put(R.id.extra_text3, 14);
        sViewsWithIds.put(R.id.extra_text4, 15);
        sViewsWithIds.put(R.id.extra_view1, 16);
        sViewsWithIds.put(R.id.extra_view2, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DialogNewerSignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root plus 17 id'd views. Adding a view needs a new put above and a larger
        // count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private DialogNewerSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. Views are passed in the order the super
        // constructor takes them, not in slot order.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (com.airbnb.lottie.LottieAnimationView) bindings[3]
                , (android.widget.FrameLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (android.widget.RelativeLayout) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (com.garrilix.common.widget.SmallTrackSwitch) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[17]
        );
        // Slot 0 is the layout's root FrameLayout, which has no id entry in the map above.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that the mapper checked; setRootTag then links the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the single flag dirty and schedules a pass, so executeBindings runs once after
        // creation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1L is the only flag, as the mapping below lists.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock the writers take, so a pass cannot clear the flags
            // mid-check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id, so callers can tell the variable is not in this layout.
        // A known id with the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.callback == variableId) {
            setCallback((com.garrilix.walk.dialog.NewerSignInDialog.Callback) variable);
        } else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCallback(@Nullable com.garrilix.walk.dialog.NewerSignInDialog.Callback Callback) {
        // Only stored for handlers to read; nothing is bound to it, so no rebind is requested.
        this.mCallback = Callback;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Stored as given, null included; no expression reads it.
        this.mPosition = Position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to apply, so clearing the flags ends the pass and hasPendingBindings turns
        // false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
