package com.galletia.zsread.modules.book.wrap;

import callback.BooleanCallback;

/**
 * Function that reads its argument as an integer, ignores it and returns null.
 */
public final class IgnoreIntFunction implements BooleanCallback {

    public static final IgnoreIntFunction instance = new IgnoreIntFunction();

    /**
     * Throws ClassCastException for an argument that is not a Number and NullPointerException for
     * null; otherwise it always returns null.
     */
    @Override
    public final Object invoke(Object p1) {
        ((Number) p1).intValue();
        return null;
    }
}
