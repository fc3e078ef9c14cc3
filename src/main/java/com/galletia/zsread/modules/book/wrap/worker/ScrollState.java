/*
 * Mutable holder for auto-scroll bookkeeping around a LazyInitializer that is fixed at
 * construction. Only speed is volatile, so the other fields get no cross-thread visibility
 * guarantee from this class.
 */
package com.galletia.zsread.modules.book.wrap.worker;

import com.galletia.zsread.modules.book.wrap.LazyInitializer;

/**
 * 自动阅读滚动状态:速度、偏移与时间记录;pendingTime 初始为 -1。
 */
public final class ScrollState {

    public volatile float speed;
    public final LazyInitializer bookLayout;
    public float startOffset;
    public float lastOffset;
    public long startTime;
    public long lastDelay;
    public long lastTime;
    public long pendingTime;

    public ScrollState(LazyInitializer layout) {
        this.bookLayout = layout;
        this.pendingTime = -1L;
    }
}
