/*
 * Wires CommunityDetailActivity to its list, refresh layout and header views, and sends clicks on
 * the back button, right menu, voice icon and input area to one onViewClicked(View) handler. Each
 * clickable view is kept in its own field so that unbind can detach its listener after nulling the
 * activity's fields. unbind throws if it is called a second time.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
  private CommunityDetailActivity target;

  /**
   * viewBack, viewRightMenu, viewVoice and viewInput hold the clicked views only so that unbind
   * can remove their listeners.
   */
  private View viewBack;

  private View viewRightMenu;

  private View viewVoice;

  private View viewInput;

  @UiThread
  public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_btn_back, "field 'rlBtnBack' and method 'onViewClicked'");
    target.rlBtnBack = Utils.castView(view, R.id.rl_btn_back, "field 'rlBtnBack'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners pass the clicked view to the same handler, and that view is the only
        // thing that tells the four sources apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_right_menu, "field 'layoutRightMenu' and method 'onViewClicked'");
    target.layoutRightMenu = Utils.castView(view, R.id.layout_right_menu, "field 'layoutRightMenu'", LinearLayout.class);
    viewRightMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_input has no activity field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.layout_input, "method 'onViewClicked'");
    viewInput = view;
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
    CommunityDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.rlBtnBack = null;
    target.layoutRightMenu = null;
    target.ivVoice = null;

    // Listeners are cleared through the kept views because the activity fields are already null,
    // and layout_input never had a field at all.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightMenu.setOnClickListener(null);
    viewRightMenu = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewInput.setOnClickListener(null);
    viewInput = null;
  }
}
