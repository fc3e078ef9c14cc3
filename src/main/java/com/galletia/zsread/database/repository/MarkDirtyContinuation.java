/*
 * Wraps a DirtyMarker with a result, a label and slots for one object, one long and one int; its
 * completion is declared with type e_2 but passed unchanged to the c_2 constructor.
 */
package com.galletia.zsread.database.repository;

import coroutine.context.e_2;
import m6.c_2;

public final class MarkDirtyContinuation extends c_2 {
    final DirtyMarker dirtyMarker;
    Object result;
    int label;
    Object savedObject0;
    long savedLong0;
    int savedInt0;
    public MarkDirtyContinuation(
            DirtyMarker dirtyMarker,
            e_2 completion
    ) {
        super(completion);
        this.dirtyMarker = dirtyMarker;
    }
    @Override public Object invokeSuspend(Object $result) {
        result = $result; label |= Integer.MIN_VALUE;
        // markDirty receives null as its first argument and this object as its last, and its
        // return value is returned unchanged.
        return dirtyMarker.markDirty(null, this);
    }
}
