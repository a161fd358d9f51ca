/*
 * Binds the singer workbench screen's views to fields of a SingerWorkbenchActivity and sends
 * clicks on ten of them to its single onViewClicked handler, which tells them apart by the view it
 * receives. The constructor needs the activity's layout to be in place under source already,
 * because every lookup is required and fails at once on a missing id or on a view of the wrong
 * class. Each clicked view is also kept in a private field here so that unbind can detach its
 * listener. unbind nulls the activity's fields and may run only once per binding.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/** Generated-style binding of SingerWorkbenchActivity (written by hand: ButterKnife's processor is not run). */
public class SingerWorkbenchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private SingerWorkbenchActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view; the other View fields below
   * serve the same purpose.
   */
  private View viewLayoutVoice;

  private View viewTvSingerLevel;

  private View viewIvCenterIcon;

  private View viewIvSendVoice;

  private View viewIvCancelRecord;

  /**
   * This view and the four after it are bound for their clicks alone: the activity has no field
   * for them, so these references are the only ones kept.
   */
  private View viewIvCloseVoiceBottom;

  private View viewTvUpdateCover;

  private View viewTvUpdateSong;

  private View viewLayoutSingerPrice;

  private View viewLayoutSingerSwitch;

  @UiThread
  public SingerWorkbenchActivity_ViewBinding(final SingerWorkbenchActivity target, View source) {
    this.target = target;

    // Reused for each view that is both assigned and clicked, so one lookup serves the cast, the
    // stored reference and the listener.
    View view;
    // Found and cast in one step; this view only gets a field and has no click.
    target.voicePlayAnim = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'voicePlayAnim'", LottieAnimationView.class);
    // The quoted description is used only in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.layout_voice, "field 'realVoiceLayout' and method 'onViewClicked'");
    target.realVoiceLayout = Utils.castView(view, R.id.layout_voice, "field 'realVoiceLayout'", FrameLayout.class);
    viewLayoutVoice = view;
    // DebouncingOnClickListener ignores a further click that arrives before its reset runs on the
    // main thread, so a double tap reaches onViewClicked once. p0 is the tapped view, which is how
    // the shared handler tells the ten sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_singer_level, "field 'singerLevelTv' and method 'onViewClicked'");
    target.singerLevelTv = Utils.castView(view, R.id.tv_singer_level, "field 'singerLevelTv'", TextView.class);
    viewTvSingerLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // singerPriceTv down to statusSwitchTv only show data and get no listener, even though the
    // price and switch layouts around them are clickable below.
    target.singerPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_singer_price, "field 'singerPriceTv'", TextView.class);
    // The field name and the id differ: the song name input is looked up at et_content.
    target.songNameEd = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'songNameEd'", EditText.class);
    target.imgRealPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'imgRealPhoto'", RoundRectImageView.class);
    target.songNameTv = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'songNameTv'", TextView.class);
    target.statusSwitchImg = Utils.findRequiredViewAsType(source, R.id.img_singer_status_switch, "field 'statusSwitchImg'", ImageView.class);
    target.statusSwitchTv = Utils.findRequiredViewAsType(source, R.id.tv_singer_status, "field 'statusSwitchTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_center_icon, "field 'ivCenterIcon' and method 'onViewClicked'");
    target.ivCenterIcon = Utils.castView(view, R.id.iv_center_icon, "field 'ivCenterIcon'", ImageView.class);
    viewIvCenterIcon = view;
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
    view = Utils.findRequiredView(source, R.id.iv_cancel_record, "field 'ivCancelRecord' and method 'onViewClicked'");
    target.ivCancelRecord = Utils.castView(view, R.id.iv_cancel_record, "field 'ivCancelRecord'", ImageView.class);
    viewIvCancelRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
    // The cast checks that the layout holds the app's CircularProgressView at this id, not just
    // any view.
    target.progressBarPlay = Utils.findRequiredViewAsType(source, R.id.progress_bar_play, "field 'progressBarPlay'", CircularProgressView.class);
    target.imgVoiceControl = Utils.findRequiredViewAsType(source, R.id.iv_voice_control, "field 'imgVoiceControl'", ImageView.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.view_record, "field 'recordLayout'", FrameLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'ivVoice'", ImageView.class);
    // Looked up without a cast, because only the click is bound and any View class will do.
    view = Utils.findRequiredView(source, R.id.iv_close_voice_bottom, "method 'onViewClicked'");
    viewIvCloseVoiceBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_cover, "method 'onViewClicked'");
    viewTvUpdateCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_song, "method 'onViewClicked'");
    viewTvUpdateSong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_singer_price, "method 'onViewClicked'");
    viewLayoutSingerPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_singer_switch, "method 'onViewClicked'");
    viewLayoutSingerSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper obliges an override to call this method. Because target is checked first, a second
   * call throws instead of passing silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    SingerWorkbenchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call sees the binding as already gone.
    this.target = null;

    // Only the eighteen fields assigned in the constructor are nulled; the click-only views have
    // no field in the activity.
    target.voicePlayAnim = null;
    target.realVoiceLayout = null;
    target.singerLevelTv = null;
    target.singerPriceTv = null;
    target.songNameEd = null;
    target.imgRealPhoto = null;
    target.songNameTv = null;
    target.statusSwitchImg = null;
    target.statusSwitchTv = null;
    target.ivCenterIcon = null;
    target.ivSendVoice = null;
    target.ivCancelRecord = null;
    target.tvDuration = null;
    target.tvVoiceDuration = null;
    target.progressBarPlay = null;
    target.imgVoiceControl = null;
    target.recordLayout = null;
    target.ivVoice = null;

    // Each listener holds the activity through its closure, so removing it drops the view's path
    // to the activity; the View field is nulled afterwards as well.
    viewLayoutVoice.setOnClickListener(null);
    viewLayoutVoice = null;
    viewTvSingerLevel.setOnClickListener(null);
    viewTvSingerLevel = null;
    viewIvCenterIcon.setOnClickListener(null);
    viewIvCenterIcon = null;
    viewIvSendVoice.setOnClickListener(null);
    viewIvSendVoice = null;
    viewIvCancelRecord.setOnClickListener(null);
    viewIvCancelRecord = null;
    viewIvCloseVoiceBottom.setOnClickListener(null);
    viewIvCloseVoiceBottom = null;
    viewTvUpdateCover.setOnClickListener(null);
    viewTvUpdateCover = null;
    viewTvUpdateSong.setOnClickListener(null);
    viewTvUpdateSong = null;
    viewLayoutSingerPrice.setOnClickListener(null);
    viewLayoutSingerPrice = null;
    viewLayoutSingerSwitch.setOnClickListener(null);
    viewLayoutSingerSwitch = null;
  }
}
