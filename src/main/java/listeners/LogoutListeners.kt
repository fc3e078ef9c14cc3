package listeners

import java.util.Collections
import java.util.WeakHashMap

/**
 * What is told when the user signs out (SPUser.logout). Held weakly, so a registered screen or
 * service can still be collected.
 */
object LogoutListeners {
    val listeners: MutableMap<Listener, Boolean> = Collections.synchronizedMap(WeakHashMap())

    fun interface Listener {
        fun onLogout()
    }
}
