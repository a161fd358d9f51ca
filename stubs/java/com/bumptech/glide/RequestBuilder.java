// Stand-in for Glide: a request that keeps its model on the target view and shows what can be shown without network
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;

public class RequestBuilder<TranscodeType> {
    private final Object model;
    private final RequestOptions options = new RequestOptions();

    RequestBuilder(Object model) {
        this.model = model;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions other) {
        options.apply(other);
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        options.placeholder(resourceId);
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        options.error(resourceId);
        return this;
    }

    public RequestBuilder<TranscodeType> centerCrop() {
        options.centerCrop();
        return this;
    }

    public RequestBuilder<TranscodeType> circleCrop() {
        options.circleCrop();
        return this;
    }

    /** Records the model on the view (tag set by ViewTarget.setTagId) and sets the image it can resolve locally. */
    public ViewTarget<ImageView, TranscodeType> into(ImageView view) {
        ViewTarget.rememberModel(view, model);
        File file = model instanceof File ? (File) model
                : model instanceof String && new File((String) model).isFile() ? new File((String) model) : null;
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
        } else if (model instanceof Drawable) {
            view.setImageDrawable((Drawable) model);
        } else if (model instanceof Bitmap) {
            view.setImageBitmap((Bitmap) model);
        } else if (file != null) {
            // decoded here: setImageURI goes through a file descriptor the test JVM keeps closed to reflection
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) view.setImageBitmap(bitmap);
        } else if (model instanceof Uri && !"http".equals(((Uri) model).getScheme())
                && !"https".equals(((Uri) model).getScheme())) {
            view.setImageURI((Uri) model);
        } else if (model == null && options.getErrorId() != 0) {
            view.setImageResource(options.getErrorId());
        } else if (options.getPlaceholderId() != 0) {
            // Remote images are not fetched: the placeholder stays, as while a real load is pending.
            view.setImageResource(options.getPlaceholderId());
        }
        return new ViewTarget<ImageView, TranscodeType>(view) {
        };
    }
}
