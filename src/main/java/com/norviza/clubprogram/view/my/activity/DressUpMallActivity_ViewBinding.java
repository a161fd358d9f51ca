/*
 * Binds the ten views the avatar frame mall uses by id, checking each one's type, and clears them
 * on unbind. Only fields are set here. All click and refresh listeners are attached by the
 * activity in initView, which depends on these fields already being set.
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

public class DressUpMallActivity_ViewBinding implements Unbinder {
  private DressUpMallActivity target;

  @UiThread
  public DressUpMallActivity_ViewBinding(DressUpMallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view's class does not match, naming
    // the field in its message. A layout change that drops any of these ids therefore fails at
    // bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvGoAndGet = Utils.findRequiredViewAsType(source, R.id.tv_go_and_get, "field 'tvGoAndGet'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'bottomLayout'", LinearLayout.class);
    target.previewAvatarView = Utils.findRequiredViewAsType(source, R.id.view_avatar, "field 'previewAvatarView'", AvatarFrameView.class);
    target.avatarDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_avatar_detail, "field 'avatarDetailTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DressUpMallActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any access to these fields from the activity sees null.
    target.recyclerView = null;
    target.swipeLayout = null;
    target.tvPrice = null;
    target.tvDesc = null;
    target.tvSend = null;
    target.tvGoAndGet = null;
    target.tvRight = null;
    target.bottomLayout = null;
    target.previewAvatarView = null;
    target.avatarDetailTv = null;
  }
}
