/*
 * Holds one speakable segment of chapter text: its position in the segment list, its start and end
 * offsets, its chapter number and its text. Equality and hashing use only index and chapterNo, so
 * span and text are ignored.
 */
package com.galletia.zsread.modules.tts

data class PContent(
    val index: Int,
    val staIndex: Int,
    val endIndex: Int,
    val chapterNo: Int,
    val content: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as PContent

        if (index != other.index) return false
        if (chapterNo != other.chapterNo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index
        result = 31 * result + chapterNo
        return result
    }
}
