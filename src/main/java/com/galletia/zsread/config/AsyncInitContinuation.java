/*
 * Continuation for ZSReadStarter.asyncInitConfig: invokeSuspend stores the resumed value in
 * result, sets the sign bit of label, and calls asyncInitConfig again with a null first argument
 * and this object.
 */
package com.galletia.zsread.config;

/**
 * Continuation for {@link ZSReadStarter#asyncInitConfig}.
 */
public final class AsyncInitContinuation extends m6.c_2 {
    Object savedArg;
    Object result;
    int label;

    final ZSReadStarter starter;

    public AsyncInitContinuation(ZSReadStarter starter, l6.e_2 completion) {
        super(completion);
        this.starter = starter;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return starter.asyncInitConfig(null, this);
    }
}
