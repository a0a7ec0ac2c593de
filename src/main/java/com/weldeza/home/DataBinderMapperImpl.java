/*
 * Turns a layout id and its inflated root view into the binding object for one of the two
 * real-name dialogs. A lookup table maps resource ids to small local numbers, a switch picks the
 * binding class, and the root view's tag is checked to show the view came from that layout before
 * the binding is built.
 */
package com.weldeza.home;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldeza.home.databinding.DialogRealNameAuthBindingImpl;
import com.weldeza.home.databinding.DialogRealNameAuthCloseBindingImpl;

/**
 * Maps this package's data-binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_DIALOGREALNAMEAUTH = 1;

    private static final int LAYOUT_DIALOGREALNAMEAUTHCLOSE = 2;

    /**
     * Capacity of 2, one entry per layout below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_real_name_auth, LAYOUT_DIALOGREALNAMEAUTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_real_name_auth_close, LAYOUT_DIALOGREALNAMEAUTHCLOSE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown key, and the local numbers start at 1, so
        // only the two table layouts pass this check.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A root with no tag was not inflated for binding, so this fails at once.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_DIALOGREALNAMEAUTH: {
                    // The root tag has the form layout/<name>_0; any other tag throws rather than
                    // building a binding on the wrong views.
                    if ("layout/dialog_real_name_auth_0".equals(tag)) {
                        return new DialogRealNameAuthBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_real_name_auth is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGREALNAMEAUTHCLOSE: {
                    if ("layout/dialog_real_name_auth_close_0".equals(tag)) {
                        return new DialogRealNameAuthCloseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_real_name_auth_close is invalid. Received: " + tag);
                }
            }
        }
        // Layouts outside the table get null.
        return null;
    }
}
