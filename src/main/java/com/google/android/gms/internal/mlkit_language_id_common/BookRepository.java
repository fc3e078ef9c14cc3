package com.google.android.gms.internal.mlkit_language_id_common;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

/** The event channel of one event class, keyed by its class name as the posters key it. */
public final class BookRepository {

    private BookRepository() {
    }

    public static <T> Observable<T> event(Class<T> type) {
        return event(type, type);
    }

    static <T> Observable<T> event(Class<?> key, Class<T> type) {
        return LiveEventBus.get(key.getName(), type);
    }
}
