/*
 * Presents one int preference as a Map.Entry whose key is the preference key. Its value is read
 * once, at construction, passing 0 as the default.
 */
package com.galletia.zsread.modules.book.config;

import java.util.Map;

import markers.BindingInitializer;

/**
 * 以 Map.Entry 形式读写 {@link ActionAdapterFactory} 中的 Int 配置项
 */
public final class IntPreferenceEntry implements Map.Entry, BindingInitializer {
    public final String prefKey;
    public final ActionAdapterFactory store;
    public final String entryKey;
    public final int entryValue;

    public IntPreferenceEntry(String key, ActionAdapterFactory store) {
        this.prefKey = key;
        this.store = store;
        this.entryKey = key;
        // This is a snapshot: writes made through setValue do not update it, so getValue keeps
        // returning this first value.
        this.entryValue = store.getPreferences().getInt(key, 0);
    }

    @Override
    public final Object getKey() {
        return this.entryKey;
    }

    @Override
    public final Object getValue() {
        return Integer.valueOf(this.entryValue);
    }

    @Override
    public final Object setValue(Object value) {
        int newSpValue = ((Number) value).intValue();
        // Writes the new number back under prefKey; this putInt takes the value first and the key
        // second.
        this.store.getPreferences().putInt(newSpValue, this.prefKey);
        // Returns the construction-time snapshot rather than the value stored just before, so
        // after two setValue calls it still reports the original.
        return Integer.valueOf(this.entryValue);
    }
}
