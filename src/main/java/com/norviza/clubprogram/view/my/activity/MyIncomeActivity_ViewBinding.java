/*
 * Connects MyIncomeActivity's pager and two tab layout fields to views found by id in the given
 * root view. unbind clears the activity reference first, then nulls each field; a second call
 * throws IllegalStateException.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class MyIncomeActivity_ViewBinding implements Unbinder {
    private MyIncomeActivity activity;

    @UiThread
    public MyIncomeActivity_ViewBinding(MyIncomeActivity activity, View source) {
        this.activity = activity;
        activity.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager2.class);
        activity.llUnAuth = Utils.findRequiredViewAsType(source, R.id.ll_un_auth, "field 'llUnAuth'", LinearLayout.class);
        activity.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyIncomeActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.vPager = null;
        target.llUnAuth = null;
        target.llAuth = null;
    }
}
