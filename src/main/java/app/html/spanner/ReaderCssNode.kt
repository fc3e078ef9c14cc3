/*
 * Describes an element for selector matching: its tag, id, class set and an optional parent link.
 */
package app.html.spanner

internal data class ReaderCssNode(
    val tag: String,
    val id: String,
    val classes: Set<String>,
    val parent: ReaderCssNode?
)
