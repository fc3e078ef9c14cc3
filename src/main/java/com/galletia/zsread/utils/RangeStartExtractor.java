/*
 * Maps a TimeRange to its start millis as a ToLongFunction. Other objects fail the cast.
 */
package com.galletia.zsread.utils;

import java.util.function.ToLongFunction;

public final class RangeStartExtractor implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        return ((TimeRange) obj).start;
    }
}
