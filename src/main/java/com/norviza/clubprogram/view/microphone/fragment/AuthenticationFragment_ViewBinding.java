/*
 * Connects the seven views of the verification-status layout to AuthenticationFragment's fields by
 * resource id, and unbind sets them back to null. No click listeners are set here; the fragment
 * attaches its own in initView.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class AuthenticationFragment_ViewBinding implements Unbinder {
    private AuthenticationFragment target;

    @UiThread
    public AuthenticationFragment_ViewBinding(AuthenticationFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, if the id is absent or the
        // view has a different type.
        target.statusBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_status_bar, "field 'statusBarLayout'", FrameLayout.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.imgFaceFailed = Utils.findRequiredViewAsType(source, R.id.img_face_failed_tip, "field 'imgFaceFailed'", ImageView.class);
        target.tvRealNameResult = Utils.findRequiredViewAsType(source, R.id.tv_real_name_result, "field 'tvRealNameResult'", TextView.class);
        target.tvFaceResult = Utils.findRequiredViewAsType(source, R.id.tv_face_result, "field 'tvFaceResult'", TextView.class);
        target.tvVoiceResult = Utils.findRequiredViewAsType(source, R.id.tv_voice_result, "field 'tvVoiceResult'", TextView.class);
        target.tvFaceFailedTip = Utils.findRequiredViewAsType(source, R.id.tv_face_failed_tip, "field 'tvFaceFailedTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthenticationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind call throw at the check above.
        this.target = null;

        target.statusBarLayout = null;
        target.tvIntro = null;
        target.imgFaceFailed = null;
        target.tvRealNameResult = null;
        target.tvFaceResult = null;
        target.tvVoiceResult = null;
        target.tvFaceFailedTip = null;
    }
}
