/*
 * Binds the common dialog's content text and its cancel and confirm buttons to the fragment's
 * fields, and routes both buttons' clicks to the fragment's onViewClicked. The constructor does
 * all the lookups and wiring at once. unbind undoes them and may be called only once. The two
 * button views are kept in fields so unbind can detach their listeners after the fragment's
 * references have been cleared.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class CommonDialogFragment_ViewBinding implements Unbinder {
    private CommonDialogFragment target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public CommonDialogFragment_ViewBinding(final CommonDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView variants throw if the id is missing from the source layout, so a layout
        // without any of these three views fails at bind time.
        target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener drops clicks that arrive right after another, so a double tap
        // on the button reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonDialogFragment target = this.target;
        // A null target means unbind already ran, so a second call fails instead of touching views
        // that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDialogContent = null;
        target.tvCancel = null;
        target.tvConfirm = null;

        // Detaching the listeners stops the views from keeping the anonymous listener, and through
        // it the fragment, reachable.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
