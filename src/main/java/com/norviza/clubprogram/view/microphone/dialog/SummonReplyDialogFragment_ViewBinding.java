/*
 * Looks up each of the dialog's views in the inflated layout and stores it on the fragment. It
 * then gives eleven views a click listener, and each listener forwards to the fragment's single
 * onViewClicked(View), which tells the clicks apart by the view passed in. The constructor must
 * run once the layout exists, and unbind() must run before the layout is dropped. unbind() works
 * only once, because it nulls its own reference to the fragment first. Every lookup is required,
 * so a layout that lacks any of these ids fails at construction rather than later, when the view
 * is first used.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Binds SummonReplyDialogFragment's view fields and routes its clicks to onViewClicked(View);
 * unbind() clears them and drops the listeners.
 */
public class SummonReplyDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null here marks the bindings as cleared.
   */
  private SummonReplyDialogFragment target;
  /**
   * Each viewXxx field keeps a clickable view so that unbind() can detach its listener. For
   * tv_cancel, iv_choose_voice, delete_photo and iv_close_voice_bottom this is the only reference,
   * since the fragment gets no field for them.
   */
  private View viewTvCancel;
  private View viewTvReply;
  private View viewIvChooseVoice;
  private View viewIvChoosePhoto;
  private View viewDeletePhoto;
  private View viewIvCloseVoice;
  private View viewLayoutVoice;
  private View viewIvCenterIcon;
  private View viewIvCloseVoiceBottom;
  private View viewIvCancelRecord;
  private View viewIvSendVoice;

  @UiThread
  public SummonReplyDialogFragment_ViewBinding(final SummonReplyDialogFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is fetched, cast into a fragment field where there
    // is one, kept in a viewXxx field, and then given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is not of the given class, so every field set here is non-null after
    // construction.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
    target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tvOrderContent'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", FrameLayout.class);
    target.imgVoiceControl = Utils.findRequiredViewAsType(source, R.id.iv_voice_control, "field 'imgVoiceControl'", ImageView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RoundRectImageView.class);
    target.tvVoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_voice_title, "field 'tvVoiceTitle'", TextView.class);
    target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
    target.tvVoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_voice_content, "field 'tvVoiceContent'", TextView.class);
    target.layoutVoiceAll = Utils.findRequiredViewAsType(source, R.id.layout_voice_all, "field 'layoutVoiceAll'", RelativeLayout.class);
    target.maskLayout = Utils.findRequiredViewAsType(source, R.id.layout_mask, "field 'maskLayout'", FrameLayout.class);
    target.ivVoiceBottom = Utils.findRequiredViewAsType(source, R.id.iv_voice_bottom, "field 'ivVoiceBottom'", ImageView.class);
    // ivVoiceContent is a Lottie animation view rather than a plain ImageView, so the layout must
    // declare that class under iv_voice.
    target.ivVoiceContent = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoiceContent'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    // DebouncingOnClickListener ignores a click while the re-enable from an earlier debounced
    // click is still pending on the main thread, so a double tap reaches onViewClicked once. The
    // flag is shared by all such listeners, so two different buttons tapped within the same frame
    // also count as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_reply is both a field and a click target: findRequiredView fetches it once, castView
    // checks its type, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReplay' and method 'onViewClicked'");
    target.tvReplay = Utils.castView(view, R.id.tv_reply, "field 'tvReplay'", TextView.class);
    viewTvReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose_voice, "method 'onViewClicked'");
    viewIvChooseVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose_photo, "field 'ivChoosePhoto' and method 'onViewClicked'");
    target.ivChoosePhoto = Utils.castView(view, R.id.iv_choose_photo, "field 'ivChoosePhoto'", ImageView.class);
    viewIvChoosePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_photo, "method 'onViewClicked'");
    viewDeletePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_voice, "field 'imgCloseVoiceItem' and method 'onViewClicked'");
    target.imgCloseVoiceItem = Utils.castView(view, R.id.iv_close_voice, "field 'imgCloseVoiceItem'", ImageView.class);
    viewIvCloseVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_voice, "field 'layoutVoiceItem' and method 'onViewClicked'");
    target.layoutVoiceItem = Utils.castView(view, R.id.layout_voice, "field 'layoutVoiceItem'", FrameLayout.class);
    viewLayoutVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_center_icon, "field 'ivCenterIcon' and method 'onViewClicked'");
    target.ivCenterIcon = Utils.castView(view, R.id.iv_center_icon, "field 'ivCenterIcon'", ImageView.class);
    viewIvCenterIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_voice_bottom, "method 'onViewClicked'");
    viewIvCloseVoiceBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_record, "field 'ivCancelRecord' and method 'onViewClicked'");
    target.ivCancelRecord = Utils.castView(view, R.id.iv_cancel_record, "field 'ivCancelRecord'", ImageView.class);
    viewIvCancelRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_voice, "field 'ivSendVoice' and method 'onViewClicked'");
    target.ivSendVoice = Utils.castView(view, R.id.iv_send_voice, "field 'ivSendVoice'", ImageView.class);
    viewIvSendVoice = view;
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
    SummonReplyDialogFragment target = this.target;
    // Makes a second unbind() fail with a clear message; without this check, the view fields
    // below, already null, would throw a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its hold on the view tree, so the views can be
    // collected once the dialog's view is gone. Fragment code must not touch these fields after
    // unbind().
    target.etContent = null;
    target.tvReplay = null;
    target.tvTitle = null;
    target.tvInputInfo = null;
    target.tvOrderContent = null;
    target.tvDuration = null;
    target.ivChoosePhoto = null;
    target.layoutPhoto = null;
    target.imgCloseVoiceItem = null;
    target.layoutVoiceItem = null;
    target.imgVoiceControl = null;
    target.ivPhoto = null;
    target.ivCenterIcon = null;
    target.tvVoiceTitle = null;
    target.tvVoiceDuration = null;
    target.tvVoiceContent = null;
    target.ivSendVoice = null;
    target.ivCancelRecord = null;
    target.layoutVoiceAll = null;
    target.maskLayout = null;
    target.ivVoiceBottom = null;
    target.ivVoiceContent = null;

    // Listeners are removed through the binding's own references, because the fragment's fields
    // were just nulled and four of these views never had a field. Each listener holds the
    // fragment, so a listener left in place would keep the fragment reachable through its view.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvReply.setOnClickListener(null);
    viewTvReply = null;
    viewIvChooseVoice.setOnClickListener(null);
    viewIvChooseVoice = null;
    viewIvChoosePhoto.setOnClickListener(null);
    viewIvChoosePhoto = null;
    viewDeletePhoto.setOnClickListener(null);
    viewDeletePhoto = null;
    viewIvCloseVoice.setOnClickListener(null);
    viewIvCloseVoice = null;
    viewLayoutVoice.setOnClickListener(null);
    viewLayoutVoice = null;
    viewIvCenterIcon.setOnClickListener(null);
    viewIvCenterIcon = null;
    viewIvCloseVoiceBottom.setOnClickListener(null);
    viewIvCloseVoiceBottom = null;
    viewIvCancelRecord.setOnClickListener(null);
    viewIvCancelRecord = null;
    viewIvSendVoice.setOnClickListener(null);
    viewIvSendVoice = null;
  }
}
