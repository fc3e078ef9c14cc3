package app.status

/**
 * Chapter index, position within it, and the touchShelf flag.
 */
internal data class WifiProgressRequest(
    val chapterIndex: Int,
    val readPosition: Int,
    val chapterName: String,
    val touchShelf: Boolean,
)
