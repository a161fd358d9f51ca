/*
 * Binds ChooseLabelDialogFragment to its layout. The constructor assigns the flexbox and the
 * content text view, and it routes clicks on the close and confirm views to onViewClicked. unbind
 * nulls the two fields and removes both click listeners. The two clickable views are kept only so
 * that unbind can detach them.
 */
package com.norviza.clubprogram.view.microphone;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import xindong.beauty.app.R;

public class ChooseLabelDialogFragment_ViewBinding implements Unbinder {
  private ChooseLabelDialogFragment target;

  private View ivCloseView;

  private View tvConfirmView;

  @UiThread
  public ChooseLabelDialogFragment_ViewBinding(final ChooseLabelDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.labelFlexLayout = Utils.findRequiredViewAsType(source, R.id.labelFlexLayout, "field 'labelFlexLayout'", FlexboxLayout.class);
    target.content = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap on confirm calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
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
    ChooseLabelDialogFragment target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelFlexLayout = null;
    target.content = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer keep it alive.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
