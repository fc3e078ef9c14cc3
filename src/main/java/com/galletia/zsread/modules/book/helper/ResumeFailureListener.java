/*
 * Handles a task failure by logging the exception under the TranslateHelper tag and then resuming
 * the continuation. Mode 0 resumes with Unit, and any other mode resumes with false. Unlike
 * ContinuationResumeCallback, it resumes without checking for cancellation.
 */
package com.galletia.zsread.modules.book.helper;

import com.google.android.gms.internal.mlkit_common.n0_2;

import kotlinx.coroutines.CancellableContinuationImpl;

import runtime.KotlinUnit;
import tasks.FailureListener;

public final class ResumeFailureListener implements FailureListener {

    public final int mode;

    public final CancellableContinuationImpl continuation;

    public ResumeFailureListener(CancellableContinuationImpl cancellableContinuationImpl, int i) {
        this.mode = i;
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.mode) {
            case 0:
                n0_2.error("TranslateHelper", exception);
                continuation.resumeWith(KotlinUnit.INSTANCE);
                return;
            case 1:
            default:
                n0_2.error("TranslateHelper", exception);
                continuation.resumeWith(Boolean.FALSE);
                return;
        }
    }
}
