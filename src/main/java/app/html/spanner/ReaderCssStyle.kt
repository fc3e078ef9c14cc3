/*
 * Declared properties from CSS, which are combined by layering one style over another with
 * mergeWith.
 */
package app.html.spanner

/**
 * Parsed declaration bundle from CSS. Null properties mean "unset" (merge-friendly).
 */
internal data class ReaderCssStyle(
    val textIndentEm: Float?,
    val textAlign: ReaderTextAlign?,
    val colorArgb: Int?,
    val fontFamily: String?,
    val paddingLeftEm: Float?
) {
    /**
     * Each property set in other wins, and otherwise this style's value is kept. So
     * base.mergeWith(override) puts override on top: an indent of 1 merged with a null indent
     * stays 1.
     */
    fun mergeWith(other: ReaderCssStyle): ReaderCssStyle = ReaderCssStyle(
        textIndentEm = other.textIndentEm ?: textIndentEm,
        textAlign = other.textAlign ?: textAlign,
        colorArgb = other.colorArgb ?: colorArgb,
        fontFamily = other.fontFamily ?: fontFamily,
        paddingLeftEm = other.paddingLeftEm ?: paddingLeftEm
    )
}
