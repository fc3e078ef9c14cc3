package app.pdf.crop

/**
 * A PDF page crop box as fractions of the page: left, top, right, bottom, each 0..1, (0, 0) the
 * top left corner.
 */
data class CropRect(
    @JvmField val left: Float,
    @JvmField val top: Float,
    @JvmField val right: Float,
    @JvmField val bottom: Float,
) {
    companion object {
        /** The whole page, which is no crop. */
        @JvmField
        val FULL = CropRect(0f, 0f, 1f, 1f)

        @JvmField
        val DEFAULT = FULL
    }
}
