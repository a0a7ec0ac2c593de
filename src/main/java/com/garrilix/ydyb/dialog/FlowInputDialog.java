/*
 * Bottom dialog that asks for a data-plan allowance. Tapping the confirm view parses the typed
 * text with DurationUtils.parseFlow and checks it. A positive value goes to the optional listener
 * and the dialog closes. Tapping the root view only closes it.
 */
package com.garrilix.ydyb.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garrilix.ydyb.R;

import com.garrilix.walk.utils.DurationUtils;
import unnamed.ToastUtils;

/**
 * 套餐流量设置
 */
public class FlowInputDialog extends BottomDialog implements View.OnClickListener {

    private OnFlowConfirmListener listener;
    /**
     * Set in bindContentView while the superclass constructor runs; it has no initializer so that
     * assignment is kept.
     */
    private EditText flowInput;

    public void setListener(OnFlowConfirmListener listener) {
        this.listener = listener;
    }

    public FlowInputDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.openSettingTv) {
            Editable text = flowInput.getText();
            // Empty text gets a toast and the dialog stays open so the user can correct it.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show("请输入套餐流量！");
                return;
            }
            float flow = DurationUtils.parseFlow(text.toString());
            // Zero and negative results are rejected the same way, so the listener only ever sees
            // a flow above 0.
            if (flow <= 0) {
                ToastUtils.show("请输入大于0的套餐流量！");
                return;
            }
            // With no listener set, a valid value is dropped but the dialog still dismisses.
            if (listener != null) {
                listener.onConfirm(flow);
            }
            dismiss();

        } else if (id == R.id.rootView) {
            dismiss();
        }
    }

    @Override
    public void bindContentView(View view) {
        // Super installs the slide animation and content view before the child views are looked
        // up.
        super.bindContentView(view);
        View openSettingTv = view.findViewById(R.id.openSettingTv);
        flowInput = view.findViewById(R.id.flowInputEt);
        View rootView = view.findViewById(R.id.rootView);
        openSettingTv.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_flow_total, null);
    }

    public interface OnFlowConfirmListener {
        void onConfirm(float flow);
    }
}
