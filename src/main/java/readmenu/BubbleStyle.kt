package readmenu

/**
 * Look of the listen bubble on the reading page: PROMINENT is filled with the theme's back colour
 * (while it has just started playing or is touched), DIMMED is the outlined look it settles into.
 */
enum class BubbleStyle {
    PROMINENT,
    DIMMED
}
