/*
 * Bundles a book id, two millisecond durations, a reading flag and a cause string.
 */
package app.status

data class WifiReadTimeRequest(
    val bookId: String,
    val deltaMs: Long,
    val reading: Boolean,
    val cause: String,
    val elapsedMs: Long,
)
