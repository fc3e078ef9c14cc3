/*
 * Long preference stored through SPUtils, returning defaultValue when the key holds no value.
 */
package app.prefs

import com.blankj.utilcode.util.SPUtils

class LongPref(val defaultValue:Long):CachedPref<Long>(){
    override fun write(spu: SPUtils, keyName: String, value: Long)  = spu.put(keyName, value)!!
    override fun read(keyName: String, spu: SPUtils): Long  = spu.getLong(keyName, defaultValue)!!
}
