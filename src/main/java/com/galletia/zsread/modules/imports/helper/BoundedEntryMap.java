/*
 * Maps string keys to CachedFileHash values, with insertion or access order chosen by the
 * constructor's third argument. Each lookup and removal checks its argument types before calling
 * the parent map, so arguments of any other type never reach LinkedHashMap.
 */
package com.galletia.zsread.modules.imports.helper;

import java.util.LinkedHashMap;
import java.util.Map;

// LinkedHashMap that evicts its eldest entry once it holds more than 4096 entries
public final class BoundedEntryMap extends LinkedHashMap<String, CachedFileHash> {
    public BoundedEntryMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<String, CachedFileHash> eldest) {
        // LinkedHashMap calls this after each insertion. At 4096 entries, a new key makes the size
        // 4097, so the eldest entry is dropped and 4096 remain. With accessOrder true, the eldest
        // entry is the one read least recently.
        return size() > 4096;
    }

    // Keys other than strings and values other than CachedFileHash never match
    @Override
    public final boolean containsKey(Object key) {
        return key instanceof String && super.containsKey((String) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        return value instanceof CachedFileHash && super.containsValue((CachedFileHash) value);
    }

    @Override
    public final CachedFileHash get(Object key) {
        // A non-string key gets null, the same answer as an absent key, and with access order it
        // does not reorder anything.
        return key instanceof String ? super.get((String) key) : null;
    }

    @Override
    public final CachedFileHash getOrDefault(Object key, CachedFileHash defaultValue) {
        return key instanceof String ? super.getOrDefault((String) key, defaultValue) : defaultValue;
    }

    @Override
    public final CachedFileHash remove(Object key) {
        return key instanceof String ? super.remove((String) key) : null;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // Both arguments must have the map's types. Otherwise the result is false and the map is
        // unchanged.
        return key instanceof String && value instanceof CachedFileHash
                && super.remove((String) key, (CachedFileHash) value);
    }
}
