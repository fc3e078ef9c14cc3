package app.theme

/**
 * The highlight colours the selection menu offers; value is the colour (ARGB). Custom stands for
 * the user's own colour, starting from its value.
 */
enum class HighlightColor(val value: Int) {
    Red(0xFFFF9695.toInt()),
    Yellow(0xFFFFC86D.toInt()),
    Green(0xFF8FD19E.toInt()),
    Blue(0xFF79C9FF.toInt()),
    Custom(0xFF9CA2FF.toInt());

    fun isCustom(): Boolean = this == Custom

    companion object {
        val colors: List<HighlightColor> = entries.toList()
    }
}
