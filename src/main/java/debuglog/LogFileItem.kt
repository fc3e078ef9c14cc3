/*
 * Describes one log file by name, size, modification time and flag.
 */
package debuglog

import java.io.File

data class LogFileItem(
    val name: String,
    val bytes: Long,
    val lastModified: Long,
    val isCurrent: Boolean,
    val file: File,
)
