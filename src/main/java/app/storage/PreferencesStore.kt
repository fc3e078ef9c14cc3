/*
 * Implements KeyValueStore over either Android SharedPreferences or an MMKV instance, chosen by
 * which public constructor is used. Every method branches on mode. For 0 it calls the
 * SharedPreferences API and saves writes with apply. Any other value casts the same preferences
 * object to MMKV and calls MMKV's own methods. putInt takes the value before the key, unlike the
 * other setters.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

import com.tencent.mmkv.MMKV

/**
 * mode is fixed at construction: 0 goes with a SharedPreferences from the context, 1 with an MMKV.
 * The MMKV is stored as SharedPreferences because MMKV implements that interface.
 */
class PreferencesStore private constructor(val mode: Int, val preferences: SharedPreferences) : KeyValueStore {
    constructor(context: Context, id: String) : this(0, context.getSharedPreferences(id, Context.MODE_PRIVATE))

    constructor(mmkv: MMKV) : this(1, mmkv)

    override fun putInt(value: Int, key: String) {
        when (mode) {
            // apply updates memory at once and writes to disk in the background, so a failed disk
            // write is not reported to the caller.
            0 -> preferences.edit().putInt(key, value).apply()
            else -> (preferences as MMKV).putInt(key, value)
        }
    }

    /**
     * A null key array from MMKV becomes an empty set.
     */
    override val allKeys: Set<String>
        get() = when (mode) {
            0 -> preferences.all.keys
            else -> (preferences as MMKV).allKeys()?.toSet() ?: emptySet()
        }

    override fun clear() {
        when (mode) {
            0 -> preferences.edit().clear().apply()
            else -> (preferences as MMKV).clearAll()
        }
    }

    override operator fun contains(key: String): Boolean = when (mode) {
        0 -> preferences.contains(key)
        else -> (preferences as MMKV).containsKey(key)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = when (mode) {
        0 -> preferences.getBoolean(key, defaultValue)
        else -> (preferences as MMKV).getBoolean(key, defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int = when (mode) {
        0 -> preferences.getInt(key, defaultValue)
        else -> (preferences as MMKV).getInt(key, defaultValue)
    }

    override fun getString(key: String, defaultValue: String?): String? = when (mode) {
        0 -> preferences.getString(key, defaultValue) ?: defaultValue
        else -> (preferences as MMKV).getString(key, defaultValue) ?: defaultValue
    }

    override fun putBoolean(key: String, value: Boolean) {
        when (mode) {
            0 -> preferences.edit().putBoolean(key, value).apply()
            else -> (preferences as MMKV).putBoolean(key, value)
        }
    }

    override fun putString(key: String, value: String) {
        when (mode) {
            0 -> preferences.edit().putString(key, value).apply()
            else -> (preferences as MMKV).putString(key, value)
        }
    }

    override fun remove(key: String) {
        when (mode) {
            0 -> preferences.edit().remove(key).apply()
            else -> (preferences as MMKV).removeValueForKey(key)
        }
    }

    companion object {
        /** The MMKV store of that id. */
        @JvmStatic
        fun open(id: String): KeyValueStore = PreferencesStore(MMKV.mmkvWithID(id))
    }
}
