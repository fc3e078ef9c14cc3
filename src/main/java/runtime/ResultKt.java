package runtime;

import kotlin.Result;

/**
 * Kotlin's Result.exceptionOrNull for Java callers that hold a result value as Object (a failure is a
 * Result.Failure).
 */
public final class ResultKt {
    private ResultKt() {
    }

    public static Throwable exceptionOrNull(Object value) {
        return value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
    }
}
