package app.prefs

import app.observable.MutableProperty
import app.observable.ReadableProperty
import com.google.android.gms.internal.mlkit_common.m4
import kotlin.reflect.KProperty

abstract class PrefDelegate<T>: MutableProperty<T>, ReadableProperty<T>{

    var key = ""
    var cachedValue: T? = null

    // Builds the storage key once (head key + "sp-key-" + property name) and pairs it with mode 0.
    fun PrefStore.resolveKey(property: KProperty<*>): Pair<String, Int> {
        val headKeyVal = getHeadKey()
        // The head key counts only while key is empty. A changed head key applies after
        // PrefStore.clear resets key.
        if (key.isEmpty()) {
            if (key.isEmpty()) {
                key = "sp-key-${property.name}"
            }
            m4.d("SP_Data", "obtainSaveKM. name:${headKeyVal + key}".also {
                key = headKeyVal + key
            } + ", mode:0")
        }
        return Pair(key, 0)
    }
}
