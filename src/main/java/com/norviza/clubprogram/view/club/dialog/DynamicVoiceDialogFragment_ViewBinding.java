/*
 * Binds the voice dialog's duration text, the center, cancel, send and animation image views to
 * the fragment's fields, and routes clicks on the center, cancel, send and background container
 * views to the fragment's single onViewClicked. The constructor performs every lookup and listener
 * attachment. unbind clears the fragment's fields and detaches each listener, and may run only
 * once. The four clickable views are kept in fields only so unbind can remove their listeners.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class DynamicVoiceDialogFragment_ViewBinding implements Unbinder {
    private DynamicVoiceDialogFragment target;

    private View centerIconView;
    private View cancelRecordView;
    private View containerView;
    private View sendVoiceView;

    @UiThread
    public DynamicVoiceDialogFragment_ViewBinding(final DynamicVoiceDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
        // Each clickable view is fetched once and then both cast into the fragment's field and
        // given the listener. A missing id throws with the quoted description.
        view = Utils.findRequiredView(source, R.id.iv_center_icon, "field 'ivCenterIcon' and method 'onViewClicked'");
        target.ivCenterIcon = Utils.castView(view, R.id.iv_center_icon, "field 'ivCenterIcon'", ImageView.class);
        centerIconView = view;
        // Clicks go through DebouncingOnClickListener, so a rapid double tap on the record icon
        // cannot start and stop recording in one gesture.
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
        // The animation image view gets a field but no listener, since the fragment only changes
        // its drawable.
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        // The background container has no field. It is looked up only to attach the click that
        // dismisses the dialog.
        view = Utils.findRequiredView(source, R.id.layout_container, "method 'onViewClicked'");
        containerView = view;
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
        DynamicVoiceDialogFragment target = this.target;
        // A cleared target means unbind already ran, so a second call throws instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVoiceDuration = null;
        target.ivCenterIcon = null;
        target.ivCancelRecord = null;
        target.ivSendVoice = null;
        target.ivVoice = null;

        // Listeners are removed after the fragment's fields are cleared, so the views no longer
        // hold the fragment through the anonymous listeners.
        centerIconView.setOnClickListener(null);
        centerIconView = null;
        cancelRecordView.setOnClickListener(null);
        cancelRecordView = null;
        sendVoiceView.setOnClickListener(null);
        sendVoiceView = null;
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
