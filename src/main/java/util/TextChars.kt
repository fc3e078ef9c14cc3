package util

/**
 * The text's characters, one string each; a character outside the basic plane stays whole.
 */
fun String.toCharArrays(): List<String> {
    val chars = ArrayList<String>(length)
    var i = 0
    while (i < length) {
        val next = offsetByCodePoints(i, 1)
        chars.add(substring(i, next))
        i = next
    }
    return chars
}
