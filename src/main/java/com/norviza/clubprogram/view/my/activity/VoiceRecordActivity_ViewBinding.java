/*
 * Connects VoiceRecordActivity's layout views to its @BindView fields and sends clicks on the four
 * clickable icons to onViewClicked. The clickable views are also kept in their own fields so
 * unbind can detach their listeners. unbind clears every reference and can succeed only once.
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

import xindong.beauty.app.R;

public class VoiceRecordActivity_ViewBinding implements Unbinder {
	private VoiceRecordActivity target;

	private View ivChangeView;
	private View ivCenterIconView;
	private View ivCancelRecordView;
	private View ivSendVoiceView;

	@UiThread
	public VoiceRecordActivity_ViewBinding(VoiceRecordActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is missing from the layout. The description string
		// names the field and method in that error.
		view = Utils.findRequiredView(source, R.id.iv_change, "field 'ivChange' and method 'onViewClicked'");
		target.ivChange = Utils.castView(view, R.id.iv_change, "field 'ivChange'", ImageView.class);
		ivChangeView = view;
		// DebouncingOnClickListener ignores a click that follows another too quickly, so a fast
		// double tap on these icons does not run the handler twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Views that are not clickable are looked up and cast in a single call, and no reference
		// is kept here.
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
		target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
		target.tvVoiceDuration = Utils
				.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_center_icon, "field 'ivCenterIcon' and method 'onViewClicked'");
		target.ivCenterIcon = Utils.castView(view, R.id.iv_center_icon, "field 'ivCenterIcon'", ImageView.class);
		ivCenterIconView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_cancel_record, "field 'ivCancelRecord' and method 'onViewClicked'");
		target.ivCancelRecord = Utils
				.castView(view, R.id.iv_cancel_record, "field 'ivCancelRecord'", ImageView.class);
		ivCancelRecordView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_send_voice, "field 'ivSendVoice' and method 'onViewClicked'");
		target.ivSendVoice = Utils.castView(view, R.id.iv_send_voice, "field 'ivSendVoice'", ImageView.class);
		ivSendVoiceView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.progressBarPlay = Utils
				.findRequiredViewAsType(source, R.id.progress_bar_play, "field 'progressBarPlay'",
						CircularProgressView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		VoiceRecordActivity target = this.target;
		// target is cleared just below, so a second unbind throws instead of running twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.ivChange = null;
		target.tvContent = null;
		target.ivVoice = null;
		target.tvVoiceDuration = null;
		target.ivCenterIcon = null;
		target.ivCancelRecord = null;
		target.ivSendVoice = null;
		target.progressBarPlay = null;
		// The listeners are removed so these views no longer call back into the activity after
		// unbinding.
		ivChangeView.setOnClickListener(null);
		ivChangeView = null;
		ivCenterIconView.setOnClickListener(null);
		ivCenterIconView = null;
		ivCancelRecordView.setOnClickListener(null);
		ivCancelRecordView = null;
		ivSendVoiceView.setOnClickListener(null);
		ivSendVoiceView = null;
	}
}
