// Stand-in for Glide: an ArrayMap (Glide's caches its hash code; computing it each time gives the same value)
package com.bumptech.glide.util;

import androidx.collection.ArrayMap;

public final class CachedHashCodeArrayMap<K, V> extends ArrayMap<K, V> {
}
