package core;

import kotlin.Result;

/**
 * Reads a kotlin.Result held as a plain object (as C7.a returns it): the failure's error, or null
 * for a success value.
 */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
