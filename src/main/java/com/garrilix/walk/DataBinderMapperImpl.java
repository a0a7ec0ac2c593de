/*
 * Builds a binding for any of three layouts, but only when the root view's tag names that layout's
 * first variant. An unknown layout id returns null. The app-wide mapper then asks the next
 * package's mapper.
 */
package com.garrilix.walk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.databinding.AboutLayoutBindingImpl;
import com.garrilix.walk.databinding.DialogCloseCalendarConfirmBindingImpl;
import com.garrilix.walk.databinding.DialogNewerSignInBindingImpl;

/**
 * Maps this package's data-binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The tag is read once and compared against each layout's expected root tag.
        Object tag = view.getTag();
        if (layoutId == R.layout.about_layout) {
            if ("layout/about_layout_0".equals(tag)) {
                return new AboutLayoutBindingImpl(bindingComponent, view);
            }
        } else if (layoutId == R.layout.dialog_close_calendar_confirm) {
            if ("layout/dialog_close_calendar_confirm_0".equals(tag)) {
                return new DialogCloseCalendarConfirmBindingImpl(bindingComponent, view);
            }
        } else if (layoutId == R.layout.dialog_newer_sign_in) {
            if ("layout/dialog_newer_sign_in_0".equals(tag)) {
                return new DialogNewerSignInBindingImpl(bindingComponent, view);
            }
        } else {
            // Null, not an exception, because another package may own this layout id.
            return null;
        }
        // Reached only when the layout id is known but its tag differs, such as null or another
        // layout's tag.
        throw new IllegalArgumentException("The tag for this layout is invalid. Received: " + tag);
    }
}
