/*
 * Wires WXEntryActivity's Butter Knife fields and click handlers to a view tree and later detaches
 * them. The constructor looks up the three annotated views and stores them on the activity, then
 * hands each of the five clickable views a debouncing listener that forwards to target.onClick. It
 * keeps its own references to those five views so unbind can clear their listeners. unbind must
 * run at most once after construction; a second call throws.
 */
package com.norviza.clubprogram.wxapi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class WXEntryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private WXEntryActivity target;

    /**
     * Held only so unbind can remove the listener from each clickable view.
     */
    private View viewRight;
    private View viewBack;
    private View viewCopyInviteCode;
    private View viewInviteButton;
    private View viewRuleEnter;

    @UiThread
    public WXEntryActivity_ViewBinding(final WXEntryActivity target, View source) {
        this.target = target;

        View view;
        // The "required" lookups fail, naming the field or method in the given description, when
        // the id is missing or the view has the wrong type.
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        target.viewShareBg = Utils.findRequiredViewAsType(source, R.id.view_share_bg, "field 'viewShareBg'", LinearLayout.class);
        target.ruleDetailImg = Utils.findRequiredViewAsType(source, R.id.img_rule_detail, "field 'ruleDetailImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
        viewRight = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one tap reaches onClick once even
        // if clicked again immediately.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_btn_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_copy_invite_code, "method 'onClick'");
        viewCopyInviteCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_invite_button, "method 'onClick'");
        viewInviteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule_enter, "method 'onClick'");
        viewRuleEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the field so the activity's fields can still be
        // nulled.
        WXEntryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInviteCode = null;
        target.viewShareBg = null;
        target.ruleDetailImg = null;

        // Removing the listeners stops the anonymous classes from keeping the activity reachable
        // through these views.
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCopyInviteCode.setOnClickListener(null);
        viewCopyInviteCode = null;
        viewInviteButton.setOnClickListener(null);
        viewInviteButton = null;
        viewRuleEnter.setOnClickListener(null);
        viewRuleEnter = null;
    }
}
