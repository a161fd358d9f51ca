// Stand-in for Glide: a view target; setTagId chooses the view tag under which the loaded model is kept
package com.bumptech.glide.request.target;

import android.view.View;

public abstract class ViewTarget<T extends View, Z> {
    private static int tagId;
    protected final T view;

    public ViewTarget(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }

    public static void setTagId(int tagId) {
        ViewTarget.tagId = tagId;
    }

    /** Keeps the loaded model on the view: under the configured tag id, or as the plain tag. */
    public static void rememberModel(View view, Object model) {
        if (tagId != 0) {
            view.setTag(tagId, model);
        } else {
            view.setTag(model);
        }
    }
}
