/*
 * Connects the dialog's layout to its fields and click handler. The constructor looks up each view
 * by id and stores it in the fragment. Three views get debounced listeners that all call
 * onViewClicked, which tells them apart by id. unbind reverses this by clearing fields and
 * listeners, and may run only once per binding.
 */
package com.norviza.clubprogram.view.community.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.widget.RoundRectImageView;

import xindong.beauty.app.R;

public class CommentDialogFragment_ViewBinding implements Unbinder {
    private CommentDialogFragment target;

    /**
     * Kept so unbind can remove the listeners. delete_photo has no field in the fragment, so this
     * is its only reference.
     */
    private View viewChoosePhoto;
    private View viewDeletePhoto;
    private View viewSend;

    @UiThread
    public CommentDialogFragment_ViewBinding(final CommentDialogFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups fail at once if the layout lacks the id or the view has another type,
        // instead of leaving a null field.
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RoundRectImageView.class);
        target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_choose_photo, "field 'ivChoosePhoto' and method 'onViewClicked'");
        target.ivChoosePhoto = Utils.castView(view, R.id.iv_choose_photo, "field 'ivChoosePhoto'", ImageView.class);
        viewChoosePhoto = view;
        // The debouncing listener ignores clicks that follow too quickly after one already
        // handled, so a double tap on send does not make two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
        // delete_photo is bound only for its click, which the fragment handles in the same
        // onViewClicked switch.
        view = Utils.findRequiredView(source, R.id.delete_photo, "method 'onViewClicked'");
        viewDeletePhoto = view;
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
        CommentDialogFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivPhoto = null;
        target.layoutPhoto = null;
        target.ivChoosePhoto = null;
        target.etContent = null;
        target.layoutInput = null;
        target.tvSend = null;
        target.tvInputInfo = null;

        // Removing the listeners means the views no longer reach the fragment through this binding
        // after unbinding.
        viewChoosePhoto.setOnClickListener(null);
        viewChoosePhoto = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewDeletePhoto.setOnClickListener(null);
        viewDeletePhoto = null;
    }
}
