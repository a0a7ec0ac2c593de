/*
 * Stand-in for the data-binding runtime: maps a layout id and its inflated root view to the
 * binding class generated for that layout.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /**
     * The binding for the view, or null when the layout is not one this mapper knows.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
