/*
 * Connects ClubCommonDialogFragment to its inflated layout. The constructor assigns the three
 * TextView fields. It registers debounced listeners on cancel and confirm that forward to
 * onViewClicked. unbind may run only once: it nulls the fields, detaches both listeners and drops
 * the target.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class ClubCommonDialogFragment_ViewBinding implements Unbinder {
    /**
     * Serves as the bound flag. It is set to null by unbind.
     */
    private ClubCommonDialogFragment target;

    private View cancelView;

    private View confirmView;

    @UiThread
    public ClubCommonDialogFragment_ViewBinding(ClubCommonDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
        // Each button is found once and used twice, cast into its field and given the click
        // listener. This way the field and the click source are always the same view.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // Debounced, so quick repeated taps on cancel do not call onViewClicked more than once per
        // tap burst.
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
        ClubCommonDialogFragment target = this.target;
        // Calling unbind a second time throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDialogContent = null;
        target.tvCancel = null;
        target.tvConfirm = null;

        // Removing the listeners keeps later taps from calling into the released fragment.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
