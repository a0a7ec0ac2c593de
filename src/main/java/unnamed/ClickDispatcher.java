package unnamed;

import android.view.View;

/**
 * Click listener of a binding: hands each click to the binding's handler with the source id it
 * was built with.
 */
public final class ClickDispatcher implements View.OnClickListener {
    final ClickHandler mListener;
    final int mSourceId;

    public ClickDispatcher(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View callbackArg_0);
    }
}
