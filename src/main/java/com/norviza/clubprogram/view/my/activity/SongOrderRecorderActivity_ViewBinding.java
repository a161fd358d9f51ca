/*
 * Links the activity's annotated fields and its click method to views in the inflated layout. The
 * constructor looks up each required view by id, casts it, and stores it on the target. The three
 * clickable views get a debouncing listener that forwards to onViewClicked, and they are kept here
 * so unbind can take those listeners off again. unbind nulls every bound field and can run only
 * once.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.widget.CircularProgressView;
import com.norviza.clubprogram.widget.RoundImageView;

import xindong.beauty.app.R;

/**
 * Holds the target and the three clickable views between binding and unbind.
 */
public class SongOrderRecorderActivity_ViewBinding implements Unbinder {
    private SongOrderRecorderActivity target;
    private View centerIconView;
    private View cancelRecordView;
    private View sendVoiceView;

    @UiThread
    public SongOrderRecorderActivity_ViewBinding(SongOrderRecorderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing from the layout or the view has a
        // different type; the quoted string names the field in that failure message.
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
        // Clickable views are looked up first as plain Views so the same instance can be cast for
        // the field and also get the listener.
        view = Utils.findRequiredView(source, R.id.iv_center_icon, "field 'ivCenterIcon' and method 'onViewClicked'");
        target.ivCenterIcon = Utils.castView(view, R.id.iv_center_icon, "field 'ivCenterIcon'", ImageView.class);
        centerIconView = view;
        // The debouncing listener drops rapid repeat clicks, then sends the clicked view to
        // onViewClicked, which switches on its id.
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
        target.progressBarPlay = Utils.findRequiredViewAsType(source, R.id.progress_bar_play, "field 'progressBarPlay'", CircularProgressView.class);
        target.avatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatarImg'", RoundImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
        target.userLevelImg = Utils.findRequiredViewAsType(source, R.id.img_user_level, "field 'userLevelImg'", ImageView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'countTv'", TextView.class);
        target.songName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'songName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SongOrderRecorderActivity target = this.target;
        // A second unbind throws here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivVoice = null;
        target.tvVoiceDuration = null;
        target.ivCenterIcon = null;
        target.ivCancelRecord = null;
        target.ivSendVoice = null;
        target.progressBarPlay = null;
        target.avatarImg = null;
        target.nameTv = null;
        target.userLevelImg = null;
        target.countTv = null;
        target.songName = null;

        // Clearing the listeners removes the views' references to the target through the anonymous
        // click handlers.
        centerIconView.setOnClickListener(null);
        centerIconView = null;
        cancelRecordView.setOnClickListener(null);
        cancelRecordView = null;
        sendVoiceView.setOnClickListener(null);
        sendVoiceView = null;
    }
}
