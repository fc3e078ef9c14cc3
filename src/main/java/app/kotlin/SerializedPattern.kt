/*
 * Stores a regex's source and flags in serializable form; on deserialization, readResolve
 * substitutes a ChapterRegex compiled from them.
 */
package app.kotlin

import java.io.Serializable
import java.util.regex.Pattern

class SerializedPattern(
    private val pattern: String,
    private val flags: Int,
) : Serializable {

    private fun readResolve(): Any = ChapterRegex(Pattern.compile(this.pattern, this.flags))

    private companion object {
        const val serialVersionUID: Long = 0L
    }
}
