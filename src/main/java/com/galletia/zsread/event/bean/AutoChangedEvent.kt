/*
 * Data class wrapping a single Int anim; equal when anim values match.
 */
package com.galletia.zsread.event.bean

data class AutoChangedEvent(val anim: Int)
