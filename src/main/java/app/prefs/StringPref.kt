/*
 * String preference backed by SPUtils. Reads return defaultValue when no string is stored under
 * the key.
 */
package app.prefs

import com.blankj.utilcode.util.SPUtils

class StringPref(val defaultValue: String): CachedPref<String>() {
    override fun read(keyName: String, spu: SPUtils): String {
       return spu.getString(keyName, defaultValue)
    }

    override fun write(spu: SPUtils, keyName: String, value: String) {
        spu.put(keyName, value)
    }


}
