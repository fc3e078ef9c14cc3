/*
 * Records an image path with its height and width, and width defaults to 1080.
 */
package com.galletia.zsread.data.theme

data class FullBleedEntry(val path: String, val height: Int, val width: Int = 1080)
