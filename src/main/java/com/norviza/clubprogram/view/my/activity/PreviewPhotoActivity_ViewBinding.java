/*
 * Connects PreviewPhotoActivity's pager, indicator text, delete button and back button fields to
 * views found by id in the given root view, each checked against its expected type. unbind clears
 * the activity reference before nulling the fields, so a repeated call throws
 * IllegalStateException.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcw.library.imagepicker.view.HackyViewPager;

import xindong.beauty.app.R;

public class PreviewPhotoActivity_ViewBinding implements Unbinder {
    private PreviewPhotoActivity activity;

    @UiThread
    public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity activity, View source) {
        this.activity = activity;
        activity.vpPreview = Utils.findRequiredViewAsType(source, R.id.vp_dynamic_preview, "field 'vpPreview'", HackyViewPager.class);
        activity.tvPicListInfo = Utils.findRequiredViewAsType(source, R.id.tv_pic_list_info, "field 'tvPicListInfo'", TextView.class);
        activity.ivDynamicPicListDelete = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_pic_list_delete, "field 'ivDynamicPicListDelete'", ImageView.class);
        activity.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PreviewPhotoActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.vpPreview = null;
        target.tvPicListInfo = null;
        target.ivDynamicPicListDelete = null;
        target.imageBack = null;
    }
}
