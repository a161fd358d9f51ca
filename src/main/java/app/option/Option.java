/*
 * Describes a named, typed setting made of a non-empty key, an optional default value and an
 * updater that writes a chosen value into a MessageDigest. Identity rests on the key alone, so two
 * options with the same key are equal even if their defaults or updaters differ. The key's bytes
 * are computed once, on demand, and handed to the updater on every digest update. Options built by
 * forKey or forKeyAndValue share a no-op updater, so their values never affect a digest.
 */
package app.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class Option<T> {

    private final T value;
    private final String key;
    private final CacheKeyUpdater<T> updater;

    /** Memoized key bytes for {@link #key}. */
    private volatile byte[] keyBytes;

    private Option(
            @NonNull String key,
            @Nullable T value,
            @NonNull CacheKeyUpdater<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    @NonNull
    public static <T> Option<T> of(@NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
        return new Option<>(key, value, updater);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private static <T> CacheKeyUpdater<T> emptyUpdater() {
        // One shared instance serves every T because it ignores the value it is given.
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    @NonNull
    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(CacheKey.CHARSET);
        }
        return keyBytes;
    }

    @NonNull
    public static <T> Option<T> forKey(@NonNull String key) {
        return new Option<>(key, /*value=*/ null, Option.<T>emptyUpdater());
    }

    @NonNull
    public static <T> Option<T> forKeyAndValue(@NonNull String key, @NonNull T value) {
        return new Option<>(key, value, Option.<T>emptyUpdater());
    }

    @Nullable
    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    public void updateDigest(@NonNull T value, @NonNull MessageDigest messageDigest) {
        // The updater digests the value passed in here, not the stored default.
        updater.update(getKeyBytes(), value, messageDigest);
    }
    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{"
                + "key='" + key + '\''
                + '}';
    }

    private static final CacheKeyUpdater<Object> EMPTY_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public void update(@NonNull byte[] keyBytes,
                                   @NonNull Object value,
                                   @NonNull MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    public interface CacheKeyUpdater<T> {
        void update(@NonNull byte[] keyBytes,
                    @NonNull T value,
                    @NonNull MessageDigest messageDigest);
    }
}
