/*
 * Groups the coroutine scope a batch runs in, a start flag that begins false and two
 * insertion-ordered sets. getBookIds returns the finishedJobs set itself, so whatever a caller
 * adds through it changes this state.
 */
package com.galletia.zsread.modules.book.helper;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineScope;

public final class ConverterJobState {

    public final CoroutineScope scope;

    public final AtomicBoolean started;

    public final LinkedHashSet pendingJobs;

    public final LinkedHashSet finishedJobs;

    public ConverterJobState(CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
        this.started = new AtomicBoolean(false);
        this.pendingJobs = new LinkedHashSet();
        this.finishedJobs = new LinkedHashSet();
    }

    /** The ids of the books of this batch (added as it starts). */
    public LinkedHashSet getBookIds() {
        return finishedJobs;
    }
}
