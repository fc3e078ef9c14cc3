/*
 * A Runnable that hands a fixed Boolean to a CallbackConsumer when it runs: kind 0 delivers TRUE
 * and every other kind delivers FALSE, so the kind alone chooses the answer.
 */
package app.permission;

public final class BooleanConsumerRunnable implements Runnable {
    public final int kind;
    public final CallbackConsumer consumer;

    public BooleanConsumerRunnable(CallbackConsumer callbackConsumer, int i) {
        this.kind = i;
        this.consumer = callbackConsumer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.consumer.accept(Boolean.TRUE);
                return;
            default:
                this.consumer.accept(Boolean.FALSE);
                return;
        }
    }
}
