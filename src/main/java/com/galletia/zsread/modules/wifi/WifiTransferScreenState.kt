/*
 * Immutable bundle of the URL, status and hint texts, the copy flag and the screen kind.
 */
package com.galletia.zsread.modules.wifi

internal data class WifiTransferScreenState(
    val urlText: String,
    val copyEnabled: Boolean,
    val statusText: String,
    val kind: ScreenKind,
    val stayHint: String,
    val copyClipLabel: String,
)
