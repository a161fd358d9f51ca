/*
 * Fills IncomeRankActivity's title bar, pager and twelve tab views from the root view (a label, an
 * underline and a container for each of four tabs), and sends clicks on iv_back to the activity's
 * no-argument onViewClicked. unbind nulls the same fourteen fields, removes the back listener and
 * throws if the binding was already cleared.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import xindong.beauty.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.widget.NoScrollViewPager;

public class IncomeRankActivity_ViewBinding implements Unbinder {
  private IncomeRankActivity target;

  /**
   * Only the back view is kept, because its listener is the one this binding installs; the tab
   * containers get their listeners from the activity, and unbind leaves those in place.
   */
  private View viewBack;

  @UiThread
  public IncomeRankActivity_ViewBinding(final IncomeRankActivity target, View source) {
    this.target = target;

    View view;
    // The imported R and the fully qualified xindong.beauty.app.R are the same class, so all ids
    // come from one resource table.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    // Every lookup is required, so the layout must hold each id with a matching type; otherwise
    // the constructor throws and no later field is set.
    target.viewPager = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.tv_voice, "field 'tvVoice'", TextView.class);
    target.lineVoice = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.line_voice, "field 'lineVoice'", TextView.class);
    target.layoutVoiceRank = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.layout_voice_rank, "field 'layoutVoiceRank'", LinearLayout.class);
    target.tvGift = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.lineGift = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.line_gift, "field 'lineGift'", TextView.class);
    target.layoutGiftRank = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.layout_gift_rank, "field 'layoutGiftRank'", LinearLayout.class);
    target.tvChat = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.lineChat = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.line_chat, "field 'lineChat'", TextView.class);
    target.layoutChatRank = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.layout_chat_rank, "field 'layoutChatRank'", LinearLayout.class);
    target.tvWeekStar = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.tv_week_star, "field 'tvWeekStar'", TextView.class);
    target.lineWeekStar = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.line_week_star, "field 'lineWeekStar'", TextView.class);
    target.layoutWeekStarRank = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.layout_week_star, "field 'layoutWeekStarRank'", LinearLayout.class);
    // iv_back has no activity field, so the description names only the handler, for use in error
    // messages.
    view = Utils.findRequiredView(source, xindong.beauty.app.R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeRankActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewPager = null;
    target.tvVoice = null;
    target.lineVoice = null;
    target.layoutVoiceRank = null;
    target.tvGift = null;
    target.lineGift = null;
    target.layoutGiftRank = null;
    target.tvChat = null;
    target.lineChat = null;
    target.layoutChatRank = null;
    target.tvWeekStar = null;
    target.lineWeekStar = null;
    target.layoutWeekStarRank = null;

    // The viewPager, tab and title fields above are nulled, but their listeners and the pager's
    // adapter are left as they are.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
