/*
 * A dialog with agree and disagree buttons that forwards the choice to a DialogCallback. Back and
 * outside taps do not close it. The layout comes from the overridable getLayoutId, so a subclass
 * can swap the layout and keep the same buttons and callback.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garrilix.ydyb.R;

import unnamed.DialogCallback;

/**
 * Asks again after the agreement was declined: accepting leads back to the agreement, declining
 * leaves the app. It cannot be cancelled.
 */
public class UserReAgreementDialogFragment extends DialogFragment {
    private DialogCallback callback;

    public static UserReAgreementDialogFragment newInstance() {
        return new UserReAgreementDialogFragment();
    }

    /**
     * False before the dialog is created and after it is gone, since getDialog is null then.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps then do not dismiss it, so the user has to pick one of the
        // two buttons.
        setCancelable(false);
    }

    /**
     * Hook for subclasses; whatever layout is returned must contain agreeTv and disagreeTv, or the
     * lookups below return null and setting the listeners throws.
     */
    protected int getLayoutId() {
        return R.layout.dialog_user_re_agreement;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        rootView.findViewById(R.id.agreeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies; without a callback a tap only closes the dialog.
                dismiss();
                if (callback != null) {
                    callback.onAgree();
                }
            }
        });
        rootView.findViewById(R.id.disagreeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as agree: close, then report the choice if a callback is set.
                dismiss();
                if (callback != null) {
                    callback.onDisagree();
                }
            }
        });
        return rootView;
    }
}
