/*
 * Immutable pair of a direction code and an identity string, compared by value.
 */
package com.galletia.zsread.modules.book.manager

data class InflightLanding(val direction: Int, val identity: String)
