/*
 * Declares the typed reads, writes, removals and key lookups that each backing store implements;
 * every getter takes the caller's fallback value.
 */
package app.storage

/**
 * A small key-value store: SharedPreferences or MMKV behind PreferencesStore.
 */
interface KeyValueStore {
    val allKeys: Set<String>

    fun clear()

    operator fun contains(key: String): Boolean

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getInt(key: String, defaultValue: Int): Int

    fun getString(key: String, defaultValue: String?): String?

    fun putBoolean(key: String, value: Boolean)

    /**
     * Unlike the other setters, the value comes before the key.
     */
    fun putInt(value: Int, key: String)

    fun putString(key: String, value: String)

    fun remove(key: String)
}
