// Stand-in for Glide: starts a request for a model (URL, file, Uri, resource id, drawable or bitmap)
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RequestManager {
    // The context is not kept: nothing is fetched or cached per context.
    RequestManager(Context context) {
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(model);
    }
}
