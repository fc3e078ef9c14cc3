/*
 * Boolean preference stored through SPUtils. It returns defaultValue when nothing is stored under
 * the key.
 */
package app.prefs

import com.blankj.utilcode.util.SPUtils

class BooleanPref(val defaultValue:Boolean):CachedPref<Boolean>(){
    override fun write(spu: SPUtils, keyName: String, value: Boolean)  = spu.put(keyName, value)!!
    override fun read(keyName: String, spu: SPUtils): Boolean  = spu.getBoolean(keyName, defaultValue)!!
}
