/*
 * A mutable pair of millisecond instants.
 */
package com.galletia.zsread.utils;

public final class TimeRange {

    public long start;

    public long end;

    /**
     * roundToSecond 为 true 时将时间截断到整秒
     */
    public TimeRange(long start, long end, boolean roundToSecond) {
        // Integer division truncates toward zero, so 12345 becomes 12000 and -1500 becomes -1000.
        this.start = roundToSecond ? (start / 1000) * 1000 : start;
        this.end = roundToSecond ? (end / 1000) * 1000 : end;
    }
}
