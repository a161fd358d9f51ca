/*
 * Encodes a Resource of T and picks an encoding strategy from the given options.
 */
package app.option;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/**
 * 返回泛型资源编码
 **/
public interface ResourceEncoder<T> extends DataEncoder<Resource<T>> {

    @NonNull
    EncodingStrategy getEncodeStrategy(@NonNull Options options);
}
