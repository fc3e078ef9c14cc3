// Replacement for quick-transfer (simplified/traditional Chinese conversion, not served): the two directions.
package com.github.liuyueyi.quick.transfer.constants

enum class TransType(val type: String, internal val icuId: String) {
    SIMPLE_TO_TRADITIONAL("s2t", "Hans-Hant"),
    TRADITIONAL_TO_SIMPLE("t2s", "Hant-Hans");

    companion object {
        /** Unknown names give TRADITIONAL_TO_SIMPLE. */
        @JvmStatic
        fun typeOf(type: String?): TransType = entries.firstOrNull { it.type == type } ?: TRADITIONAL_TO_SIMPLE
    }
}
