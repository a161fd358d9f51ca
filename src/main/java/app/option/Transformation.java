/*
 * Turns a resource into another of the same type, aimed at a target width and height. As a
 * CacheKey, it also writes its own identity into a MessageDigest.
 */
package app.option;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends CacheKey {

    /**
     * Returns the transformed resource.
     *
     * @param context   The Android {@link android.content.Context} in which to work.
     * @param resource  The original resource.
     * @param outWidth  The ideal width of the transformed resource.
     * @param outHeight The ideal height of the transformed resource.
     */
    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
