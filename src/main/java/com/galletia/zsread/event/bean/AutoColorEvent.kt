/*
 * Data class wrapping a single Int color; equal when colors match.
 */
package com.galletia.zsread.event.bean

data class AutoColorEvent(val color: Int)
