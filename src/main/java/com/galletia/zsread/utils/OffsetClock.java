/*
 * Exposes a shared millisecond clock built from System.currentTimeMillis and the offset held in
 * counter.
 */
package com.galletia.zsread.utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 系统时间加上偏移量；读取期间偏移量发生变化时重新计算
 */
public abstract class OffsetClock {

    public static final AtomicLong counter = new AtomicLong();

    public static long currentTimeMillis() {
        long offset;
        long now;
        do {
            offset = counter.get();
            now = System.currentTimeMillis() + offset;
        } while (offset != counter.get());
        return now;
    }
}
