/*
 * Helpers that run a NoArgFunction only in debug builds, or post it to a lazily created Handler
 * wrapped in a CallbackRunnable of kind 0.
 */
package app.ui2;

import android.os.Handler;

import app.dispatch.ServiceProvider;

import com.google.android.gms.internal.mlkit_common.q7;
import com.galletia.zsread.config.ZSConfig;

import lazy.Lazy2;

import functions.NoArgFunction;

public abstract class MainHandlerUtils {
    /**
     * The value is created on first getValue and cast to Handler at each use.
     */
    public static final Lazy2 HANDLER = q7.b(new ServiceProvider(22));

    /**
     * The first argument is ignored; this behaves exactly like runIfDebug.
     */
    public static final void runIfDebugTagged(Object obj, NoArgFunction task) {
        runIfDebug(task);
    }

    public static final void runIfDebug(NoArgFunction task) {
        if (ZSConfig.isDebug()) {
            task.invoke();
        }
    }

    public static final void postToMainThread(NoArgFunction task) {
        ((Handler) HANDLER.getValue()).post(new CallbackRunnable(0, task));
    }
}
