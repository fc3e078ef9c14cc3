package com.galletia.zsread.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import runtime.KotlinUnit;

import com.galletia.zsread.modules.book.helper.BookIdFilterCollector;

/**
 * A Flow implementation that can switch between two different collectors based on the mode
 */
public final class SwitchingFlow implements Flow {

    /**
     * The upstream flow to collect from
     */
    public final Flow upstream;

    /**
     * The tag handed to the collector
     */
    public final String tag;
    
    /**
     * The mode to determine which collector to use
     *
     */
    public final int mode;

    /**
     * Constructor for SwitchingFlow
     * @param upstream The upstream flow to collect from
     * @param tag The tag handed to the collector
     * @param mode The mode to determine which collector to use
     */
    public SwitchingFlow(Flow upstream, String tag, int mode) {
        // tag goes to a fresh filter collector on every collect call, so separate collections
        // share no collector state.
        this.upstream = upstream;
        this.tag = tag;
        this.mode = mode;
    }

    /**
     * Collect values from the upstream flow using the appropriate collector based on mode
     * @param collector The collector to receive the values
     * @param continuation The continuation for the coroutine
     * @return The result of the collection
     */
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Whatever upstream returns other than COROUTINE_SUSPENDED is dropped, and Unit is
        // returned in its place.
        Object result;
        // Only mode 0 picks BizIdFilterCollector. Every other value, negatives included, falls
        // through to BookIdFilterCollector.
        if (mode == 0) {
            // Use BizIdFilterCollector for mode 0
            result = upstream.collect(new BizIdFilterCollector(collector, tag), continuation);
        } else {
            // Use BookIdFilterCollector for other modes
            result = upstream.collect(new BookIdFilterCollector(collector, tag), continuation);
        }
        // Return KotlinUnit to indicate success, but only when not suspended
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : KotlinUnit.INSTANCE;
    }
}
