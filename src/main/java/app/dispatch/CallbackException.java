/*
 * An unchecked exception that pairs a throwable with the CallbackName it came from; getCause
 * returns the stored field, which is the same object passed to super.
 */
package app.dispatch;

public final class CallbackException extends java.lang.RuntimeException {
    private final CallbackName callbackName;
    private final java.lang.Throwable cause;

    public CallbackException(CallbackName callbackName, java.lang.Throwable cause) {
        super(cause);
        this.callbackName = callbackName;
        this.cause = cause;
    }

    public final CallbackName getCallbackName() {
        return callbackName;
    }

    @java.lang.Override()
    public final java.lang.Throwable getCause() {
        return cause;
    }
}
