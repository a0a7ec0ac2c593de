package com.garrilix.ydyb.dialog;

import android.content.Context;
import android.view.View;

import com.garrilix.ydyb.R;

/**
 * 设置流量
 */
public class SettingFlowDialog extends BottomDialog implements View.OnClickListener {

    private OnOpenListener listener;

    public void setListener(OnOpenListener listener) {
        this.listener = listener;
    }

    public SettingFlowDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.openSettingTv) {
            if (listener != null) {
                // The dialog dismisses whether or not a listener is set.
                listener.onOpen();
            }
            dismiss();

        } else if (id == R.id.rootView) {
            dismiss();
        }
    }

    @Override
    public void bindContentView(View view) {
        // Super must run first so the window animation and content are in place before the clicks
        // are wired.
        super.bindContentView(view);
        View openSettingTv = view.findViewById(R.id.openSettingTv);
        View rootView = view.findViewById(R.id.rootView);
        openSettingTv.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_setting_flow, null);
    }

    /**
     * Callback carries no data; the receiver decides what "open" does.
     */
    public interface OnOpenListener {
        void onOpen();
    }
}
