package maps;

import androidx.collection.SimpleArrayMap;

/**
 * A small map whose entries are also read by index (keyAt, valueAt).
 */
public class IndexedMap extends SimpleArrayMap<Object, Object> {
    public IndexedMap(int capacity) {
        super(capacity);
    }
}
