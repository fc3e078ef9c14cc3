/*
 * Wraps an IBinder, a string and an int by handing all three to BaseBinderProxy, while typing the
 * proxy as ServiceInterface.
 */
package app.ipc.binder;

import android.os.IBinder;

import binder.BaseBinderProxy;

public final class ServiceProxy extends BaseBinderProxy implements ServiceInterface {
    public ServiceProxy(IBinder iBinder, String str, int i10) {
        super(iBinder, str, i10);
    }
}
