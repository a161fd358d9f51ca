/*
 * Connects CameraActivity's camera field for ButterKnife: the constructor finds R.id.jcameraview
 * in the source view and assigns it, failing if it is missing or has the wrong type. unbind clears
 * that field and the stored activity.
 */
package com.norviza.clubprogram.view.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;

import xindong.beauty.app.R;

public class CameraActivity_ViewBinding implements Unbinder {
    private CameraActivity target;

    @UiThread
    public CameraActivity_ViewBinding(CameraActivity target, View source) {
        this.target = target;

        target.jCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'jCameraView'", JCameraView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraActivity target = this.target;
        // target is set to null just below, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jCameraView = null;
    }
}
