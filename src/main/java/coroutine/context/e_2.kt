package coroutine.context

import kotlin.coroutines.Continuation

/**
 * The continuation that a suspended call resumes with its outcome.
 */
public interface e_2<in T> : Continuation<T>
