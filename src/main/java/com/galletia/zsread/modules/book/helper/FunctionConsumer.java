/*
 * Adapts a callback to an RxJava Consumer by forwarding every accepted item to it. All three mode
 * branches make the same call, so mode does not change behaviour, and the callback's return value
 * is discarded.
 */
package com.galletia.zsread.modules.book.helper;

import callback.BooleanCallback;

import io.reactivex.functions.Consumer;

public final class FunctionConsumer implements Consumer {

    public final int mode;

    public final BooleanCallback callback;

    public FunctionConsumer(int i, BooleanCallback booleanCallback) {
        this.mode = i;
        this.callback = booleanCallback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                callback.invoke(obj);
                return;
            case 1:
                callback.invoke(obj);
                return;
            default:
                callback.invoke(obj);
        }
    }
}
