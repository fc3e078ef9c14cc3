package app.html.spanner

/**
 * CSS text-align values the reader honours.
 */
internal enum class ReaderTextAlign {
    LEFT, CENTER, RIGHT, JUSTIFY
}
