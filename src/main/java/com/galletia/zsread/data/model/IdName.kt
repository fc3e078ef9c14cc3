/*
 * Pairs a mutable flag string with a mutable name string.
 */
package com.galletia.zsread.data.model

data class IdName(
    var flag: String,
    var name: String
)
