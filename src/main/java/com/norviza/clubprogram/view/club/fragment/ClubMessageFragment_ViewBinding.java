/*
 * Connects a ClubMessageFragment to the views of its inflated layout. The constructor looks up
 * each required id under source, casts it to the field's widget type and stores it on the
 * fragment. For six clickable views it also installs a listener that forwards the click to the
 * fragment's onViewClicked. Those clickable views are kept in this object's own fields so that
 * unbind can later detach their listeners. The constructor runs once on the UI thread after the
 * layout exists, and unbind can succeed only once: it clears the fragment's fields and this
 * binding's references.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.easemob.widget.EaseConversationList;

import xindong.beauty.app.R;

public class ClubMessageFragment_ViewBinding implements Unbinder {
  private ClubMessageFragment target;

  /**
   * Each view* field holds a view that received a click listener, only so that unbind can remove
   * it; viewTvSystem and viewTvService are the only references to those two views, since the
   * fragment has no fields for them.
   */
  private View viewTvOpenNotice;

  private View viewImNoticeHide;

  private View viewLayoutOrder;

  private View viewLayoutInteract;

  private View viewTvSystem;

  private View viewTvService;

  @UiThread
  public ClubMessageFragment_ViewBinding(final ClubMessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views breaks at binding time rather than later; one lookup serves both
    // the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_open_notice, "field 'tvOpenNotice' and method 'onViewClicked'");
    target.tvOpenNotice = Utils.castView(view, R.id.tv_open_notice, "field 'tvOpenNotice'", TextView.class);
    viewTvOpenNotice = view;
    // All six listeners call the same onViewClicked, which has to tell the sources apart by the
    // view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_notice_hide, "field 'imNoticeHide' and method 'onViewClicked'");
    target.imNoticeHide = Utils.castView(view, R.id.im_notice_hide, "field 'imNoticeHide'", ImageView.class);
    viewImNoticeHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling use the one-step find-and-cast, which fails the same way on a
    // missing id or a widget of another type.
    target.layoutOpenNotice = Utils.findRequiredViewAsType(source, R.id.layout_open_notice, "field 'layoutOpenNotice'", LinearLayout.class);
    target.conversationListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'conversationListView'", EaseConversationList.class);
    target.tvOrderUnreadNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_unread_number, "field 'tvOrderUnreadNumber'", TextView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_order, "field 'layoutOrder' and method 'onViewClicked'");
    target.layoutOrder = Utils.castView(view, R.id.layout_order, "field 'layoutOrder'", RelativeLayout.class);
    viewLayoutOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInteractUnreadNumber = Utils.findRequiredViewAsType(source, R.id.tv_interact_unread_number, "field 'tvInteractUnreadNumber'", TextView.class);
    target.tvSystemUnreadNumber = Utils.findRequiredViewAsType(source, R.id.tv_system_unread_number, "field 'tvSystemUnreadNumber'", TextView.class);
    target.tvServiceUnreadNumber = Utils.findRequiredViewAsType(source, R.id.tv_service_unread_number, "field 'tvServiceUnreadNumber'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_interact, "field 'layoutInteract' and method 'onViewClicked'");
    target.layoutInteract = Utils.castView(view, R.id.layout_interact, "field 'layoutInteract'", RelativeLayout.class);
    viewLayoutInteract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.layoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layoutService'", RelativeLayout.class);
    // tv_service and tv_system are bound for clicks only and never assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
    viewTvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system, "method 'onViewClicked'");
    viewTvSystem = view;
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
    ClubMessageFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws here instead of detaching
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, any fragment code that runs after unbind sees null views and has to
    // allow for that.
    target.tvOpenNotice = null;
    target.imNoticeHide = null;
    target.layoutOpenNotice = null;
    target.conversationListView = null;
    target.tvOrderUnreadNumber = null;
    target.layoutContainer = null;
    target.layoutOrder = null;
    target.tvInteractUnreadNumber = null;
    target.tvSystemUnreadNumber = null;
    target.tvServiceUnreadNumber = null;
    target.swipeLayout = null;
    target.ivOrder = null;
    target.layoutInteract = null;
    target.layoutNoData = null;
    target.layoutService = null;

    // Listeners are removed before the references are dropped, so the old views stop holding
    // anonymous listeners that capture the fragment.
    viewTvOpenNotice.setOnClickListener(null);
    viewTvOpenNotice = null;
    viewImNoticeHide.setOnClickListener(null);
    viewImNoticeHide = null;
    viewLayoutOrder.setOnClickListener(null);
    viewLayoutOrder = null;
    viewLayoutInteract.setOnClickListener(null);
    viewLayoutInteract = null;
    viewTvService.setOnClickListener(null);
    viewTvService = null;
    viewTvSystem.setOnClickListener(null);
    viewTvSystem = null;
  }
}
