/*
 * Exposes PreferencesStore(Context, String) as a BinaryAction, casting a to Context and b to the
 * store id. FACTORY shares one instance.
 */
package app.storage

import android.content.Context

import callbacks.BinaryAction

class StoreConstructorReference : BinaryAction {
    override fun invoke(a: Any?, b: Any?): Any? {
        return PreferencesStore(a as Context, b as String)
    }

    companion object {
        @JvmField
        val FACTORY = StoreConstructorReference()
    }
}
