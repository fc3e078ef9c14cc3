/*
 * Parses a small subset of CSS into ReaderCssStyle values. Inline style text is split into
 * declarations, and each recognised property goes to a helper: lengths are converted to em,
 * colours to opaque ARGB ints, and font-family to its first family name. Separate helpers remove
 * comments and find the matching closing brace, for scanning stylesheet text. Another checks a
 * ReaderCssNode against a SimpleSelector by tag, id and classes. The object holds no mutable
 * state, only the EMPTY_STYLE and NAMED_COLORS constants.
 */
package app.html.spanner

import java.util.Locale

internal object CssUtils {
    /**
     * A later declaration of the same property overwrites an earlier one only when its value
     * parses, because assignments happen just on non-null results. So "color: red; color: bogus"
     * still yields red. Unknown properties and unknown text-align keywords are ignored.
     */
    fun parseInlineStyle(css: String): ReaderCssStyle {
        var indent: Float? = null
        var align: ReaderTextAlign? = null
        var colorArgb: Int? = null
        var fontFamily: String? = null
        var paddingLeftEm: Float? = null

        for (decl in css.split(';')) {
            val idx = decl.indexOf(':')
            // An index of -1 (no colon) or 0 (empty property name, as in ": x") skips the piece,
            // which also drops the empty piece after a trailing semicolon.
            if (idx <= 0) continue
            val name = decl.substring(0, idx).trim().lowercase()
            val value = decl.substring(idx + 1).trim()
            when (name) {
                "text-indent" -> parseLengthEm(value)?.let { indent = it }
                "text-align" -> when (value.lowercase()) {
                    "center" -> align = ReaderTextAlign.CENTER
                    "left" -> align = ReaderTextAlign.LEFT
                    "right" -> align = ReaderTextAlign.RIGHT
                    "justify" -> align = ReaderTextAlign.JUSTIFY
                }
                "color" -> parseCssColor(value)?.let { colorArgb = it }
                "font-family" -> parseFontFamilyValue(value)?.let { fontFamily = it }
                "padding-left" -> parseLengthEm(value)?.let { paddingLeftEm = it }
            }
        }
        return ReaderCssStyle(indent, align, colorArgb, fontFamily, paddingLeftEm)
    }

    /**
     * rem and em values are returned as they are, and px is divided by 16, so "24px" gives 1.5.
     * Percentages, bare numbers and any other unit give null.
     */
    fun parseLengthEm(value: String): Float? {
        val v = value.trim().lowercase()
        if (v.endsWith('%')) return null
        when {
            // rem must be tested before em, because "1rem" also ends with "em" and removing only
            // "em" would leave "1r", which fails to parse.
            v.endsWith("rem") -> return v.removeSuffix("rem").trim().toFloatOrNull()
            v.endsWith("em") -> return v.removeSuffix("em").trim().toFloatOrNull()
            v.endsWith("px") -> return v.removeSuffix("px").trim().toFloatOrNull()?.div(16f)
        }
        return null
    }

    /**
     * Named colours are looked up first; after that only "#rgb" and "#rrggbb" forms are accepted,
     * always with alpha forced to 0xFF.
     */
    fun parseCssColor(value: String): Int? {
        val v = value.trim().lowercase()
        NAMED_COLORS[v]?.let { return it }
        return when {
            v.startsWith("#") -> when (v.length) {
                // Each shorthand digit is widened by multiplying by 17, so f becomes 255 and 8
                // becomes 136; "#f80" gives 0xFFFF8800.
                4 -> {
                    val r = v[1].digitToIntOrNull(16) ?: return null
                    val g = v[2].digitToIntOrNull(16) ?: return null
                    val b = v[3].digitToIntOrNull(16) ?: return null
                    (0xFF shl 24) or ((r * 17) shl 16) or ((g * 17) shl 8) or (b * 17)
                }
                // Six hex digits fit in the low 24 bits, and the alpha byte is ORed in above them.
                7 -> (0xFF shl 24) or (v.substring(1).toIntOrNull(16) ?: return null)
                else -> null
            }
            else -> null
        }
    }

    /**
     * Only the first comma-separated name is kept, so "'Noto Serif', serif" gives Noto Serif.
     */
    fun parseFontFamilyValue(value: String): String? {
        var family = value.split(',').firstOrNull()?.trim() ?: return null
        // Strip one pair of matching quotes
        if (family.length >= 2 && family.startsWith('"') && family.endsWith('"')) {
            family = family.substring(1, family.length - 1)
        } else if (family.length >= 2 && family.startsWith('\'') && family.endsWith('\'')) {
            family = family.substring(1, family.length - 1)
        }
        // Trimming again removes spaces that were inside the quotes, and a name that ends up empty
        // returns null so it stays unset.
        return family.trim().ifEmpty { null }
    }

    /**
     * Each comment is dropped along with its delimiters, and an unterminated comment drops
     * everything after its opening.
     */
    fun stripComments(css: String): String {
        val sb = StringBuilder(css.length)
        var i = 0
        while (i < css.length) {
            if (i + 1 < css.length && css[i] == '/' && css[i + 1] == '*') {
                val end = css.indexOf("*/", i + 2)
                i = if (end < 0) css.length else end + 2
            } else {
                sb.append(css[i])
                i++
            }
        }
        return sb.toString()
    }

    /**
     * from should point at or before an opening brace. The result is the index of the brace that
     * brings nesting back to zero, or -1 if that never happens; braces inside strings are counted
     * like any other.
     */
    fun findClosingBrace(from: Int, css: String): Int {
        var depth = 0
        for (i in from until css.length) {
            when (css[i]) {
                '{' -> depth++
                '}' -> {
                    depth--
                    if (depth == 0) return i
                }
            }
        }
        return -1
    }

    /**
     * Only the node's tag is lowercased, so selector tags must already be lowercase. A null, empty
     * or "*" tag matches any element, and the node must hold every selector class, though extra
     * classes are allowed.
     */
    fun matchesSelector(node: ReaderCssNode, s: SimpleSelector): Boolean {
        if (!s.tag.isNullOrEmpty() && s.tag != "*") {
            if (node.tag.lowercase() != s.tag) return false
        }
        if (!s.id.isNullOrEmpty() && node.id != s.id) return false
        for (cls in s.classes) {
            if (cls !in node.classes) return false
        }
        return true
    }

    /**
     * Every property is unset, which makes it a neutral starting point for mergeWith.
     */
    val EMPTY_STYLE =
        ReaderCssStyle(null, null, null, null, null)

    /**
     * Keys are lowercase because parseCssColor lowercases its input before the lookup.
     */
    val NAMED_COLORS = mapOf(
        "black" to 0xFF000000.toInt(),
        "white" to 0xFFFFFFFF.toInt(),
        "red" to 0xFFFF0000.toInt(),
        "green" to 0xFF008000.toInt(),
        "blue" to 0xFF0000FF.toInt(),
        "gray" to 0xFF808080.toInt(),
        "grey" to 0xFF808080.toInt(),
        "yellow" to 0xFFFFFF00.toInt(),
        "orange" to 0xFFFFA500.toInt(),
        "purple" to 0xFF800080.toInt(),
        "navy" to 0xFF000080.toInt()
    )
}
