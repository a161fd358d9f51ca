/*
 * Copies twelve views from the inflated income-rank layout into IncomeRankFragment's fields,
 * matching each by id and type, and sets them back to null on unbind. The fragment's initView and
 * every later view access depend on the constructor having run first. After unbind those fields
 * are null, so fragment code must not touch them.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.widget.AvatarFrameView;

import xindong.beauty.app.R;

public class IncomeRankFragment_ViewBinding implements Unbinder {
    private IncomeRankFragment target;

    @UiThread
    public IncomeRankFragment_ViewBinding(IncomeRankFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing from source or its
        // view is not of the requested class, so the layout and the field declarations must stay
        // in step.
        target.rankDescTv = Utils.findRequiredViewAsType(source, R.id.tv_rank_desc, "field 'rankDescTv'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.todayTv = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'todayTv'", TextView.class);
        target.yesterdayTv = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'yesterdayTv'", TextView.class);
        target.rankNumTv = Utils.findRequiredViewAsType(source, R.id.tv_rank_number, "field 'rankNumTv'", TextView.class);
        target.valueTv = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'valueTv'", TextView.class);
        target.myInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_my_info, "field 'myInfoLayout'", FrameLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'topLayout'", LinearLayout.class);
        target.topTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_rank_top_title, "field 'topTitleLayout'", LinearLayout.class);
        target.avatarFrameView = Utils.findRequiredViewAsType(source, R.id.view_avatar, "field 'avatarFrameView'", AvatarFrameView.class);
        target.ruleImg = Utils.findRequiredViewAsType(source, R.id.img_rule, "field 'ruleImg'", ImageView.class);
        target.helperImg = Utils.findRequiredViewAsType(source, R.id.img_helper, "field 'helperImg'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        IncomeRankFragment target = this.target;
        // A second unbind throws, because the first call cleared target. The order in which the
        // fields are cleared has no effect.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rankDescTv = null;
        target.recycleView = null;
        target.todayTv = null;
        target.yesterdayTv = null;
        target.rankNumTv = null;
        target.valueTv = null;
        target.myInfoLayout = null;
        target.topLayout = null;
        target.topTitleLayout = null;
        target.avatarFrameView = null;
        target.ruleImg = null;
        target.helperImg = null;
    }
}
