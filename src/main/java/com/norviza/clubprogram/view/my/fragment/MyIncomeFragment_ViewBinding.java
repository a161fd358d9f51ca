/*
 * Binds the twelve views of a MyIncomeFragment layout to its fields by id and later clears them.
 * The constructor looks up each id in source and casts the view to the field's type, throwing if a
 * view is missing or of another class. unbind() nulls the fields and the stored target, and throws
 * if it is called a second time. None of these views gets a listener, so unbind() has nothing to
 * detach.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class MyIncomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind(); it serves as the flag that tells unbind()
     * whether the bindings were already cleared.
     */
    private MyIncomeFragment target;

    /**
     * Must run on the main thread before the fragment touches any bound field. initViews writes to
     * imgTopBackground and tvTotalIncomeSubContent, and showIncome writes to the amount rows, so
     * all of these ids must exist in source.
     */
    @UiThread
    public MyIncomeFragment_ViewBinding(MyIncomeFragment target, View source) {
        this.target = target;

        target.imgTopBackground = Utils.findRequiredViewAsType(source, R.id.img_top_background, "field 'imgTopBackground'", ImageView.class);
        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
        target.tvTotalIncomeSubContent = Utils.findRequiredViewAsType(source, R.id.tv_total_income_sub_content, "field 'tvTotalIncomeSubContent'", TextView.class);
        target.tvTalkIncome = Utils.findRequiredViewAsType(source, R.id.tv_talk_income, "field 'tvTalkIncome'", TextView.class);
        target.tvGiftIncome = Utils.findRequiredViewAsType(source, R.id.tv_gift_income, "field 'tvGiftIncome'", TextView.class);
        target.tvVoiceIncome = Utils.findRequiredViewAsType(source, R.id.tv_voice_income, "field 'tvVoiceIncome'", TextView.class);
        target.tvNewerTalkReward = Utils.findRequiredViewAsType(source, R.id.tv_newer_talk_reward, "field 'tvNewerTalkReward'", TextView.class);
        target.tvLuckBoxIncome = Utils.findRequiredViewAsType(source, R.id.tv_luck_box_income, "field 'tvLuckBoxIncome'", TextView.class);
        target.tvRankIncome = Utils.findRequiredViewAsType(source, R.id.tv_rank_income, "field 'tvRankIncome'", TextView.class);
        target.tvInviteIncome = Utils.findRequiredViewAsType(source, R.id.tv_invite_income, "field 'tvInviteIncome'", TextView.class);
        target.tvSystemReward = Utils.findRequiredViewAsType(source, R.id.tv_system_reward, "field 'tvSystemReward'", TextView.class);
        target.tvSongReward = Utils.findRequiredViewAsType(source, R.id.tv_song_reward, "field 'tvSongReward'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyIncomeFragment target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the view hierarchy. Any later use
        // of these fields in the fragment sees null.
        target.imgTopBackground = null;
        target.tvTotalIncome = null;
        target.tvTotalIncomeSubContent = null;
        target.tvTalkIncome = null;
        target.tvGiftIncome = null;
        target.tvVoiceIncome = null;
        target.tvNewerTalkReward = null;
        target.tvLuckBoxIncome = null;
        target.tvRankIncome = null;
        target.tvInviteIncome = null;
        target.tvSystemReward = null;
        target.tvSongReward = null;
    }
}
