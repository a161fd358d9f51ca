package app.net;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * A simple cache that holds weak references to its values.
 */
class z3_2<K, V> {
    private HashMap<K, WeakReference<V>> a;

    public z3_2() {
        a = new HashMap<K, WeakReference<V>>();
    }

    /**
     * Returns null both for an absent key and for a value already collected; a collected entry is
     * dropped from the map on this read.
     */
    public V a(K key) {
        WeakReference<V> value = a.get(key);
        if (value == null) {
            return null;
        }

        V v = value.get();
        if (v == null) {
            a.remove(key);
        }
        return v;
    }

    public void b(K key, V value) {
        a.put(key, new WeakReference<V>(value));
    }

    public void c(K key) {
        a.remove(key);
    }
}
