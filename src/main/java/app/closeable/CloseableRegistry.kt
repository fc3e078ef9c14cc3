/*
 * Keeps AutoCloseable objects in insertion order, guarded by lock. While the volatile closed flag
 * is false, new objects are stored; once it is true, each is handed straight to closeQuietly
 * instead.
 */
package app.closeable

import com.google.android.gms.internal.mlkit_language_id_common.I_2

class CloseableRegistry {
    val map = LinkedHashMap<Any, Any>()
    @Volatile
    var closed = false
    val lock = Any()
    val closeables = LinkedHashSet<AutoCloseable>()

    companion object {
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                if(closeable != null) {
                    I_2.v(closeable)
                }
            } catch (e: Exception) {
                // Any Exception raised by I_2.v is rethrown wrapped in a RuntimeException, so
                // callers still see the failure.
                throw RuntimeException(e)
            }
        }
    }

    fun addCloseable(closeable: AutoCloseable) {
        if(closed) {
            closeQuietly(closeable)
        } else {
            synchronized(lock) {
                closeables.add(closeable)
            }
        }
    }

}
