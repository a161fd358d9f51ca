/*
 * Fills the fragment's five annotated view fields by looking up each id in the given root view,
 * failing if a view is missing or has the wrong type. unbind nulls those fields again and drops
 * the fragment reference. A second unbind throws IllegalStateException because the reference is
 * already cleared.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import xindong.beauty.app.R;

public class VoiceChatOrderDialogFragment_ViewBinding implements Unbinder {
    private VoiceChatOrderDialogFragment target;

    @UiThread
    public VoiceChatOrderDialogFragment_ViewBinding(VoiceChatOrderDialogFragment target, View source) {
        this.target = target;

        // The description string names the field in the error raised when that id is absent from
        // source.
        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
        target.flexBoxLayout = Utils.findRequiredViewAsType(source, R.id.flexBoxLayout, "field 'flexBoxLayout'", FlexboxLayout.class);
        target.tvFreeIntro = Utils.findRequiredViewAsType(source, R.id.tv_free_intro, "field 'tvFreeIntro'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceChatOrderDialogFragment target = this.target;
        // target is null only after an earlier unbind, which makes a repeated call an error
        // instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etText = null;
        target.flexBoxLayout = null;
        target.tvFreeIntro = null;
        target.tvSubmit = null;
        target.tvInputInfo = null;
    }
}
