/*
 * Carries one boolean status as an immutable data class value, compared by content.
 */
package com.galletia.zsread.event.bean

data class EyeModeEvent(val status: Boolean)
