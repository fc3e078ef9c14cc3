/*
 * Immutable data class carrying an Int type with code and state strings.
 */
package com.galletia.zsread.event

data class SocialAuthEvent(val type: Int, val code: String, val state: String)
