/*
 * Pairs a file name with its chunkTotal count as one value.
 */
package app.status

data class Session(val fileName: String, val chunkTotal: Int)
