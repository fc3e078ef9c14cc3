/*
 * Pairs the chosen cover kind with the URL or file path it should load.
 */
package com.galletia.zsread.modules.theme

data class ListenCoverChoice(
    val kind: CoverKind,
    val path: String?,
)
