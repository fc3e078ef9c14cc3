/*
 * Wraps an upstream flow so that collecting it pushes each value through a bookshelf collector
 * bound to the downstream collector and the BookshelfViewModel. Kind 0 uses
 * BookshelfShowersCollector and any other kind uses BookshelfShowersEmitter. Nothing runs until
 * collect is called, and each call builds a fresh collector.
 */
package com.galletia.zsread.modules.home.vm;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the upstream flow through one of the bookshelf collectors, chosen by kind.
 */
public final class MappedFlow implements Flow {
    public final int kind;
    public final Flow upstream;
    public final BookshelfViewModel viewModel;

    public MappedFlow(Flow flow, BookshelfViewModel model, int kind) {
        this.kind = kind;
        upstream = flow;
        viewModel = model;
    }

    @Override
    public final Object collect(FlowCollector collector, l6.e_2 continuation) {
        switch (kind) {
            case 0:
                {
                    BookshelfShowersCollector showersCollector = new BookshelfShowersCollector(collector, viewModel);
                    Object result = upstream.collect(showersCollector, continuation);
                    // A suspended upstream returns the COROUTINE_SUSPENDED marker, which is passed
                    // up so the caller suspends too; any completed result is replaced by g6.C_2.a.
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? g6.C_2.a : result;
                }
            default:
                {
                    BookshelfShowersEmitter emitter = new BookshelfShowersEmitter(collector, viewModel);
                    Object result = upstream.collect(emitter, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? g6.C_2.a : result;
                }
        }
    }
}
