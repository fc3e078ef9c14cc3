package app.html.spanner

/**
 * One simple CSS selector: an optional tag, an optional id and a set of class names.
 */
data class SimpleSelector(
    val tag: String?,
    val id: String?,
    val classes: Set<String>,
) {
    /**
     * Debug text listing the three parts; it is not CSS selector syntax.
     */
    override fun toString(): String = "SimpleSel(tag=$tag, id=$id, classes=$classes)"
}
