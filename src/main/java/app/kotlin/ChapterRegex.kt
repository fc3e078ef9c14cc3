package app.kotlin

import java.util.regex.Pattern

/**
 * A compiled regular expression: [find] gives the first match in the input, or null.
 */
class ChapterRegex(private val regex: Regex) {
    constructor(pattern: String) : this(Regex(pattern))

    constructor(pattern: Pattern) : this(pattern.toRegex())

    fun find(input: CharSequence): MatchResult? = regex.find(input)
}
