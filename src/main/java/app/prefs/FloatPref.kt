/*
 * Float preference stored through SPUtils, returning defaultValue when the key holds no value.
 */
package app.prefs

import com.blankj.utilcode.util.SPUtils

class FloatPref(val defaultValue:Float):CachedPref<Float>(){
    override fun write(spu: SPUtils, keyName: String, value: Float)  = spu.put(keyName, value)!!
    override fun read(keyName: String, spu: SPUtils): Float  = spu.getFloat(keyName, defaultValue)!!
}
