/*
 * Holds a cookie string for a URL, both empty by default.
 */
package com.galletia.zsread.database.entity

data class CookieEntity (
    var url: String = "",
    var cookie: String = ""
)
