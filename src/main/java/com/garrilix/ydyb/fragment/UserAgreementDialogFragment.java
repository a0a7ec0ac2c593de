package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garrilix.common.bean.AgreementBean;
import com.garrilix.ydyb.R;

import unnamed.DialogCallback;

/**
 * Shows the user agreement with an accept and a decline button; it cannot be cancelled, so it
 * closes only through one of them.
 */
public class UserAgreementDialogFragment extends DialogFragment {
    private DialogCallback callback;
    private AgreementBean agreementBean;

    public static UserAgreementDialogFragment newInstance() {
        return new UserAgreementDialogFragment();
    }

    public void showDialog(FragmentManager manager, String tag, AgreementBean agreementBean) {
        this.agreementBean = agreementBean;
        show(manager, tag);
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_user_agreement, container, false);
        TextView titleTv = rootView.findViewById(R.id.titleTv);
        TextView contentTv = rootView.findViewById(R.id.contentTv);
        if (agreementBean != null) {
            titleTv.setText(agreementBean.getTitle());
            contentTv.setText(agreementBean.getContent());
        }
        rootView.findViewById(R.id.agreeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onAgree();
                }
            }
        });
        rootView.findViewById(R.id.disagreeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onDisagree();
                }
            }
        });
        return rootView;
    }
}
