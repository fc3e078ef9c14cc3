/*
 * Holds the suspended state of TranslateDownloader.ensureDownloaded. invokeSuspend stores the
 * resumed value, flags the label and calls ensureDownloaded again with this object, so the
 * download continues from the step where it paused.
 */
package com.galletia.zsread.modules.book.helper;

import java.io.IOException;

import coroutines.SuspendContinuation;

public final class BookLoadContinuation extends SuspendContinuation {

    final TranslateDownloader owner;

    Object stateA;

    int label;

    Object result;

    public BookLoadContinuation(TranslateDownloader translateDownloader, SuspendContinuation continuation) {
        super(continuation);
        owner = translateDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        result = obj;
        // Setting the top bit lets the re-entered method tell a resumption apart from a fresh
        // call.
        label |= Integer.MIN_VALUE;
        return owner.ensureDownloaded(null, this);
    }
}
