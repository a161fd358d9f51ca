/*
 * Connects EditAvatarActivity to its layout. The constructor looks up the three views, assigns
 * them to the activity's fields, and attaches debouncing listeners to the back and change-avatar
 * views that forward to the activity's onClick. unbind reverses all of this.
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

import xindong.beauty.app.R;

public class EditAvatarActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind; null marks the bindings as already cleared.
     */
    private EditAvatarActivity target;
    private View imageBackView;
    private View changeAvatarView;

    @UiThread
    public EditAvatarActivity_ViewBinding(final EditAvatarActivity target, View view) {
        this.target = target;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        this.imageBackView = Utils.findRequiredView(view, R.id.image_back, "field 'imageBack' and method 'onClick'");
        target.imageBack = Utils.castView(imageBackView, R.id.image_back, "field 'imageBack'", ImageView.class);
        // ButterKnife's debouncing listener ignores a click that arrives right after another one,
        // so a quick double tap calls onClick once.
        this.imageBackView.setOnClickListener(new DebouncingOnClickListener() { 
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // ivAvatar is bound as a field only and gets no click listener.
        target.ivAvatar = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        this.changeAvatarView = Utils.findRequiredView(view, R.id.tv_change_avatar, "field 'tvChangeAvatar' and method 'onClick'");
        target.tvChangeAvatar = Utils.castView(changeAvatarView, R.id.tv_change_avatar, "field 'tvChangeAvatar'", TextView.class);
        this.changeAvatarView.setOnClickListener(new DebouncingOnClickListener() { 
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override // butterknife.Unbinder
    public void unbind() {
        // Calling unbind a second time finds target null and throws.
        EditAvatarActivity targetActivity = target;
        if (targetActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        targetActivity.imageBack = null;
        targetActivity.ivAvatar = null;
        targetActivity.tvChangeAvatar = null;
        // Removing the listeners drops the views' references to the activity via the anonymous
        // listeners.
        this.imageBackView.setOnClickListener(null);
        this.imageBackView = null;
        this.changeAvatarView.setOnClickListener(null);
        this.changeAvatarView = null;
    }
}
