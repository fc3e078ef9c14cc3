/*
 * Int preference stored through SPUtils, returning defaultValue when the key holds no value.
 */
package app.prefs

import com.blankj.utilcode.util.SPUtils

class IntPref(val defaultValue:Int):CachedPref<Int>(){
    override fun write(spu: SPUtils, keyName: String, value: Int)  = spu.put(keyName, value)!!
    override fun read(keyName: String, spu: SPUtils): Int  = spu.getInt(keyName, defaultValue)!!
}
