package com.google.android.gms.internal.mlkit_common

/** Keys of an asset pack's state bundle. */
object y5_2 {
    /** The key of a pack's value, e.g. "status:fonts". */
    @JvmStatic
    fun a(key: String, packName: String): String = "$key:$packName"

    /** The key of a slice's value within a pack, e.g. "chunk_intents:fonts:main". */
    @JvmStatic
    fun b(key: String, packName: String, sliceId: String): String = "$key:$packName:$sliceId"
}
