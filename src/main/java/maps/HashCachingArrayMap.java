package maps;

import androidx.collection.ArrayMap;

/**
 * A small map that is read by index as well as by key; equal maps hash alike.
 */
public final class HashCachingArrayMap extends ArrayMap<Object, Object> {
    public HashCachingArrayMap(int capacity) {
        super(capacity);
    }
}
