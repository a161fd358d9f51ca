/*
 * Binds the song order detail screen to a SongOrderDetailActivity: a back row, a list with
 * pull-to-refresh, a voice icon, a right-hand menu and an input area. Clicks on four of these go
 * to the activity's single onViewClicked, which receives the tapped view. unbind reverses the
 * binding once: it nulls the five activity fields and then detaches the four listeners.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

/** Generated-style binding of SongOrderDetailActivity (written by hand: ButterKnife's processor is not run). */
public class SongOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and a null here makes a second unbind throw.
   */
  private SongOrderDetailActivity target;

  private View viewRlBtnBack;

  private View viewIvVoice;

  private View viewLayoutRightMenu;

  /**
   * Bound for its click alone: the activity has no field for the input area, so this is the only
   * reference kept.
   */
  private View viewLayoutInput;

  @UiThread
  public SongOrderDetailActivity_ViewBinding(final SongOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_btn_back, "field 'rlBtnBack' and method 'onViewClicked'");
    target.rlBtnBack = Utils.castView(view, R.id.rl_btn_back, "field 'rlBtnBack'", LinearLayout.class);
    viewRlBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recycleView and refreshLayout only show data and get no listener; the casts require a
    // RecyclerView and a SwipeRefreshLayout at those ids.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    viewIvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_right_menu, "field 'layoutRightMenu' and method 'onViewClicked'");
    target.layoutRightMenu = Utils.castView(view, R.id.layout_right_menu, "field 'layoutRightMenu'", LinearLayout.class);
    viewLayoutRightMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No cast is made, since only the click on this layout is bound.
    view = Utils.findRequiredView(source, R.id.layout_input, "method 'onViewClicked'");
    viewLayoutInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SongOrderDetailActivity target = this.target;
    // Throws on a repeated call, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBtnBack = null;
    target.recycleView = null;
    target.refreshLayout = null;
    target.ivVoice = null;
    target.layoutRightMenu = null;

    // Detaching each listener drops the view's reference to the activity held by the anonymous
    // listener.
    viewRlBtnBack.setOnClickListener(null);
    viewRlBtnBack = null;
    viewIvVoice.setOnClickListener(null);
    viewIvVoice = null;
    viewLayoutRightMenu.setOnClickListener(null);
    viewLayoutRightMenu = null;
    viewLayoutInput.setOnClickListener(null);
    viewLayoutInput = null;
  }
}
