/*
 * Nullable preference that serializes any object to JSON with Gson and uses an empty string to
 * mean null. Each write passes the new value to onChange before persisting it. Reads cache the
 * decoded object, and malformed JSON yields null instead of throwing.
 */
package app.prefs

import com.blankj.utilcode.util.SPUtils
import com.google.android.gms.internal.mlkit_common.m4
import com.google.gson.Gson
import callback.BooleanCallback
import kotlin.reflect.KProperty

class GsonDelegate(val type: Class<*>, val onChange:BooleanCallback): PrefDelegate<Any?>(), PrefAccessor<Any?>{

    override fun write(spu: SPUtils, keyName: String, value: Any?) {
        onChange.invoke(value)
        // Null is stored as an empty string, which read turns back into null.
        if (value == null) spu.put(keyName, "") else {
            spu.put(keyName, Gson().toJson(value))
        }
    }

    override fun read(keyName: String, spu: SPUtils): Any? = spu.getString(keyName,"")!!.run{
        if (isEmpty()) null else {
            try {
                Gson().fromJson(this, type)
            }catch (e:Exception){
                e.printStackTrace()
                null
            }
        }
    }

    fun readValue(thisRef: PrefStore, property: KProperty<*>): Any? {
        val r = cachedValue
        // Null also serves as the not-cached marker, so a stored null is read again from storage
        // on every get.
        if (r != null) return r
        val current = System.currentTimeMillis()
        val result = thisRef.run { resolveKey(property) }
        m4.b("get::Nonnull-1","run time = ${System.currentTimeMillis() - current}")
        with(thisRef) {
            if (cachedValue == null) {
                cachedValue = read(result.first, spu)
            }
            return cachedValue
        }
    }

    fun writeValue(thisRef: PrefStore, property: KProperty<*>, value: Any?) {
        // The cache is set before write runs, so a get made from inside onChange already returns
        // the new value.
        cachedValue = value
        val result = thisRef.run { resolveKey(property) }
        with(thisRef) {
           write(spu, result.first, value)
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) =
        writeValue(thisRef as PrefStore, property, value)

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
       return readValue(thisRef as PrefStore, property)
    }
}
