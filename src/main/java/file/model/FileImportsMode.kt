package file.model

import java.io.Serializable

/**
 * One choice of the import screen's format filter: its title, and the extension it keeps ("" keeps
 * every supported format).
 */
data class FileImportsMode(val name: String, val mode: String) : Serializable
