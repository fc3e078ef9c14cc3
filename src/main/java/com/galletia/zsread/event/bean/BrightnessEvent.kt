/*
 * Data class wrapping one Int brightness; equality compares only that value.
 */
package com.galletia.zsread.event.bean

data class BrightnessEvent(val brightness: Int)
