/*
 * Stores the text theme's colours as strings and as ints; the ints are given, not derived.
 */
package app.theme

data class TextThemeColor(
    override val backColor: String,
    override val textColor: String,
    override val doneColor: String,
    override val backColorInt: Int,
    override val textColorInt: Int,
    override val doneColorInt: Int,
): ThemeColors {
    /**
     * The reversed parameter order keeps this signature separate from the primary one. Any int and
     * its string are accepted as given.
     */
    constructor(
        backColorInt: Int,
        textColorInt: Int,
        doneColorInt: Int,
        backColor: String,
        textColor: String,
        doneColor: String,
    ) : this(backColor, textColor, doneColor, backColorInt, textColorInt, doneColorInt)
}
