/*
 * Stand-in for the data-binding runtime: binds an inflated data-binding layout to its binding
 * class through the app's DataBinderMapperImpl.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();
    private static DataBindingComponent defaultComponent;

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static void setDefaultComponent(DataBindingComponent component) {
        defaultComponent = component;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(component, view, layoutId);
    }

    /**
     * The binding of a view inflated from a data-binding layout: the one already made for it, or
     * a new one. Null when the view is not the root of such a layout.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            return null;
        }
        String name = ((String) tag).replaceFirst("^layout/", "").replaceFirst("_\\d+$", "");
        int layoutId = root.getResources().getIdentifier(name, "layout", root.getContext().getPackageName());
        return layoutId == 0 ? null : (T) bind(defaultComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        return (T) MAPPER.getDataBinder(component, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }
}
