/*
 * A theme's background, text and done colours, each as String and Int.
 */
package app.theme

interface ThemeColors {
    val backColor: String

    val backColorInt: Int

    val textColor: String

    val textColorInt: Int

    /**
     * Defaults to an empty string unless an implementation overrides it.
     */
    val doneColor: String
        get() = ""

    val doneColorInt: Int
}
