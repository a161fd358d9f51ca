/*
 * Binds the activity's views to its fields after its layout is inflated, and sends taps on eleven
 * of them to target.onViewClicked, which tells them apart by the tapped view's id. Nineteen views
 * become fields on the activity. Two clickable views, delete_photo and iv_close_voice_bottom, get
 * only a listener. The constructor must run before any of those fields is read. unbind reverses it
 * all exactly once: it nulls the fields and detaches every listener.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.widget.CircularProgressView;
import com.norviza.clubprogram.widget.RoundRectImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

/** Generated-style binding of ApplySingerRecordActivity (written by hand: ButterKnife's processor is not run). */
public class ApplySingerRecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays set until unbind, and null afterwards marks the binding as
   * cleared.
   */
  private ApplySingerRecordActivity target;

  /**
   * Each view field in this run keeps a clickable view only so that unbind can detach its
   * listener. The fields are not used for anything else.
   */
  private View viewIvCenterIcon;

  private View viewIvCancelRecord;

  private View viewIvSendVoice;

  private View viewTvConfirm;

  private View viewImgCover;

  private View viewLayoutVoice;

  private View viewIvCloseVoice;

  private View viewTvSample;

  private View viewViewStartRecord;

  /**
   * This view and iv_close_voice_bottom have no matching field on the activity, so this reference
   * is the only one kept for them.
   */
  private View viewDeletePhoto;

  private View viewIvCloseVoiceBottom;

  /**
   * source is the root that holds the inflated layout. Each lookup throws if its id is missing,
   * with the description string naming the field and method in the message, so a layout change
   * fails here and not at the first tap.
   */
  @UiThread
  public ApplySingerRecordActivity_ViewBinding(final ApplySingerRecordActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are two steps because the same view is stored on the activity and also wired
    // for clicks. castView throws if the layout declares a different widget type.
    view = Utils.findRequiredView(source, R.id.iv_center_icon, "field 'ivCenterIcon' and method 'onViewClicked'");
    target.ivCenterIcon = Utils.castView(view, R.id.iv_center_icon, "field 'ivCenterIcon'", ImageView.class);
    viewIvCenterIcon = view;
    // The debouncing listener drops rapid repeat taps. It forwards the tapped view so the one
    // onViewClicked can branch on its id.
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
    // Views that only need a field, with no click, are found and cast in a single call.
    target.imgVoiceControl = Utils.findRequiredViewAsType(source, R.id.iv_voice_control, "field 'imgVoiceControl'", ImageView.class);
    target.voicePlayAnim = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'voicePlayAnim'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.imgRealPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'imgRealPhoto'", RoundRectImageView.class);
    view = Utils.findRequiredView(source, R.id.img_cover, "field 'coverImg' and method 'onViewClicked'");
    target.coverImg = Utils.castView(view, R.id.img_cover, "field 'coverImg'", ImageView.class);
    viewImgCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEd'", EditText.class);
    target.progressBarPlay = Utils.findRequiredViewAsType(source, R.id.progress_bar_play, "field 'progressBarPlay'", CircularProgressView.class);
    target.viewRealPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'viewRealPhoto'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_voice, "field 'realVoiceLayout' and method 'onViewClicked'");
    target.realVoiceLayout = Utils.castView(view, R.id.layout_voice, "field 'realVoiceLayout'", FrameLayout.class);
    viewLayoutVoice = view;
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
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.view_record, "field 'recordLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sample, "field 'sampleTv' and method 'onViewClicked'");
    target.sampleTv = Utils.castView(view, R.id.tv_sample, "field 'sampleTv'", TextView.class);
    viewTvSample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_start_record, "field 'startRecordView' and method 'onViewClicked'");
    target.startRecordView = Utils.castView(view, R.id.view_start_record, "field 'startRecordView'", LinearLayout.class);
    viewViewStartRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'ivVoice'", ImageView.class);
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.delete_photo, "method 'onViewClicked'");
    viewDeletePhoto = view;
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
  }

  /**
   * Releases the activity's views and listeners. It may be called once only, and subclasses
   * overriding it must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApplySingerRecordActivity target = this.target;
    // A second call fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so any repeat call fails at the check above instead
    // of running again.
    this.target = null;

    // Nulling the activity's fields drops its references to views of a layout that is going away.
    target.ivCenterIcon = null;
    target.ivCancelRecord = null;
    target.ivSendVoice = null;
    target.imgVoiceControl = null;
    target.voicePlayAnim = null;
    target.confirmTv = null;
    target.tvDuration = null;
    target.imgRealPhoto = null;
    target.coverImg = null;
    target.tvVoiceDuration = null;
    target.contentEd = null;
    target.progressBarPlay = null;
    target.viewRealPhoto = null;
    target.realVoiceLayout = null;
    target.imgCloseVoiceItem = null;
    target.recordLayout = null;
    target.sampleTv = null;
    target.startRecordView = null;
    target.ivVoice = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listener objects that point back at the activity.
    viewIvCenterIcon.setOnClickListener(null);
    viewIvCenterIcon = null;
    viewIvCancelRecord.setOnClickListener(null);
    viewIvCancelRecord = null;
    viewIvSendVoice.setOnClickListener(null);
    viewIvSendVoice = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewImgCover.setOnClickListener(null);
    viewImgCover = null;
    viewLayoutVoice.setOnClickListener(null);
    viewLayoutVoice = null;
    viewIvCloseVoice.setOnClickListener(null);
    viewIvCloseVoice = null;
    viewTvSample.setOnClickListener(null);
    viewTvSample = null;
    viewViewStartRecord.setOnClickListener(null);
    viewViewStartRecord = null;
    viewDeletePhoto.setOnClickListener(null);
    viewDeletePhoto = null;
    viewIvCloseVoiceBottom.setOnClickListener(null);
    viewIvCloseVoiceBottom = null;
  }
}
