package androidx.databinding;

import android.view.View;

/**
 * The app's binder mapper: asks the mapper of each package that has data-binding layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private final DataBinderMapper[] mappers = {
            new com.garrilix.walk.DataBinderMapperImpl(),
            new com.weldeza.home.DataBinderMapperImpl()
    };

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
