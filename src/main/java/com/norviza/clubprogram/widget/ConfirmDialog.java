package com.norviza.clubprogram.widget;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * The window of a consent-style DialogFragment. With cancelable false the back key and outside
 * touches leave it open; otherwise back closes it through its fragment, so the fragment goes too.
 */
public class ConfirmDialog extends Dialog {

    private final boolean cancelable;
    private DialogFragment fragment;

    public ConfirmDialog(@NonNull Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        this.cancelable = cancelable;
        setCanceledOnTouchOutside(cancelable);
    }

    public void setFragment(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        if (!cancelable) {
            return;
        }
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
