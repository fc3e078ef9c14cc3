/*
 * Typed preference stored as JSON through the shared GsonProvider instance. An absent or empty
 * stored string yields defaultValue.
 */
package app.prefs

import com.blankj.utilcode.util.SPUtils
import com.galletia.zsread.utils.GsonProvider

class GsonPref<T>(val defaultValue:T, val type: Class<T>): CachedPref<T>(){
    override fun write(spu: SPUtils, keyName: String, value: T)  =
         spu.put(keyName, GsonProvider.getGson().toJson(value))

    override fun read(keyName: String, spu: SPUtils): T  {
        return spu.getString(keyName,"")!!.run{
            // Parse errors from fromJson are not caught and propagate to the caller.
            if (isEmpty()) defaultValue else GsonProvider.getGson().fromJson(this, type)
        }
    }
}
