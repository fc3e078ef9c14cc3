/*
 * Binds to and unbinds from Android services while handling a few failure cases. bind returns
 * false without binding when the intent names an explicit component whose package is flagged
 * stopped. Otherwise it calls the executor-based bindService overload on API 29 and later when an
 * executor is given, and the classic overload in every other case. unbind calls unbindService and
 * drops the IllegalArgumentException, IllegalStateException or NoSuchElementException it may
 * raise, for example when the connection isn't registered.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;


import common.SmoothScroller;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

import wrappers.CopiedFile;

public final class ConnectionTracker {

    public static final Object lock = new Object();
    public static volatile ConnectionTracker instance;

    public ConnectionTracker() {
    }

    public final void unbind(Context context, SmoothScroller serviceConnection) {
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException exception) {
        }
    }

    public final boolean bind(Context context, String name, Intent intent, SmoothScroller serviceConnection, Executor executor) {
        ComponentName componentName = intent.getComponent();
        // Only intents with an explicit component get the stopped-package check; implicit intents
        // go straight to binding.
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            "com.google.android.gms".equals(packageName);
            // A package the lookup can't find has its NameNotFoundException caught, so binding
            // still goes ahead.
            try {
                // 0x200000: ApplicationInfo.FLAG_STOPPED
                if ((CopiedFile.of(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            }
        }
        if (executor == null) {
            executor = null;
        }
        return Build.VERSION.SDK_INT >= 29 && executor != null
                ? context.bindService(intent, 4225, executor, serviceConnection)
                : context.bindService(intent, serviceConnection, 4225);
    }
}
