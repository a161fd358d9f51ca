/*
 * Wires a reply dialog fragment to its inflated layout. It copies about thirty views into the
 * fragment's fields and routes clicks on thirteen of them to the fragment's single onViewClicked
 * handler. The constructor does all of this in one pass over the layout. It keeps each clickable
 * view in its own field, so it can detach the listener later. Four of the click targets (choose
 * voice, delete photo, bottom close, cancel) are kept only here and never stored on the fragment.
 * unbind undoes the work in reverse: it nulls the fragment's view fields, then removes and forgets
 * each listener. It is valid exactly once per instance.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.widget.RoundRectImageView;

import xindong.beauty.app.R;

/**
 * The fragment field doubles as the "still bound" flag, and the thirteen view fields exist only so
 * unbind can reach the views that carry listeners.
 */
public class OneClickAccostsReplyDialogFragment_ViewBinding implements Unbinder {
  /**
   * Target whose fields are filled in; it becomes null in unbind, which is how a second unbind is
   * detected.
   */
  private OneClickAccostsReplyDialogFragment fragment;

  /**
   * Holds the same view object that is cast into fragment.layoutVoiceItem, kept here so its click
   * listener can be removed on unbind.
   */
  private View layoutVoiceClick;

  private View tvReplyClick;

  private View closeVoiceClick;

  private View recommendPhoto1Click;

  private View recommendPhoto2Click;

  private View recommendPhoto3Click;

  private View centerIconClick;

  private View cancelRecordClick;

  private View sendVoiceClick;

  private View chooseVoiceClick;

  private View deletePhotoClick;

  private View closeVoiceBottomClick;

  private View cancelClick;

