package m6;

import kotlin.coroutines.Continuation;

import coroutines.SuspendContinuation;

/**
 * The frame of a suspend function written in Java (as SuspendContinuation).
 */
public abstract class c_2 extends SuspendContinuation {
    public c_2(Continuation<Object> completion) {
        super(completion);
    }
}
