/*
 * Binds the fragment's annotated fields and click handler to views in its inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id and casts it to the
 * field type. It gives each clickable view a DebouncingOnClickListener that forwards to
 * onViewClicked. The four clickable views are kept in fields so unbind can detach their listeners.
 * unbind clears the fragment's fields and may run only once.
 */
package com.norviza.clubprogram.view.community.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class CommentVoiceDialogFragment_ViewBinding implements Unbinder {
  private CommentVoiceDialogFragment target;

  private View centerIconView;

  private View cancelRecordView;

  private View sendVoiceView;

  private View containerView;

  @UiThread
  public CommentVoiceDialogFragment_ViewBinding(final CommentVoiceDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field for that error.
    target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_center_icon, "field 'ivCenterIcon' and method 'onViewClicked'");
    target.ivCenterIcon = Utils.castView(view, R.id.iv_center_icon, "field 'ivCenterIcon'", ImageView.class);
    centerIconView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap cannot start and
    // immediately stop recording.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_record, "field 'ivCancelRecord' and method 'onViewClicked'");
    target.ivCancelRecord = Utils.castView(view, R.id.iv_cancel_record, "field 'ivCancelRecord'", ImageView.class);
    cancelRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_voice, "field 'ivSendVoice' and method 'onViewClicked'");
    target.ivSendVoice = Utils.castView(view, R.id.iv_send_voice, "field 'ivSendVoice'", ImageView.class);
    sendVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    // layout_container has no field; it is bound only for its click, which closes the dialog.
    view = Utils.findRequiredView(source, R.id.layout_container, "method 'onViewClicked'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentVoiceDialogFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVoiceDuration = null;
    target.ivCenterIcon = null;
    target.ivCancelRecord = null;
    target.ivSendVoice = null;
    target.ivVoice = null;

    // Listeners are detached so the views no longer reference the fragment after unbinding.
    centerIconView.setOnClickListener(null);
    centerIconView = null;
    cancelRecordView.setOnClickListener(null);
    cancelRecordView = null;
    sendVoiceView.setOnClickListener(null);
    sendVoiceView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
