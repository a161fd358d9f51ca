package com.norviza.clubprogram.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.norviza.clubprogram.base.LoadingHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base dialog: subclasses inflate their own view in onCreateView; onViewCreated binds the
 * ButterKnife fields, and onStart applies the outside-touch and full-screen choices.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected FragmentActivity activity;
    private Unbinder unbinder;
    private final LoadingHelper loading = new LoadingHelper();

    /** Return false to keep the dialog open on a touch outside it. */
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    /** Whether the dialog window fills the screen. */
    protected boolean isFullScreenDialog() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activity == null) {
            activity = getActivity();
        }
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // Only a "no" is applied: setCanceledOnTouchOutside(true) would also undo setCancelable(false).
        if (!isCancelableOnTouchOutside()) {
            dialog.setCanceledOnTouchOutside(false);
        }
        Window window = dialog.getWindow();
        if (isFullScreenDialog() && window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void showToast(String msg) {
        LoadingHelper.toast(getActivity(), msg);
    }

    public void showLoading(String msg) {
        loading.show(getActivity(), msg);
    }

    public void hideLoading() {
        loading.hide();
    }

    @Override
    public void onDestroyView() {
        loading.hide();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
