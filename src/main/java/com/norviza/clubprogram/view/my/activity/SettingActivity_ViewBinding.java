/*
 * Connects a SettingActivity to the views of its settings layout: typed view references go into
 * the activity's fields, and clicks on eleven views go to the activity's single onClick method.
 * The constructor searches the source view by resource id for each entry and assigns the result to
 * the target. For each clickable view it also keeps a private reference and attaches a ButterKnife
 * DebouncingOnClickListener. unbind undoes both halves: it clears every target field it set and
 * detaches every listener it added. The two calls are expected in that order, once each, and after
 * unbind this object holds no views.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null here is how unbind recognises
     * that it has already run.
     */
    private SettingActivity target;

    /**
     * Each of these holds one view that received a click listener, kept only so that unbind can
     * remove the listener again; views that are only displayed are not stored here, only on the
     * target.
     */
    private View logoutView;
    private View voicePriceLayout;
    private View teenRefundView;
    private View clearCacheLayout;
    private View aboutLayout;
    private View userAgreementView;
    private View userSecretView;
    private View powerSettingView;
    private View teenModelView;
    private View unregisterView;
    private View aboutWebLayout;

    /**
     * source is the root that is searched; every lookup is required, so a missing id, or a view of
     * another class than the field expects, ends construction with an exception whose message
     * includes the quoted description.
     */
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Views bound only as fields use findRequiredViewAsType, which finds the view and checks
        // its type in one step.
        target.tvUpdateVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'tvUpdateVersion'", TextView.class);
        target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
        View view;
        // For a view that is both a field and a click target, one findRequiredView call finds it
        // and castView then checks its type, so the field and the listener share the same View
        // object.
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        logoutView = view;
        // The listener forwards the clicked view unchanged, and every listener in this constructor
        // calls the same target.onClick, so that method must branch on which view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Switches and layouts such as this one are bound as fields only; no listener is set on
        // them here, so this class adds no click handling for them.
        target.switchCloseCall = Utils.findRequiredViewAsType(source, R.id.switch_close_call, "field 'switchCloseCall'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_voice_price, "field 'layoutVoicePrice' and method 'onClick'");
        target.layoutVoicePrice = Utils.castView(view, R.id.layout_voice_price, "field 'layoutVoicePrice'", RelativeLayout.class);
        voicePriceLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvVoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_voice_price, "field 'tvVoicePrice'", TextView.class);
        target.layout_call_close = Utils.findRequiredViewAsType(source, R.id.layout_call_close, "field 'layout_call_close'", RelativeLayout.class);
        target.tvNewVersionNotice = Utils.findRequiredViewAsType(source, R.id.tv_new_version_notice, "field 'tvNewVersionNotice'", TextView.class);

        target.switchVoiceMatch = Utils.findRequiredViewAsType(source, R.id.switch_voice_match, "field 'switchVoiceMatch'", ImageView.class);
        target.layout_voice_match = Utils.findRequiredViewAsType(source, R.id.layout_voice_match, "field 'layout_voice_match'", RelativeLayout.class);

        target.tvChatCallStatus = Utils.findRequiredViewAsType(source, R.id.tv_chat_call_status, "field 'tvChatCallStatus'", TextView.class);
        target.tvSquareCallStatus = Utils.findRequiredViewAsType(source, R.id.tv_square_call_status, "field 'tvSquareCallStatus'", TextView.class);
        target.tvNotificationStatus = Utils.findRequiredViewAsType(source, R.id.tv_notification_status, "field 'tvNotificationStatus'", TextView.class);
        target.tvNotificationDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_notification_detail_status, "field 'tvNotificationDetailStatus'", TextView.class);
        target.switchHidePushMsg = Utils.findRequiredViewAsType(source, R.id.switch_hide_push_msg, "field 'switchHidePushMsg'", ImageView.class);
        target.switchClosePush = Utils.findRequiredViewAsType(source, R.id.switch_close_push, "field 'switchClosePush'", ImageView.class);
        target.layout_close_push = Utils.findRequiredViewAsType(source, R.id.layout_close_push, "field 'layout_close_push'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_teen_refund, "field 'teenRefundTv' and method 'onClick'");
        target.teenRefundTv = Utils.castView(view, R.id.tv_teen_refund, "field 'teenRefundTv'", TextView.class);
        teenRefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the views are click targets only: the description names just the method and
        // no target field receives them, so the stored View is the only reference this class
        // keeps.
        view = Utils.findRequiredView(source, R.id.layout_clear_cache, "method 'onClick'");
        clearCacheLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_about, "method 'onClick'");
        aboutLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_secret, "method 'onClick'");
        userSecretView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_power_setting, "method 'onClick'");
        powerSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_teen_model, "method 'onClick'");
        teenModelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_unregister, "method 'onClick'");
        unregisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source,R.id.layout_about_web, "method 'onClick'");
        aboutWebLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Reads and nulls this.target before touching anything else, so a second call to unbind throws
     * IllegalStateException at the check instead of clearing the fields again.
     */
    @CallSuper
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields drops its references to the layout's views; activity code
        // that reads these fields after unbind gets null.
        target.tvUpdateVersion = null;
        target.tvClearCache = null;
        target.tvCacheSize = null;
        target.tvLogout = null;
        target.switchCloseCall = null;
        target.layoutVoicePrice = null;
        target.tvVoicePrice = null;
        target.layout_call_close = null;
        target.tvNewVersionNotice = null;
        target.switchVoiceMatch = null;
        target.layout_voice_match = null;

        target.tvChatCallStatus = null;
        target.tvSquareCallStatus = null;
        target.tvNotificationStatus = null;
        target.tvNotificationDetailStatus = null;
        target.switchHidePushMsg = null;
        target.switchClosePush = null;
        target.layout_close_push = null;
        target.teenRefundTv = null;
        // Each listener is an anonymous class that captures target, so removing it from its view
        // breaks the view's reference back to the activity. The stored reference is nulled only
        // after that, because it is needed to reach the view.
        logoutView.setOnClickListener(null);
        logoutView = null;
        voicePriceLayout.setOnClickListener(null);
        voicePriceLayout = null;
        teenRefundView.setOnClickListener(null);
        teenRefundView = null;
        clearCacheLayout.setOnClickListener(null);
        clearCacheLayout = null;
        aboutLayout.setOnClickListener(null);
        aboutLayout = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        userSecretView.setOnClickListener(null);
        userSecretView = null;
        powerSettingView.setOnClickListener(null);
        powerSettingView = null;
        teenModelView.setOnClickListener(null);
        teenModelView = null;
        unregisterView.setOnClickListener(null);
        unregisterView = null;
        aboutWebLayout.setOnClickListener(null);
        aboutWebLayout = null;
    }
}
