/*
 * Binds the views of an AccostsReplyDialogFragment to its fields and click handling, then undoes
 * that binding. The constructor looks up each view by resource id in the given root view, casts it
 * to the field's declared type and stores it on the target. Thirteen of those views also get a
 * debouncing click listener that forwards to the target's single onViewClicked method. The
 * clickable views are kept in this object's own fields so that unbind can detach their listeners.
 * The constructor must run before unbind, and unbind works once: it nulls the target's view
 * fields, and any later call throws.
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
import com.norviza.clubprogram.widget.RoundImageView;
import com.norviza.clubprogram.widget.RoundRectImageView;

import xindong.beauty.app.R;

public class AccostsReplyDialogFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. Unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  private AccostsReplyDialogFragment target;

  /**
   * Each of these thirteen fields keeps a clickable view only so unbind can remove its listener.
   * The four ids with no matching fragment field (choose voice, delete photo, close voice bottom,
   * cancel) are referenced only here.
   */
  private View layoutVoiceView;

  private View replyView;

  private View closeVoiceView;

  private View recommendPhoto1View;

  private View recommendPhoto2View;

  private View recommendPhoto3View;

  private View centerIconView;

  private View cancelRecordView;

  private View sendVoiceView;

  private View chooseVoiceView;

  private View deletePhotoView;

  private View closeVoiceBottomView;

  private View cancelView;

  /**
   * Must run on the UI thread, with source as the root of the inflated dialog layout. Every lookup
   * is required: if an id is absent or its view has another type, the ButterKnife helper throws
   * with the description string naming the field. Binding then stops partway, and fields assigned
   * before the failure keep their views.
   */
  @UiThread
  public AccostsReplyDialogFragment_ViewBinding(final AccostsReplyDialogFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view. The view is found untyped first so the same instance can be
    // cast for the field, saved for unbind and given a listener.
    View view;
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RoundRectImageView.class);
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", FrameLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.layoutVoiceAll = Utils.findRequiredViewAsType(source, R.id.layout_voice_all, "field 'layoutVoiceAll'", RelativeLayout.class);
    target.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
    target.maskLayout = Utils.findRequiredViewAsType(source, R.id.layout_mask, "field 'maskLayout'", FrameLayout.class);
    // Shows the clickable pattern: layout_voice is found, cast to FrameLayout for layoutVoiceItem,
    // remembered in layoutVoiceView, then given a listener.
    view = Utils.findRequiredView(source, R.id.layout_voice, "field 'layoutVoiceItem' and method 'onViewClicked'");
    target.layoutVoiceItem = Utils.castView(view, R.id.layout_voice, "field 'layoutVoiceItem'", FrameLayout.class);
    layoutVoiceView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-arms on the main thread,
    // so a quick double tap reaches onViewClicked once. All thirteen listeners call the same
    // method with the clicked view, so onViewClicked has to tell the sources apart from that view,
    // for instance by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields such as this duration text and the Lottie voice view get no listener. They are
    // only assigned here and nulled in unbind.
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.ivVoiceContent = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoiceContent'", LottieAnimationView.class);
    // The field is named tvReplay while the id is tv_reply. The description strings carry the
    // field names, which is what an error for this lookup would report.
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReplay' and method 'onViewClicked'");
    target.tvReplay = Utils.castView(view, R.id.tv_reply, "field 'tvReplay'", TextView.class);
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgVoiceControl = Utils.findRequiredViewAsType(source, R.id.iv_voice_control, "field 'imgVoiceControl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_voice, "field 'imgCloseVoiceItem' and method 'onViewClicked'");
    target.imgCloseVoiceItem = Utils.castView(view, R.id.iv_close_voice, "field 'imgCloseVoiceItem'", ImageView.class);
    closeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This run of fields, covering voice texts, location, VIP badge, nickname, avatar and the two
    // LinearLayouts, is bound by type alone with no click handling.
    target.tvVoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_voice_content, "field 'tvVoiceContent'", TextView.class);
    target.tvVoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_voice_title, "field 'tvVoiceTitle'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imgAvatar'", RoundImageView.class);
    target.viewAccostHistory = Utils.findRequiredViewAsType(source, R.id.view_accost_history, "field 'viewAccostHistory'", LinearLayout.class);
    target.viewRecommendPhoto = Utils.findRequiredViewAsType(source, R.id.layout_recommend_photo, "field 'viewRecommendPhoto'", LinearLayout.class);
    // The three recommended-photo slots share ids suffixed 1 to 3. Each slot's frame is clickable,
    // while its photo and selection images below are bound as plain fields without listeners.
    view = Utils.findRequiredView(source, R.id.view_recommend_photo1, "field 'viewRecommendPhoto1' and method 'onViewClicked'");
    target.viewRecommendPhoto1 = Utils.castView(view, R.id.view_recommend_photo1, "field 'viewRecommendPhoto1'", FrameLayout.class);
    recommendPhoto1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_recommend_photo2, "field 'viewRecommendPhoto2' and method 'onViewClicked'");
    target.viewRecommendPhoto2 = Utils.castView(view, R.id.view_recommend_photo2, "field 'viewRecommendPhoto2'", FrameLayout.class);
    recommendPhoto2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_recommend_photo3, "field 'viewRecommendPhoto3' and method 'onViewClicked'");
    target.viewRecommendPhoto3 = Utils.castView(view, R.id.view_recommend_photo3, "field 'viewRecommendPhoto3'", FrameLayout.class);
    recommendPhoto3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each slot pairs a photo image with a selection image, in the order photo 1, select 1, photo
    // 2, select 2, and so on. Keeping this order matching the frames above keeps slot numbers
    // aligned across fields.
    target.imgRecommendPhoto1 = Utils.findRequiredViewAsType(source, R.id.img_recommend_photo1, "field 'imgRecommendPhoto1'", ImageView.class);
    target.imgSelectRecommendPhoto1 = Utils.findRequiredViewAsType(source, R.id.img_select_recommend_photo1, "field 'imgSelectRecommendPhoto1'", ImageView.class);
    target.imgRecommendPhoto2 = Utils.findRequiredViewAsType(source, R.id.img_recommend_photo2, "field 'imgRecommendPhoto2'", ImageView.class);
    target.imgSelectRecommendPhoto2 = Utils.findRequiredViewAsType(source, R.id.img_select_recommend_photo2, "field 'imgSelectRecommendPhoto2'", ImageView.class);
    target.imgRecommendPhoto3 = Utils.findRequiredViewAsType(source, R.id.img_recommend_photo3, "field 'imgRecommendPhoto3'", ImageView.class);
    target.imgSelectRecommendPhoto3 = Utils.findRequiredViewAsType(source, R.id.img_select_recommend_photo3, "field 'imgSelectRecommendPhoto3'", ImageView.class);
    target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
    // Three controls follow (centre icon, cancel record, send voice). Each is both a typed
    // fragment field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_center_icon, "field 'ivCenterIcon' and method 'onViewClicked'");
    target.ivCenterIcon = Utils.castView(view, R.id.iv_center_icon, "field 'ivCenterIcon'", ImageView.class);
    centerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_record, "field 'ivCancelRecord' and method 'onViewClicked'");
    target.ivCancelRecord = Utils.castView(view, R.id.iv_cancel_record, "field 'ivCancelRecord'", ImageView.class);
    cancelRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_voice, "field 'ivSendVoice' and method 'onViewClicked'");
    target.ivSendVoice = Utils.castView(view, R.id.iv_send_voice, "field 'ivSendVoice'", ImageView.class);
    sendVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivVoiceBottom = Utils.findRequiredViewAsType(source, R.id.iv_voice_bottom, "field 'ivVoiceBottom'", ImageView.class);
    // From here on the views have no fragment field. Only a listener is attached, so the
    // description mentions just the method, and the view is cast to nothing beyond View.
    view = Utils.findRequiredView(source, R.id.iv_choose_voice, "method 'onViewClicked'");
    chooseVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_photo, "method 'onViewClicked'");
    deletePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_voice_bottom, "method 'onViewClicked'");
    closeVoiceBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cancel, "method 'onViewClicked'");
    cancelView = view;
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
    // The target is copied to a local before this.target is cleared, so the nulling below still
    // reaches the fragment.
    AccostsReplyDialogFragment target = this.target;
    // A null target means the bindings were already cleared. A repeated call throws
    // IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all thirty-four view fields set in the constructor, so the fragment holds no views
    // after its view is gone. A field added to the constructor needs a matching line here.
    target.ivPhoto = null;
    target.layoutPhoto = null;
    target.etContent = null;
    target.layoutVoiceAll = null;
    target.tvInputInfo = null;
    target.maskLayout = null;
    target.layoutVoiceItem = null;
    target.tvDuration = null;
    target.ivVoiceContent = null;
    target.tvReplay = null;
    target.imgVoiceControl = null;
    target.imgCloseVoiceItem = null;
    target.tvVoiceContent = null;
    target.tvVoiceTitle = null;
    target.tvLocation = null;
    target.imgVip = null;
    target.tvNickName = null;
    target.imgAvatar = null;
    target.viewAccostHistory = null;
    target.viewRecommendPhoto = null;
    target.viewRecommendPhoto1 = null;
    target.viewRecommendPhoto2 = null;
    target.viewRecommendPhoto3 = null;
    target.imgRecommendPhoto1 = null;
    target.imgSelectRecommendPhoto1 = null;
    target.imgRecommendPhoto2 = null;
    target.imgSelectRecommendPhoto2 = null;
    target.imgRecommendPhoto3 = null;
    target.imgSelectRecommendPhoto3 = null;
    target.tvVoiceDuration = null;
    target.ivCenterIcon = null;
    target.ivCancelRecord = null;
    target.ivSendVoice = null;
    target.ivVoiceBottom = null;

    // Each listener is removed before its reference is dropped. The anonymous listener captures
    // target and would otherwise keep the fragment reachable from the view. The four views without
    // fragment fields are reachable from this object only through these references, and each of
    // the thirteen is handled the same way.
    layoutVoiceView.setOnClickListener(null);
    layoutVoiceView = null;
    replyView.setOnClickListener(null);
    replyView = null;
    closeVoiceView.setOnClickListener(null);
    closeVoiceView = null;
    recommendPhoto1View.setOnClickListener(null);
    recommendPhoto1View = null;
    recommendPhoto2View.setOnClickListener(null);
    recommendPhoto2View = null;
    recommendPhoto3View.setOnClickListener(null);
    recommendPhoto3View = null;
    centerIconView.setOnClickListener(null);
    centerIconView = null;
    cancelRecordView.setOnClickListener(null);
    cancelRecordView = null;
    sendVoiceView.setOnClickListener(null);
    sendVoiceView = null;
    chooseVoiceView.setOnClickListener(null);
    chooseVoiceView = null;
    deletePhotoView.setOnClickListener(null);
    deletePhotoView = null;
    closeVoiceBottomView.setOnClickListener(null);
    closeVoiceBottomView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
