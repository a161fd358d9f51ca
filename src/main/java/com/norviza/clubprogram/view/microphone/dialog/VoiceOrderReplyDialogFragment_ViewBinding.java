/*
 * Connects the views of a voice-reply dialog layout to fields of VoiceOrderReplyDialogFragment and
 * sends clicks on nine of those views to its one onViewClicked method, which must tell them apart
 * by the view passed in. The constructor finds each view by resource id inside the given source
 * view, casts it to the declared widget type and, for clickable views, keeps a private reference
 * so the listener can be removed later. unbind clears the target's fields and all nine listeners,
 * and can succeed only once; a later call throws. Construct it on the UI thread after the layout
 * has been inflated.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;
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

import xindong.beauty.app.R;

public class VoiceOrderReplyDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; set to null by unbind, which is how a second unbind is
     * detected.
     */
    private VoiceOrderReplyDialogFragment target;

    /**
     * Each of these holds a view that had a listener attached, kept so unbind can detach it even
     * for the two views that have no matching field on the target.
     */
    private View layoutVoiceView;
    private View replyView;
    private View closeVoiceView;
    private View startRecordView;
    private View centerIconView;
    private View cancelRecordView;
    private View sendVoiceView;
    private View cancelView;
    private View closeVoiceBottomView;

    /**
     * Butter Knife's findRequiredView throws IllegalStateException when an id is absent from
     * source, and castView throws when the view has another type; the quoted field description is
     * used only in that error message.
     */
    @UiThread
    public VoiceOrderReplyDialogFragment_ViewBinding(final VoiceOrderReplyDialogFragment target, View source) {
        this.target = target;

        target.layoutVoiceAll = Utils.findRequiredViewAsType(source, R.id.layout_voice_all, "field 'layoutVoiceAll'", RelativeLayout.class);
        target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tvOrderContent'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_voice, "field 'layoutVoiceItem' and method 'onViewClicked'");
        target.layoutVoiceItem = Utils.castView(view, R.id.layout_voice, "field 'layoutVoiceItem'", FrameLayout.class);
        layoutVoiceView = view;
        // DebouncingOnClickListener shares one enabled flag among all its instances, so after one
        // click a second click on any of these debounced views is ignored until the main thread
        // handles its next posted message.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same handler, so adding a new clickable view
                // means adding a case to onViewClicked for its id as well.
                target.onViewClicked(v);
            }
        });
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        // The voice content view is bound as a LottieAnimationView, so the layout must declare
        // that exact type for the cast to succeed.
        target.ivVoiceContent = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoiceContent'", LottieAnimationView.class);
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
        target.tvVoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_voice_content, "field 'tvVoiceContent'", TextView.class);
        target.tvVoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_voice_title, "field 'tvVoiceTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_start_record, "field 'viewStartRecord' and method 'onViewClicked'");
        target.viewStartRecord = Utils.castView(view, R.id.view_start_record, "field 'viewStartRecord'", LinearLayout.class);
        startRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewVoiceHome = Utils.findRequiredViewAsType(source, R.id.view_voice_home, "field 'viewVoiceHome'", FrameLayout.class);
        target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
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
        // This view and the one below get only a click listener and no field on the target, so the
        // fragment reaches them only through the View passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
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
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local lets the method clear the field first and still null out the
        // fragment's fields below.
        VoiceOrderReplyDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means any second call fails at the null check above
        // instead of running on stale state.
        this.target = null;

        target.layoutVoiceAll = null;
        target.tvOrderContent = null;
        target.tvTitle = null;
        target.layoutVoiceItem = null;
        target.tvDuration = null;
        target.ivVoiceContent = null;
        target.tvReplay = null;
        target.imgVoiceControl = null;
        target.imgCloseVoiceItem = null;
        target.tvVoiceContent = null;
        target.tvVoiceTitle = null;
        target.viewStartRecord = null;
        target.viewVoiceHome = null;
        target.tvVoiceDuration = null;
        target.ivCenterIcon = null;
        target.ivCancelRecord = null;
        target.ivSendVoice = null;
        target.ivVoiceBottom = null;

        // The anonymous listeners capture the fragment, so removing them stops the view tree from
        // keeping a reference to it after unbinding.
        layoutVoiceView.setOnClickListener(null);
        layoutVoiceView = null;
        replyView.setOnClickListener(null);
        replyView = null;
        closeVoiceView.setOnClickListener(null);
        closeVoiceView = null;
        startRecordView.setOnClickListener(null);
        startRecordView = null;
        centerIconView.setOnClickListener(null);
        centerIconView = null;
        cancelRecordView.setOnClickListener(null);
        cancelRecordView = null;
        sendVoiceView.setOnClickListener(null);
        sendVoiceView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        closeVoiceBottomView.setOnClickListener(null);
        closeVoiceBottomView = null;
    }
}
