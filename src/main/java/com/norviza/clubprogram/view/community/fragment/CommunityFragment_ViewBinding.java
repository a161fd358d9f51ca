/*
 * Looks up the views of a CommunityFragment layout inside a given source view, stores them in the
 * fragment's fields, and sends clicks on four of them to the fragment's onViewClicked method. The
 * constructor does the binding and unbind undoes it. unbind can only run once, because it clears
 * the target reference before anything else. The four clickable views are also kept in private
 * fields so that unbind can detach their listeners after the fragment's own fields are cleared.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import xindong.beauty.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.widget.NoScrollViewPager;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null in unbind, and a second unbind call detects this.
   */
  private CommunityFragment target;

  /**
   * This and the next three fields hold the four clickable views. They exist only so unbind can
   * remove the click listeners it set on them.
   */
  private View publishDynamicView;

  private View rankIconView;

  private View firstChargeView;

  private View closeFirstChargeView;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is absent from source or the
   * view has a different type, so a layout missing any of these ids fails here rather than later.
   */
  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    // Shared scratch variable for the four clickable lookups. Each of those views is used three
    // times: cast into the fragment field, saved for unbind, and given a listener.
    View view;
    // The quoted description only names the field in the exception message when the lookup fails.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.lineRecommend = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.line_recommend, "field 'lineRecommend'", TextView.class);
    target.layoutRecommend = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
    target.layoutKTV = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.layout_ktv, "field 'layoutKTV'", LinearLayout.class);
    target.tvNew = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.tv_new, "field 'tvNew'", TextView.class);
    target.lineNew = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.line_new, "field 'lineNew'", TextView.class);
    target.layoutNew = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.layout_new, "field 'layoutNew'", LinearLayout.class);
    target.ivDynamicNotice = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.iv_dynamic_notice, "field 'ivDynamicNotice'", ImageView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.lineActivity = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.line_activity, "field 'lineActivity'", TextView.class);
    target.layoutActivity = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.layout_activity, "field 'layoutActivity'", LinearLayout.class);
    // The click listener is attached to the untyped view found here. The typed cast below only
    // fills the field.
    view = Utils.findRequiredView(source, xindong.beauty.app.R.id.iv_publish_dynamic, "field 'ivPublishDynamic' and method 'onViewClicked'");
    target.ivPublishDynamic = Utils.castView(view, xindong.beauty.app.R.id.iv_publish_dynamic, "field 'ivPublishDynamic'", ImageView.class);
    publishDynamicView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks. All four views call the same
    // onViewClicked, so that method has to tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, xindong.beauty.app.R.id.iv_rank_icon, "field 'ivRankIcon' and method 'onViewClicked'");
    target.ivRankIcon = Utils.castView(view, xindong.beauty.app.R.id.iv_rank_icon, "field 'ivRankIcon'", ImageView.class);
    rankIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, xindong.beauty.app.R.id.layout_first_charge, "field 'firstChargeLayout' and method 'onViewClicked'");
    target.firstChargeLayout = Utils.castView(view, xindong.beauty.app.R.id.layout_first_charge, "field 'firstChargeLayout'", FrameLayout.class);
    firstChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, xindong.beauty.app.R.id.img_close_first_charge, "field 'imgCloseFirstCharge' and method 'onViewClicked'");
    target.imgCloseFirstCharge = Utils.castView(view, xindong.beauty.app.R.id.img_close_first_charge, "field 'imgCloseFirstCharge'", ImageView.class);
    closeFirstChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCountDown = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.tvKTV = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.tv_ktv, "field 'tvKTV'", TextView.class);
    target.lineKTV = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.line_ktv, "field 'lineKTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A second call throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewPager = null;
    target.tvRecommend = null;
    target.lineRecommend = null;
    target.layoutRecommend = null;
    target.layoutKTV = null;
    target.tvNew = null;
    target.lineNew = null;
    target.layoutNew = null;
    target.ivDynamicNotice = null;
    target.tvActivity = null;
    target.lineActivity = null;
    target.layoutActivity = null;
    target.ivPublishDynamic = null;
    target.ivRankIcon = null;
    target.firstChargeLayout = null;
    target.imgCloseFirstCharge = null;
    target.tvCountDown = null;
    target.tvKTV = null;
    target.lineKTV = null;

    // Each listener captures the fragment, so removing it keeps the views from holding the
    // fragment after unbinding.
    publishDynamicView.setOnClickListener(null);
    publishDynamicView = null;
    rankIconView.setOnClickListener(null);
    rankIconView = null;
    firstChargeView.setOnClickListener(null);
    firstChargeView = null;
    closeFirstChargeView.setOnClickListener(null);
    closeFirstChargeView = null;
  }
}
