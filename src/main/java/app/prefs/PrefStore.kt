/*
 * Base for a named SPUtils store whose properties are built through the sp and data factories,
 * each of which registers its delegate. clear resets every registered delegate's key and cache,
 * and can also wipe the stored data. After that, the next access resolves the keys again using the
 * current getHeadKey.
 */
package app.prefs

import com.blankj.utilcode.util.SPUtils
import callback.BooleanCallback

abstract class PrefStore(name: String?) {

    open val spu: SPUtils = SPUtils.getInstance(name)!!
    private val listeners: HashSet<PrefDelegate<*>> = hashSetOf()

    /**
     * Prefix joined to each delegate's key the first time that key is resolved.
     */
    open fun getHeadKey():String = ""

    fun <T:PrefDelegate<*>> listener(b:T):T{
        listeners.add(b)
        return b
    }

    open fun clear(removeData: Boolean) {
        if (removeData) spu.clear()
        listeners.forEach {
            it.key = ""
            it.cachedValue = null
        }
    }

    fun spInt(def: Int = 0) = listener(IntPref(def))
    fun spLong(def: Long = 0L) = listener(LongPref(def))
    fun spFloat(def: Float = 0.0F) = listener(FloatPref(def))
    fun spString(defValue: String = "") = listener(StringPref(defValue))
    fun spBoolean(def: Boolean = false):BooleanPref = listener(BooleanPref(def))

    inline fun <reified T : Any> dataOrNull(changed: BooleanCallback): GsonDelegate {
        return listener(GsonDelegate(T::class.java, changed))
    }

    inline fun <reified T : Any> dataOrDefault(def: T): GsonPref<T> {
        return listener(GsonPref(def, T::class.java))
    }
}
