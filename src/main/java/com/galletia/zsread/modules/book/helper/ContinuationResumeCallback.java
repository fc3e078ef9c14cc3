/*
 * Turns a one-argument callback into the resumption of a cancellable continuation, and mode
 * chooses how the argument becomes the resume value. Mode 0 passes the Boolean through, and mode 1
 * resumes with false whatever Throwable arrives, both only when not cancelled. Modes 2, 3 and 4
 * resume with Unit, true and the given Boolean without checking cancellation. Any other mode
 * requires a non-null Boolean and resumes only while the continuation is active. Since a
 * continuation may be resumed once, each instance should fire only once.
 */
package com.galletia.zsread.modules.book.helper;

import callback.BooleanCallback;

import kotlinx.coroutines.CancellableContinuation;

import runtime.KotlinUnit;

public final class ContinuationResumeCallback implements BooleanCallback {

    public final int mode;

    public final CancellableContinuation continuation;

    public ContinuationResumeCallback(CancellableContinuation cancellableContinuationImpl, int i) {
        this.mode = i;
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                CancellableContinuation cancellableContinuation = this.continuation;
                if (!cancellableContinuation.isCancelled()) {
                    cancellableContinuation.resumeWith(bool);
                }
                return KotlinUnit.INSTANCE;
            case 1:
                Throwable th = (Throwable) obj;
                CancellableContinuation cancellableContinuation2 = this.continuation;
                if (!cancellableContinuation2.isCancelled()) {
                    cancellableContinuation2.resumeWith(Boolean.FALSE);
                }
                return KotlinUnit.INSTANCE;
            case 2:
                Void voidValue = (Void) obj;
                this.continuation.resumeWith(KotlinUnit.INSTANCE);
                return KotlinUnit.INSTANCE;
            case 3:
                Void voidValue2 = (Void) obj;
                this.continuation.resumeWith(Boolean.TRUE);
                return KotlinUnit.INSTANCE;
            case 4:
                Boolean bool2 = (Boolean) obj;
                this.continuation.resumeWith(bool2);
                return KotlinUnit.INSTANCE;
            default:
                Boolean bool3 = (Boolean) obj;
                // Fails with a NullPointerException on a null argument before anything is resumed.
                bool3.getClass();
                CancellableContinuation cancellableContinuationImpl = this.continuation;
                if (cancellableContinuationImpl.isActive()) {
                    cancellableContinuationImpl.resumeWith(bool3);
                }
                return KotlinUnit.INSTANCE;
        }
    }
}
