package app.prefs

import com.blankj.utilcode.util.SPUtils

/**
 * How a preference of type T is read from and written to its SPUtils store under a key.
 */
interface PrefAccessor<T> {
    fun read(keyName: String, spu: SPUtils): T

    fun write(spu: SPUtils, keyName: String, value: T)
}
