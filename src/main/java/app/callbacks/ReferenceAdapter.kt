/*
 * Presents a bound function reference as a one-argument function whose body kind selects. invoke
 * reads back the receiver held by the base FunctionReferenceImpl and casts it, together with the
 * argument, to the types that kind expects, so a mismatch throws ClassCastException. Kinds 0 and 2
 * forward the argument to a method on the receiver and return C_2.a, kind 3 reads a cached count
 * for a string key, and kind 1 and all other values build a PreferencesStore.
 */
package app.callbacks


import app.storage.KeyValueStore
import app.storage.PreferencesStore
import com.google.android.gms.internal.mlkit_common.C7
import com.google.android.gms.internal.mlkit_common.n0_2
import com.tencent.mmkv.MMKV
import com.galletia.zsread.modules.account.LoginHomeActivity
import com.galletia.zsread.modules.book.BookWallActivity
import com.galletia.zsread.modules.book.manager.ReadPageManager
import com.galletia.zsread.modules.book.model.WallMore

import g6.C_2


class ReferenceAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    descriptor: String,
    flags: Int,
    val kind: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, descriptor, flags), (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
    ): Any? {
        // Any kind outside 0 to 3 opens an MMKV instance with the argument as its ID and wraps it
        // in a PreferencesStore.
        return when (kind) {
            0 -> {
                (receiver as LoginHomeActivity).setWechatQrcodeLoading((p1 as Boolean))
                C_2.a
            }
            2 -> {
                (receiver as BookWallActivity).onClickMoreMenu((p1 as WallMore))
                C_2.a
            }
            3 -> {
                val key = p1 as String
                // The book's own store takes precedence over the shared one.
                var result: Any? = try {
                    ReadPageManager.readCachedCount(key)
                } catch (e: Throwable) {
                    C7.a(e)
                }
                // Only a Result holding a failure counts as an error here; any other value goes on
                // to the Int conversion.
                val error = (result as? Result<*>)?.exceptionOrNull()
                if (error != null) {
                    n0_2.error("ReadPageManager", error)
                    // On failure the error is logged and -1 stands in for the count, so the caller
                    // gets -1 rather than an exception.
                    result = -1
                }
                (result as Number).toInt()
            }
            else -> {
                (MMKV.mmkvWithID(p1 as String)).run { PreferencesStore(this) }
            }
        }
    }
}
