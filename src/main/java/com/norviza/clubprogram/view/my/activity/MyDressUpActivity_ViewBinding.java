/*
 * Connects MyDressUpActivity's annotated view fields to views inside a given root view. The
 * constructor looks up each view id with Utils.findRequiredViewAsType as the expected type and
 * stores it in the matching activity field. unbind releases the activity reference and nulls each
 * view field so the activity no longer holds the views. The id, field name and type on each line
 * must match the @BindView declarations in the activity.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.widget.AvatarFrameView;

import xindong.beauty.app.R;

public class MyDressUpActivity_ViewBinding implements Unbinder {
    private MyDressUpActivity activity;

    @UiThread
    public MyDressUpActivity_ViewBinding(MyDressUpActivity activity, View source) {
        this.activity = activity;
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        activity.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        activity.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        activity.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        activity.tvGoAndGet = Utils.findRequiredViewAsType(source, R.id.tv_go_and_get, "field 'tvGoAndGet'", TextView.class);
        activity.bottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'bottomLayout'", LinearLayout.class);
        activity.previewAvatarView = Utils.findRequiredViewAsType(source, R.id.view_avatar, "field 'previewAvatarView'", AvatarFrameView.class);
        activity.avatarDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_avatar_detail, "field 'avatarDetailTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyDressUpActivity target = activity;
        // activity is cleared before the fields, so a second unbind call finds null and throws
        // IllegalStateException instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.recyclerView = null;
        target.swipeLayout = null;
        target.tvPrice = null;
        target.tvDesc = null;
        target.tvGoAndGet = null;
        target.bottomLayout = null;
        target.previewAvatarView = null;
        target.avatarDetailTv = null;
    }
}