  /**
   * source must be the root of the inflated dialog layout. Every lookup is "required": a missing
   * id or a view of the wrong class raises an IllegalStateException built from the quoted
   * description, so layout ids and field types must change together.
   */
  @UiThread
  public OneClickAccostsReplyDialogFragment_ViewBinding(
      final OneClickAccostsReplyDialogFragment fragment, View source) {
    this.fragment = fragment;

    // Scratch reference reused for each view that needs both a field assignment and a click
    // listener.
    View view;
    // Plain views are looked up and cast in one call, because nothing else needs to hold them.
    fragment.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RoundRectImageView.class);
    fragment.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", FrameLayout.class);
    fragment.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    fragment.layoutVoiceAll = Utils.findRequiredViewAsType(source, R.id.layout_voice_all, "field 'layoutVoiceAll'", RelativeLayout.class);
    fragment.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
    fragment.maskLayout = Utils.findRequiredViewAsType(source, R.id.layout_mask, "field 'maskLayout'", FrameLayout.class);
    // Clickable views are looked up and cast in two steps, because the uncast View is also needed
    // for the listener and for the field that unbind uses.
    view = Utils.findRequiredView(source, R.id.layout_voice, "field 'layoutVoiceItem' and method 'onViewClicked'");
    fragment.layoutVoiceItem = Utils.castView(view, R.id.layout_voice, "field 'layoutVoiceItem'", FrameLayout.class);
    layoutVoiceClick = view;
    // The debouncing listener ignores a click that arrives right after another handled one, which
    // prevents double submissions from rapid taps. Every click target forwards to the same
    // onViewClicked(v), so the fragment must tell the sources apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    // The voice content view is a Lottie animation view, so the fragment can play or stop an
    // animation on it rather than set a static image.
    fragment.ivVoiceContent = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoiceContent'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReplay' and method 'onViewClicked'");
    fragment.tvReplay = Utils.castView(view, R.id.tv_reply, "field 'tvReplay'", TextView.class);
    tvReplyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.imgVoiceControl = Utils.findRequiredViewAsType(source, R.id.iv_voice_control, "field 'imgVoiceControl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_voice, "field 'imgCloseVoiceItem' and method 'onViewClicked'");
    fragment.imgCloseVoiceItem = Utils.castView(view, R.id.iv_close_voice, "field 'imgCloseVoiceItem'", ImageView.class);
    closeVoiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tvVoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_voice_content, "field 'tvVoiceContent'", TextView.class);
    fragment.tvVoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_voice_title, "field 'tvVoiceTitle'", TextView.class);
    fragment.viewAccostHistory = Utils.findRequiredViewAsType(source, R.id.view_accost_history, "field 'viewAccostHistory'", LinearLayout.class);
    fragment.viewRecommendPhoto = Utils.findRequiredViewAsType(source, R.id.layout_recommend_photo, "field 'viewRecommendPhoto'", LinearLayout.class);
    // The three recommend-photo frames are the clickable parts; the image and selection-mark views
    // bound just below sit inside them and get no listener of their own.
    view = Utils.findRequiredView(source, R.id.view_recommend_photo1, "field 'viewRecommendPhoto1' and method 'onViewClicked'");
    fragment.viewRecommendPhoto1 = Utils.castView(view, R.id.view_recommend_photo1, "field 'viewRecommendPhoto1'", FrameLayout.class);
    recommendPhoto1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_recommend_photo2, "field 'viewRecommendPhoto2' and method 'onViewClicked'");
    fragment.viewRecommendPhoto2 = Utils.castView(view, R.id.view_recommend_photo2, "field 'viewRecommendPhoto2'", FrameLayout.class);
    recommendPhoto2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_recommend_photo3, "field 'viewRecommendPhoto3' and method 'onViewClicked'");
    fragment.viewRecommendPhoto3 = Utils.castView(view, R.id.view_recommend_photo3, "field 'viewRecommendPhoto3'", FrameLayout.class);
    recommendPhoto3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.imgRecommendPhoto1 = Utils.findRequiredViewAsType(source, R.id.img_recommend_photo1, "field 'imgRecommendPhoto1'", ImageView.class);
    fragment.imgSelectRecommendPhoto1 = Utils.findRequiredViewAsType(source, R.id.img_select_recommend_photo1, "field 'imgSelectRecommendPhoto1'", ImageView.class);
    fragment.imgRecommendPhoto2 = Utils.findRequiredViewAsType(source, R.id.img_recommend_photo2, "field 'imgRecommendPhoto2'", ImageView.class);
    fragment.imgSelectRecommendPhoto2 = Utils.findRequiredViewAsType(source, R.id.img_select_recommend_photo2, "field 'imgSelectRecommendPhoto2'", ImageView.class);
    fragment.imgRecommendPhoto3 = Utils.findRequiredViewAsType(source, R.id.img_recommend_photo3, "field 'imgRecommendPhoto3'", ImageView.class);
    fragment.imgSelectRecommendPhoto3 = Utils.findRequiredViewAsType(source, R.id.img_select_recommend_photo3, "field 'imgSelectRecommendPhoto3'", ImageView.class);
    fragment.avatarLine1 = Utils.findRequiredViewAsType(source, R.id.avatar_line1, "field 'avatarLine1'", LinearLayout.class);
    fragment.avatarLine2 = Utils.findRequiredViewAsType(source, R.id.avatar_line2, "field 'avatarLine2'", LinearLayout.class);
    fragment.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
    // The centre icon, cancel-record and send-voice views are both stored on the fragment and made
    // clickable, so the fragment can change their look as well as react to taps.
    view = Utils.findRequiredView(source, R.id.iv_center_icon, "field 'ivCenterIcon' and method 'onViewClicked'");
    fragment.ivCenterIcon = Utils.castView(view, R.id.iv_center_icon, "field 'ivCenterIcon'", ImageView.class);
    centerIconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_record, "field 'ivCancelRecord' and method 'onViewClicked'");
    fragment.ivCancelRecord = Utils.castView(view, R.id.iv_cancel_record, "field 'ivCancelRecord'", ImageView.class);
    cancelRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_voice, "field 'ivSendVoice' and method 'onViewClicked'");
    fragment.ivSendVoice = Utils.castView(view, R.id.iv_send_voice, "field 'ivSendVoice'", ImageView.class);
    sendVoiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.ivVoiceBottom = Utils.findRequiredViewAsType(source, R.id.iv_voice_bottom, "field 'ivVoiceBottom'", ImageView.class);
    // There is no fragment field for this view; the description names only the method, and the
    // view is reachable only through chooseVoiceClick.
    view = Utils.findRequiredView(source, R.id.iv_choose_voice, "method 'onViewClicked'");
    chooseVoiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // As with the choose-voice view, the delete-photo view is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.delete_photo, "method 'onViewClicked'");
    deletePhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_voice_bottom, "method 'onViewClicked'");
    closeVoiceBottomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The last click target. The order of bindings here has no effect on behaviour, but unbind
    // must release every view that received a listener.
    view = Utils.findRequiredView(source, R.id.img_cancel, "method 'onViewClicked'");
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once, after the constructor. Fragment code that runs later and touches
   * these views will see null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OneClickAccostsReplyDialogFragment fragment = this.fragment;
    // A repeated call fails fast rather than calling setOnClickListener on view fields that are
    // already null.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The flag is cleared first, so the state reads as unbound even if a later step throws.
    this.fragment = null;

    // Dropping the fragment's references lets the old view tree be collected once the fragment's
    // view is destroyed, even if the fragment itself lives on.
    fragment.ivPhoto = null;
    fragment.layoutPhoto = null;
    fragment.etContent = null;
    fragment.layoutVoiceAll = null;
    fragment.tvInputInfo = null;
    fragment.maskLayout = null;
    fragment.layoutVoiceItem = null;
    fragment.tvDuration = null;
    fragment.ivVoiceContent = null;
    fragment.tvReplay = null;
    fragment.imgVoiceControl = null;
    fragment.imgCloseVoiceItem = null;
    fragment.tvVoiceContent = null;
    fragment.tvVoiceTitle = null;
    fragment.viewAccostHistory = null;
    fragment.viewRecommendPhoto = null;
    fragment.viewRecommendPhoto1 = null;
    fragment.viewRecommendPhoto2 = null;
    fragment.viewRecommendPhoto3 = null;
    fragment.imgRecommendPhoto1 = null;
    fragment.imgSelectRecommendPhoto1 = null;
    fragment.imgRecommendPhoto2 = null;
    fragment.imgSelectRecommendPhoto2 = null;
    fragment.imgRecommendPhoto3 = null;
    fragment.imgSelectRecommendPhoto3 = null;
    fragment.avatarLine1 = null;
    fragment.avatarLine2 = null;
    fragment.tvVoiceDuration = null;
    fragment.ivCenterIcon = null;
    fragment.ivCancelRecord = null;
    fragment.ivSendVoice = null;
    fragment.ivVoiceBottom = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the fragment. The view field is then nulled so this object holds no views either.
    layoutVoiceClick.setOnClickListener(null);
    layoutVoiceClick = null;
    tvReplyClick.setOnClickListener(null);
    tvReplyClick = null;
    closeVoiceClick.setOnClickListener(null);
    closeVoiceClick = null;
    recommendPhoto1Click.setOnClickListener(null);
    recommendPhoto1Click = null;
    recommendPhoto2Click.setOnClickListener(null);
    recommendPhoto2Click = null;
    recommendPhoto3Click.setOnClickListener(null);
    recommendPhoto3Click = null;
    centerIconClick.setOnClickListener(null);
    centerIconClick = null;
    cancelRecordClick.setOnClickListener(null);
    cancelRecordClick = null;
    sendVoiceClick.setOnClickListener(null);
    sendVoiceClick = null;
    chooseVoiceClick.setOnClickListener(null);
    chooseVoiceClick = null;
    deletePhotoClick.setOnClickListener(null);
    deletePhotoClick = null;
    closeVoiceBottomClick.setOnClickListener(null);
    closeVoiceBottomClick = null;
    cancelClick.setOnClickListener(null);
    cancelClick = null;
  }
}
