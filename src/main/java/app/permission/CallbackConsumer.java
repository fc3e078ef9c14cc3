package app.permission;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Routes the emitted value by kind: kind 0 hands it to a permission request's emitter; every other
 * kind (the cloud library's save, the website-group dialogs' actions and so on) passes it to a
 * target that is a one-argument callback. The forwarding kinds whose owners' helpers are missing,
 * which nothing builds, are left out.
 */
public final class CallbackConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public CallbackConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                // obj must be a Boolean. The emitter gets this one value and is then completed, so
                // downstream sees a single result per request.
                ObservableEmitter emitter = (ObservableEmitter) this.target;
                emitter.onNext((Boolean) obj);
                emitter.onComplete();
                return;
            }
            default: {
                // Pairing a kind with a target that is not a callback throws ClassCastException on
                // the first accept, not at construction.
                Function1 callback = (Function1) this.target;
                callback.invoke(obj);
                return;
            }
        }
    }
}
