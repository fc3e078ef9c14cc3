package com.google.android.gms.internal.mlkit_common

/** Checks of sizes before a cache is made. */
object ZSCheckHelper {
    /** Throws IllegalArgumentException, naming owner, when size is not positive. */
    @JvmStatic
    fun check(size: Int, owner: String) {
        require(size > 0) { "$owner: cache size must be positive, was $size" }
    }
}
