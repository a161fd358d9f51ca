// Stand-in for AndroidX Collection: a Map with index access (keyAt/valueAt), backed by the platform ArrayMap.
package androidx.collection;

import java.util.AbstractMap;
import java.util.Set;

/**
 * Extends AbstractMap, not SimpleArrayMap as in AndroidX, so indexOfKey, setValueAt and removeAt
 * are absent.
 */
public class ArrayMap<K, V> extends AbstractMap<K, V> {

    private final android.util.ArrayMap<K, V> mMap = new android.util.ArrayMap<>();

    public ArrayMap() {
    }

    public K keyAt(int index) {
        return mMap.keyAt(index);
    }

    public V valueAt(int index) {
        return mMap.valueAt(index);
    }

    @Override
    public V put(K key, V value) {
        return mMap.put(key, value);
    }

    @Override
    public V get(Object key) {
        return mMap.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return mMap.containsKey(key);
    }

    @Override
    public V remove(Object key) {
        return mMap.remove(key);
    }

    @Override
    public int size() {
        return mMap.size();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return mMap.entrySet();
    }
}
