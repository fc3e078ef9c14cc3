/*
 * Bundles chapter index, read position, chapter name and a touchShelf flag into one request.
 */
package app.status

data class WifiProgressRequest(
    val chapterIndex: Int,
    val readPosition: Int,
    val chapterName: String,
    val touchShelf: Boolean,
)
