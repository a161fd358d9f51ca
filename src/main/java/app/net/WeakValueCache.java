/*
 * Maps keys to weakly held values, so the garbage collector may reclaim a cached value at any
 * time; get returns null for a missing or collected entry.
 */
package app.net;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * A simple cache that holds weak references to its values.
 */
class WeakValueCache<K, V> {
    private HashMap<K, WeakReference<V>> values;

    public WeakValueCache() {
        values = new HashMap<K, WeakReference<V>>();
    }

    public V get(K key) {
        WeakReference<V> value = values.get(key);
        if (value == null) {
            return null;
        }

        V v = value.get();
        // A cleared reference means the value was collected, so the stale entry is dropped.
        if (v == null) {
            values.remove(key);
        }
        return v;
    }

    public void put(K key, V value) {
        values.put(key, new WeakReference<V>(value));
    }

    public void remove(K key) {
        values.remove(key);
    }
}
