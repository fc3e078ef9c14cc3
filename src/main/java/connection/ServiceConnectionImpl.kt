/*
 * Routes Android bind and unbind callbacks to one of three client objects chosen by kind: 0
 * expects a ReadStackState, 1 an s, and any other value a ComputeLayoutBlock, with target cast to
 * match. On connect, kinds 0 and 1 store an interface built from the binder, while the rest post a
 * ConnectedRunnable to the target's handler. On disconnect, the stored field is cleared or a
 * DisconnectedRunnable is posted.
 */
package connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import androidx.room.h_2
import androidx.room.i_2
import androidx.room.s
import app.dispatch3.ReadStackState
import serviceclient.ComputeLayoutBlock
import serviceclient.ConnectedRunnable
import serviceclient.DisconnectedRunnable
import openid.IOpenID
import openid.OpenIdProxy

/**
 * Bridge between Android's [ServiceConnection] framework callbacks and the existing
 * specialized connection implementations.
 */
class ServiceConnectionImpl(val target: Any, val kind: Int) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (kind) {
            0 -> {
                val client = target as ReadStackState
                client.service = if (service == null) {
                    null
                } else {
                    // A same-process binder yields its local object; otherwise the binder is
                    // wrapped in an OpenIdProxy.
                    val local = service.queryLocalInterface("com.heytap.openid.IOpenID")
                    if (local is IOpenID) local else OpenIdProxy().apply { remote = service }
                }
                // notify must run while holding client.lock, and it wakes one thread waiting on
                // that lock for the service.
                synchronized(client.lock) { (client.lock as java.lang.Object).notify() }
            }
            1 -> {
                val observer = target as s
                // A null binder throws here.
                val binder = service!!
                // Shadows the parameter with the resolved interface, using an h_2 holding the
                // binder when no local i_2 is found.
                val service = binder.queryLocalInterface(i_2.j)
                    ?.takeIf { it is i_2 }
                    ?.let { it as i_2 }
                    ?: h_2().apply {
                        a = binder
                    }
                observer.g = service
                try {
                    // On RemoteException the warning is logged, f keeps its old value and g stays
                    // set.
                    observer.f = service.I(observer.j, observer.a)
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }
            else -> {
                val connection = target as ComputeLayoutBlock
                connection.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name)
                val newServiceInfo: Runnable = ConnectedRunnable(this, service)
                // The work runs later on the handler's thread, not inside this callback.
                connection.handler().post(newServiceInfo)
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            0 -> {
                (target as ReadStackState).service = null
            }
            1 -> {
                (target as s).g = null
            }
            else -> {
                val connection = target as ComputeLayoutBlock
                connection.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                val newServiceInfo: Runnable = DisconnectedRunnable(this, 1)
                connection.handler().post(newServiceInfo)
            }
        }
    }
}
