/*
 * Pairs a directory path with a mutable description and an edit flag; equality and hashing use
 * only path, so sets keep one entry per path.
 */
package com.galletia.zsread.data.file

data class QuietDirModel(
    var desc: String,
    val path: String,
    val edit: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as QuietDirModel
        return path == other.path
    }

    override fun hashCode() = path.hashCode()

    override fun toString(): String {
        return "QuietDirModel(desc='$desc', path='$path', edit=$edit)"
    }
}
