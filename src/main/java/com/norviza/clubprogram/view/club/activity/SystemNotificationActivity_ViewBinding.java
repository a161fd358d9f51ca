/*
 * Connects SystemNotificationActivity's RecyclerView field to its layout view through
 * ButterKnife's Unbinder, and clears it once on unbind.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class SystemNotificationActivity_ViewBinding implements Unbinder {
  private SystemNotificationActivity target;

  @UiThread
  public SystemNotificationActivity_ViewBinding(SystemNotificationActivity target, View source) {
    this.target = target;

    // Fails straight away with the given field description if the view is missing or is of the
    // wrong type.
    target.rvSystemNotification = Utils.findRequiredViewAsType(source, R.id.rv_system_notification, "field 'rvSystemNotification'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNotificationActivity target = this.target;
    // A second unbind throws, because target was cleared to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSystemNotification = null;
  }
}
