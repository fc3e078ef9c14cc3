/*
 * Runs as an RxJava completion Action that resumes a waiting coroutine continuation with the value
 * C7.a builds from a new NoSuchElementException.
 */
package com.galletia.zsread.sync.file;

import com.google.android.gms.internal.mlkit_common.C7;

import io.reactivex.functions.Action;

import java.util.NoSuchElementException;

import kotlinx.coroutines.CancellableContinuationImpl;

/* Fails the waiting continuation when the stream completes without an element. */
public final class FileSyncCompletionAction implements Action {
    public final CancellableContinuationImpl continuation;

    public FileSyncCompletionAction(CancellableContinuationImpl cancellableContinuationImpl) {
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public final void run() {
        CancellableContinuationImpl continuation = this.continuation;
        // Resumption is skipped once the continuation is no longer active, so one already resumed
        // or cancelled is left alone.
        if (continuation.isActive()) {
            continuation.resumeWith(C7.a(new NoSuchElementException()));
        }
    }
}
