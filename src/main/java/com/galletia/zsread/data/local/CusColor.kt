/*
 * Pairs an int value with a type flag that defaults to TYPE_COLOR; isNew checks for TYPE_NEW.
 */
package com.galletia.zsread.data.local

data class CusColor(
    val data: Int,
    val type: Int = TYPE_COLOR,
) {
    fun isNew(): Boolean {
        return type == TYPE_NEW
    }

    companion object {
        const val TYPE_COLOR: Int = 0
        const val TYPE_NEW: Int = 1
    }
}
