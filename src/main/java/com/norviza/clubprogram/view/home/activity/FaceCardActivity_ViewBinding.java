/*
 * Connects a FaceCardActivity to its inflated layout. The constructor looks up each required view
 * by id, puts the typed ones into the activity's fields, and sends clicks on five of them to the
 * activity's onViewClicked. It keeps its own reference to every clicked view so that unbind can
 * detach those listeners later. unbind runs after the constructor and only once: it clears the
 * activity's fields and listeners, and a second call throws.
 */
package com.norviza.clubprogram.view.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.norviza.clubprogram.widget.RoundRectImageView;
import com.norviza.clubprogram.widget.SwitchButton;

import xindong.beauty.app.R;

public class FaceCardActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  private FaceCardActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners. The back button and
   * the hint icon have no activity field, so these are the only references to them.
   */
  private View viewImUserFace;

  private View viewImVideoPlay;

  private View viewTvConfirm;

  private View viewRlBtnBack;

  private View viewIvHideCardHint;

  @UiThread
  public FaceCardActivity_ViewBinding(final FaceCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description text is what
    // that failure reports.
    view = Utils.findRequiredView(source, R.id.im_user_face, "field 'imUserFace' and method 'onViewClicked'");
    target.imUserFace = Utils.castView(view, R.id.im_user_face, "field 'imUserFace'", RoundRectImageView.class);
    viewImUserFace = view;
    // A DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_video_play, "field 'imVideoPlay' and method 'onViewClicked'");
    target.imVideoPlay = Utils.castView(view, R.id.im_video_play, "field 'imVideoPlay'", ImageView.class);
    viewImVideoPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view with no click handler is looked up and cast in one step, and no separate reference is
    // kept.
    target.tvFaceCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_face_card_desc, "field 'tvFaceCardDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchHideCard = Utils.findRequiredViewAsType(source, R.id.switch_hide_card, "field 'switchHideCard'", SwitchButton.class);
    target.layoutFaceCardErrormsg = Utils.findRequiredViewAsType(source, R.id.layout_face_card_errormsg, "field 'layoutFaceCardErrormsg'", LinearLayout.class);
    target.tvFaceCardErrormsg = Utils.findRequiredViewAsType(source, R.id.tv_face_card_errormsg, "field 'tvFaceCardErrormsg'", TextView.class);
    // The back button is only wired for clicks, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.rl_btn_back, "method 'onViewClicked'");
    viewRlBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide_card_hint, "method 'onViewClicked'");
    viewIvHideCardHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other four views, the hint icon calls the no-argument overload of
        // onViewClicked rather than the one taking the clicked view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceCardActivity target = this.target;
    // The first unbind cleared target, so a second call fails here rather than reaching the view
    // references, which by then are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imUserFace = null;
    target.imVideoPlay = null;
    target.tvFaceCardDesc = null;
    target.tvConfirm = null;
    target.switchHideCard = null;
    target.layoutFaceCardErrormsg = null;
    target.tvFaceCardErrormsg = null;

    // The listeners hold the activity as target, so removing them means the views no longer reach
    // it.
    viewImUserFace.setOnClickListener(null);
    viewImUserFace = null;
    viewImVideoPlay.setOnClickListener(null);
    viewImVideoPlay = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewRlBtnBack.setOnClickListener(null);
    viewRlBtnBack = null;
    viewIvHideCardHint.setOnClickListener(null);
    viewIvHideCardHint = null;
  }
}
