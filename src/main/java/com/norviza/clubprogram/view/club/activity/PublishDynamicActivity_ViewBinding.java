/*
 * Binds the views of a PublishDynamicActivity layout to the activity's fields with ButterKnife,
 * and sends taps on eight of them to the activity's single onClick method. The constructor looks
 * up each view by resource id in the given root view. Where the field has a narrower type it casts
 * the view, and it keeps each clickable view in a private field. unbind undoes all of this: it
 * nulls every bound field on the activity, detaches the eight click listeners and drops its own
 * references. It may run only once per binding.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.widget.SwitchButton;

import xindong.beauty.app.R;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind clears it, so a null here marks a
   * binding that has already been undone.
   */
  private PublishDynamicActivity target;

  /**
   * Each viewSource field holds one view that received a click listener. This lets unbind remove
   * the listener even after the activity's own field for that view has been nulled.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  private View viewSource8;

  /**
   * Must run on the main thread, with source already holding the inflated layout. If any id below
   * is missing, the lookup throws an IllegalStateException naming the field, so the layout and
   * this class have to change together.
   */
  @UiThread
  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_add_pic, "field 'imageAddPic' and method 'onClick'");
    target.imageAddPic = view;
    viewSource = view;
    // The debouncing listener drops further taps on any debounced view until the main thread runs
    // its re-enable step. It then passes the tapped view to onClick, which tells the eight views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_add_voice, "field 'imageAddVoice' and method 'onClick'");
    target.imageAddVoice = view;
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener are only looked up and cast to the field's declared type.
    target.layoutDynamicPicContainer = Utils.findRequiredViewAsType(source, R.id.layout_dynamic_pic_container, "field 'layoutDynamicPicContainer'", ViewGroup.class);
    target.etDynamicContent = Utils.findRequiredViewAsType(source, R.id.et_dynamic_content, "field 'etDynamicContent'", EditText.class);
    target.tvLocationInfo = Utils.findRequiredViewAsType(source, R.id.tv_location_info, "field 'tvLocationInfo'", TextView.class);
    target.checkShowCityCode = Utils.findRequiredViewAsType(source, R.id.check_show_city_code, "field 'checkShowCityCode'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.layout_first_diamond, "field 'layoutFirstDiamond' and method 'onClick'");
    // castView throws if the view found under this id is not a TextView. imageAddPic and
    // imageAddVoice above are plain View fields and need no cast.
    target.layoutFirstDiamond = (TextView)Utils.castView(view, R.id.layout_first_diamond, "field 'layoutFirstDiamond'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_second_diamond, "field 'layoutSecondDiamond' and method 'onClick'");
    target.layoutSecondDiamond = (FrameLayout)Utils.castView(view, R.id.layout_second_diamond, "field 'layoutSecondDiamond'", FrameLayout.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_third_diamond, "field 'layoutThirdDiamond' and method 'onClick'");
    target.layoutThirdDiamond = (FrameLayout)Utils.castView(view, R.id.layout_third_diamond, "field 'layoutThirdDiamond'", FrameLayout.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutDiamond = Utils.findRequiredViewAsType(source, R.id.layout_diamond, "field 'layoutDiamond'", LinearLayout.class);
    target.flexLayoutTopic = Utils.findRequiredViewAsType(source, R.id.flex_layout_topic, "field 'flexLayoutTopic'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_summon, "field 'layoutSummon' and method 'onClick'");
    target.layoutSummon = (FrameLayout)Utils.castView(view, R.id.layout_summon, "field 'layoutSummon'", FrameLayout.class);
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSummon = Utils.findRequiredViewAsType(source, R.id.tv_summon, "field 'tvSummon'", TextView.class);
    target.tvSummonFree = Utils.findRequiredViewAsType(source, R.id.tv_summon_free, "field 'tvSummonFree'", TextView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", LottieAnimationView.class);
    target.ivVoiceControl = Utils.findRequiredViewAsType(source, R.id.iv_voice_control, "field 'ivVoiceControl'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_voice, "field 'ivCloseVoice' and method 'onClick'");
    target.ivCloseVoice = (ImageView)Utils.castView(view, R.id.iv_close_voice, "field 'ivCloseVoice'", ImageView.class);
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice' and method 'onClick'");
    target.layoutVoice = (FrameLayout)Utils.castView(view, R.id.layout_voice, "field 'layoutVoice'", FrameLayout.class);
    viewSource8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollerView = Utils.findRequiredViewAsType(source, R.id.scrollerView, "field 'scrollerView'", ScrollView.class);
    // This id is written with its full package, but it comes from the same R class imported above.
    target.publishCheckbox = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.checkbox, "field 'publishCheckbox'", CheckBox.class);
    target.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
  }

  /**
   * Called once when the activity tears down its views. A second call throws, because target is
   * already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the work below, so the guard above catches any later call.
    this.target = null;

    // Nulling the fields drops the activity's references to the inflated views.
    target.imageAddPic = null;
    target.imageAddVoice = null;
    target.layoutDynamicPicContainer = null;
    target.etDynamicContent = null;
    target.tvLocationInfo = null;
    target.checkShowCityCode = null;
    target.layoutFirstDiamond = null;
    target.layoutSecondDiamond = null;
    target.layoutThirdDiamond = null;
    target.layoutDiamond = null;
    target.flexLayoutTopic = null;
    target.layoutSummon = null;
    target.tvSummon = null;
    target.tvSummonFree = null;
    target.ivVoice = null;
    target.ivVoiceControl = null;
    target.tvDuration = null;
    target.ivCloseVoice = null;
    target.layoutVoice = null;
    target.scrollerView = null;
    target.publishCheckbox = null;
    target.tvInputInfo = null;

    // Listeners are removed through the stored views, because the activity's fields were just
    // nulled. Each anonymous listener holds the activity, so a listener left attached would keep
    // the activity reachable from its view.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
    viewSource8.setOnClickListener(null);
    viewSource8 = null;
  }
}
