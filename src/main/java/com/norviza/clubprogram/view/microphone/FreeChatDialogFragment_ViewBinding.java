/*
 * Binds FreeChatDialogFragment to its layout. The constructor assigns the three count text views
 * and routes clicks on the button to onViewClicked. unbind nulls those fields and detaches the
 * button's listener. The button view is kept here only for that detachment.
 */
package com.norviza.clubprogram.view.microphone;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class FreeChatDialogFragment_ViewBinding implements Unbinder {
  private FreeChatDialogFragment target;

  private View buttonView;

  @UiThread
  public FreeChatDialogFragment_ViewBinding(final FreeChatDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvFreeChatCount = Utils.findRequiredViewAsType(source, R.id.tv_free_chat_count, "field 'tvFreeChatCount'", TextView.class);
    target.tvFreeSummonCount = Utils.findRequiredViewAsType(source, R.id.tv_free_summon_count, "field 'tvFreeSummonCount'", TextView.class);
    target.tvFreeVoiceCount = Utils.findRequiredViewAsType(source, R.id.tv_free_voice_count, "field 'tvFreeVoiceCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    buttonView = view;
    // The debouncing listener ignores clicks until it re-enables itself on the main thread, so one
    // quick double tap triggers one confirm.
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
    FreeChatDialogFragment target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFreeChatCount = null;
    target.tvFreeSummonCount = null;
    target.tvFreeVoiceCount = null;

    // Detaching the listener releases the anonymous class's reference to the fragment.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
