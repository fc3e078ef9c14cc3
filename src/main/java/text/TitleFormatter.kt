package text

/**
 * Chapter titles as shown on one line: runs of whitespace (full-width spaces and line breaks
 * included) become one space, and the ends are trimmed.
 */
object TitleFormatter {
    private val spaces = Regex("[\\s\\u3000]+")

    fun clean(title: String): String = title.replace(spaces, " ").trim()
}
