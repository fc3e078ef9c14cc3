/*
 * For each emitted list, switches to the main dispatcher and runs a HighlightCacheUpdater for this
 * book id with that list. It returns the suspension marker while the switch is pending and Unit
 * once it has finished.
 */
package com.galletia.zsread.modules.book.helper;

import java.util.List;

import coroutine.context.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

import runtime.KotlinUnit;

public final class ListEmitCollector implements FlowCollector {

    public final long bookId;

    public ListEmitCollector(long j) {
        this.bookId = j;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A value that is not a List fails here with a ClassCastException.
        obj = ((List) obj);
        obj = BuildersKt.withContext(Dispatchers.getMain(), new HighlightCacheUpdater(bookId, (List) obj, null), continuation);
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : KotlinUnit.INSTANCE;
    }
}
