package com.galletia.zsread.modules.book.config;

import app.storage.KeyValueStore;

import com.google.android.gms.internal.mlkit_common.q7;

/**
 * The saved reader viewport (the "reader_content_viewport" store, ReaderDependencyFactory kind 0):
 * get gives a saved int by key, or null when none is saved.
 */
public final class ActionAdapterFactory {
    public static final lazy.Lazy2 storeLazy = q7.b(new ReaderDependencyFactory(0));

    public final Object get(String key) {
        KeyValueStore store = (KeyValueStore) storeLazy.getValue();
        return store.contains(key) ? Integer.valueOf(store.getInt(key, 0)) : null;
    }
}
