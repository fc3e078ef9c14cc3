/*
 * Wraps a single integer flag, compared by value because it is a data class.
 */
package com.galletia.zsread.event.bean

data class UIUpdateEvent(
    val flag: Int
)
