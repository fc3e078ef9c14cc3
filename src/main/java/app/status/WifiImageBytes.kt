/*
 * Holds raw image bytes together with their MIME type.
 */
package app.status

data class WifiImageBytes(
    val bytes: ByteArray,
    val mime: String,
) {
    /**
     * A data class compares arrays by reference, so equality and hashing use the array contents
     * instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiImageBytes) return false
        return bytes.contentEquals(other.bytes) && mime == other.mime
    }

    override fun hashCode(): Int {
        return 31 * bytes.contentHashCode() + mime.hashCode()
    }
}
