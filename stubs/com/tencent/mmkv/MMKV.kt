// Replacement for MMKV (com.tencent:mmkv is served, but its native libmmkv.so needs Android's liblog and does not
// load on a desktop JVM): a key-value store kept in one file per id, written through on every change.
package com.tencent.mmkv

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File

class MMKV private constructor(private val file: File) : SharedPreferences, SharedPreferences.Editor {
    private val values = LinkedHashMap<String, Any>()
    private val listeners = LinkedHashSet<SharedPreferences.OnSharedPreferenceChangeListener>()

    init {
        if (file.isFile) runCatching {
            DataInputStream(file.inputStream().buffered()).use { input ->
                repeat(input.readInt()) {
                    val key = input.readUTF()
                    values[key] = when (input.readByte().toInt()) {
                        T_BOOLEAN -> input.readBoolean()
                        T_INT -> input.readInt()
                        T_LONG -> input.readLong()
                        T_FLOAT -> input.readFloat()
                        T_SET -> (0 until input.readInt()).mapTo(LinkedHashSet()) { input.readUTF() }
                        else -> readString(input)
                    }
                }
            }
        }
    }

    private fun readString(input: DataInputStream): String = String(ByteArray(input.readInt()).also { input.readFully(it) }, Charsets.UTF_8)

    private fun write() {
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        DataOutputStream(tmp.outputStream().buffered()).use { out ->
            out.writeInt(values.size)
            for ((key, value) in values) {
                out.writeUTF(key)
                when (value) {
                    is Boolean -> { out.writeByte(T_BOOLEAN); out.writeBoolean(value) }
                    is Int -> { out.writeByte(T_INT); out.writeInt(value) }
                    is Long -> { out.writeByte(T_LONG); out.writeLong(value) }
                    is Float -> { out.writeByte(T_FLOAT); out.writeFloat(value) }
                    is Set<*> -> { out.writeByte(T_SET); out.writeInt(value.size); value.forEach { out.writeUTF(it.toString()) } }
                    else -> { out.writeByte(T_STRING); val b = value.toString().toByteArray(Charsets.UTF_8); out.writeInt(b.size); out.write(b) }
                }
            }
        }
        if (!tmp.renameTo(file)) { tmp.copyTo(file, true); tmp.delete() }
    }

    private fun set(key: String, value: Any?): MMKV {
        synchronized(this) {
            if (value == null) values.remove(key) else values[key] = value
            write()
        }
        listeners.toList().forEach { it.onSharedPreferenceChanged(this, key) }
        return this
    }

    private inline fun <reified T> read(key: String, defValue: T): T = synchronized(this) { values[key] as? T } ?: defValue

    fun allKeys(): Array<String>? = synchronized(this) { if (values.isEmpty()) null else values.keys.toTypedArray() }

    fun containsKey(key: String): Boolean = synchronized(this) { values.containsKey(key) }

    fun removeValueForKey(key: String) { set(key, null) }

    fun clearAll() {
        synchronized(this) { values.clear(); write() }
    }

    /**
     * Returns a copy of all stored values here, unlike MMKV, which throws
     * UnsupportedOperationException from getAll().
     */
    override fun getAll(): MutableMap<String, *> = synchronized(this) { LinkedHashMap(values) }
    override fun getString(key: String, defValue: String?): String? = read(key, defValue)
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
        synchronized(this) { (values[key] as? Set<*>)?.mapTo(LinkedHashSet()) { it.toString() } } ?: defValues
    override fun getInt(key: String, defValue: Int): Int = read(key, defValue)
    override fun getLong(key: String, defValue: Long): Long = read(key, defValue)
    override fun getFloat(key: String, defValue: Float): Float = read(key, defValue)
    override fun getBoolean(key: String, defValue: Boolean): Boolean = read(key, defValue)
    override fun contains(key: String): Boolean = containsKey(key)
    override fun edit(): SharedPreferences.Editor = this
    /**
     * Listeners are kept here and told after each change, unlike MMKV, which throws
     * UnsupportedOperationException when one is registered.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) { listeners.add(listener) }
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) { listeners.remove(listener) }

    override fun putString(key: String, value: String?): SharedPreferences.Editor = set(key, value)
    override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor = set(key, values?.let { LinkedHashSet(it) })
    override fun putInt(key: String, value: Int): SharedPreferences.Editor = set(key, value)
    override fun putLong(key: String, value: Long): SharedPreferences.Editor = set(key, value)
    override fun putFloat(key: String, value: Float): SharedPreferences.Editor = set(key, value)
    override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = set(key, value)
    override fun remove(key: String): SharedPreferences.Editor = set(key, null)
    override fun clear(): SharedPreferences.Editor { clearAll(); return this }
    override fun commit(): Boolean = true
    /**
     * Empty here because each put has already rewritten the file; MMKV's commit() and apply()
     * flush its memory map to disk.
     */
    override fun apply() {}

    companion object {
        private const val T_BOOLEAN = 1
        private const val T_INT = 2
        private const val T_LONG = 3
        private const val T_FLOAT = 4
        private const val T_STRING = 5
        private const val T_SET = 6
        private var rootDir: File? = null
        private val instances = HashMap<String, MMKV>()

        /** Sets the folder of the stores (files/mmkv of [context]) and returns its path. */
        @JvmStatic
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv")
            synchronized(instances) { rootDir = dir }
            return dir.absolutePath
        }

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV = synchronized(instances) {
            // Without an earlier initialize(), the stub sets itself up from the current
            // application's context, unlike MMKV, which throws IllegalStateException when
            // initialize() was not called first.
            val dir = rootDir ?: initialize(appContext()).let { rootDir!! }
            instances.getOrPut(mmapID) { MMKV(File(dir, mmapID)) }
        }

        @SuppressLint("PrivateApi")
        private fun appContext(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }
}
