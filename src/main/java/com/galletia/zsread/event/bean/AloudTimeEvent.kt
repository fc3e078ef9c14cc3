/*
 * Data class wrapping one Long time; equality compares only that value.
 */
package com.galletia.zsread.event.bean

data class AloudTimeEvent(val time: Long)
