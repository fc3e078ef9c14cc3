/*
 * Holds the log directory's absolute path and the log file's byte size.
 */
package debuglog

data class LogDirInfo(
    val dirPath: String,
    val currentBytes: Long,
) {
    override fun toString(): String = "FileInfo(dirPath=$dirPath, currentBytes=$currentBytes)"
}
