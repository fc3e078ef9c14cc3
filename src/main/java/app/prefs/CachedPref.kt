/*
 * Property delegate for PrefStore owners that keeps the value in cachedValue. It reads from
 * SPUtils only on the first get, or after the cache has been cleared. Writes update the cache
 * first and then persist through the subclass write.
 */
package app.prefs

import kotlin.reflect.KProperty

abstract class CachedPref<T>: PrefDelegate<T>(), PrefAccessor<T>{
    fun readValue(thisRef: PrefStore, property: KProperty<*>): T {
        val r = cachedValue
        if (r != null) return r
        val result = thisRef.run { resolveKey(property) }
        with(thisRef) {
            if (cachedValue == null) {
                cachedValue = read(result.first, spu)
            }
        }
        return cachedValue!!
    }

    fun writeValue(thisRef: PrefStore, property: KProperty<*>, value: T) {
        cachedValue = value
        val result = thisRef.run { resolveKey(property) }
        with(thisRef) {
           write(spu, result.first, value)
        }
    }

    /**
     * thisRef must be a PrefStore; any other owner makes the cast throw ClassCastException.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
        writeValue(thisRef as PrefStore, property, value)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
       return readValue(thisRef as PrefStore, property)
    }
}
