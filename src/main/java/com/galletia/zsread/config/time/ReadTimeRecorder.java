/*
 * Per-instance volatile reading-time counters, plus shared static state: an auto-paging flag and
 * two values from q7.b, one built from LazyConfigFactory index 29, whose default branch yields
 * 60000L.
 */
package com.galletia.zsread.config.time;

import com.google.android.gms.internal.mlkit_common.q7;
import com.galletia.zsread.config.LazyConfigFactory;

public final class ReadTimeRecorder {
    public volatile long segmentStart;
    public volatile long todayTime;
    public volatile long totalTime;

    public static final g6.m_2 idleTimeout = q7.b(new LazyConfigFactory(29));
    public static final g6.m_2 lazyClock;

    /** Set while auto paging turns the pages. */
    public static volatile boolean autoPaging;

    static {
        lazyClock = q7.b(new ReadConfigProvider(0));
    }
}
