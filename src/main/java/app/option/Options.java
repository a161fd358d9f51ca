/*
 * Holds values for Option keys and acts as a cache key whose digest is built from those values.
 * get falls back to an option's default when no value was set, and updateDigest feeds each stored
 * value through its own option's updater.
 */
package app.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements CacheKey {
    private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @SuppressWarnings("unchecked")
    private static <T> void updateEntry(@NonNull Option<T> key,
                                        @NonNull Object value,
                                        @NonNull MessageDigest md) {
        // The cast holds because set pairs each Option<T> with a T, and putAll only copies entries
        // from another Options.
        T typedValue = (T) value;
        key.updateDigest(typedValue, md);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Entries are visited in the map's internal index order, not in insertion order.
        for (int i = 0; i < values.size(); i++) {
            updateEntry(values.keyAt(i), values.valueAt(i), messageDigest);
        }
    }

    /**
     * 获取
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }

    public void putAll(@NonNull Options options) {
        // Entries whose key matches an existing option replace the current value.
        values.putAll(options.values);
    }

    /**
     * 存值
     */
    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{"
                + "values=" + values
                + '}';
    }
}
