/*
 * Connects the dialog's cancel and confirm views to its single click handler and disconnects them
 * on unbind. Both views are required, so a layout missing either id fails when the binding is
 * created. The debouncing listeners drop clicks that arrive in quick succession, which keeps a
 * double tap from calling onViewClicked twice.
 */
package com.norviza.clubprogram.view.fun.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class HoldPartyBalanceNotEnoughDialogFragment_ViewBinding implements Unbinder {
    private HoldPartyBalanceNotEnoughDialogFragment target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public HoldPartyBalanceNotEnoughDialogFragment_ViewBinding(HoldPartyBalanceNotEnoughDialogFragment target, View view) {
        this.target = target;
        View cancel = Utils.findRequiredView(view, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        View confirm = Utils.findRequiredView(view, R.id.tv_confirm, "method 'onViewClicked'");
        confirmView = confirm;
        confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of running again; the stored views are kept only so their
        // listeners can be removed here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
