/*
 * Reuses the re-agreement dialog's button wiring and callback with a different layout, and fills
 * its title and content from an AgreementBean. The bean must be handed over through showDialog
 * before the view is created.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.garrilix.common.bean.AgreementBean;
import com.garrilix.ydyb.R;

/**
 * Shows the user agreement with the re-agreement dialog's accept and decline buttons; it cannot
 * be cancelled, so it closes only through one of them.
 */
public class UserAgreementDialogFragment extends UserReAgreementDialogFragment {
    /**
     * Kept only in this field, not in the arguments, so a fragment recreated by the system has it
     * null and keeps the layout's own texts.
     */
    private AgreementBean agreementBean;

    public static UserAgreementDialogFragment newInstance() {
        return new UserAgreementDialogFragment();
    }

    /**
     * Stores the bean first so that onCreateView, which runs after show, can read it.
     */
    public void showDialog(FragmentManager manager, String tag, AgreementBean agreementBean) {
        this.agreementBean = agreementBean;
        show(manager, tag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_agreement;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent inflates getLayoutId and wires agreeTv and disagreeTv, so
        // dialog_user_agreement must hold those ids as well as titleTv and contentTv.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        TextView titleTv = rootView.findViewById(R.id.titleTv);
        TextView contentTv = rootView.findViewById(R.id.contentTv);
        if (agreementBean != null) {
            titleTv.setText(agreementBean.getTitle());
            contentTv.setText(agreementBean.getContent());
        }
        return rootView;
    }
}
