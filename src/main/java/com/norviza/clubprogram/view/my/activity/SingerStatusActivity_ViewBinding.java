/*
 * Binds the four views of the singer status layout to SingerStatusActivity's fields and clears
 * them in unbind. It sets no listeners, because the activity attaches its reapply click itself in
 * initView.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class SingerStatusActivity_ViewBinding implements Unbinder {
    private SingerStatusActivity target;

    /**
     * Each required lookup throws if its id is missing or the view has another type, so the layout
     * must contain all four views.
     */
    @UiThread
    public SingerStatusActivity_ViewBinding(SingerStatusActivity target, View source) {
        this.target = target;

        target.imgRefundStatus = Utils.findRequiredViewAsType(source, R.id.img_refund_status, "field 'imgRefundStatus'", ImageView.class);
        target.tvReRefund = Utils.findRequiredViewAsType(source, R.id.tv_re_refund, "field 'tvReRefund'", TextView.class);
        target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
        target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tvRefundStatus'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Nulling this.target first makes a second unbind throw at the check instead of clearing
        // the fields twice.
        SingerStatusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgRefundStatus = null;
        target.tvReRefund = null;
        target.tvRefundReason = null;
        target.tvRefundStatus = null;
    }
}
