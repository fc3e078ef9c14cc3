/*
 * Pairs a rule's simple selectors and declared style with its specificity and source order.
 */
package app.html.spanner

internal data class ReaderCssRule(
    val simples: List<SimpleSelector>,
    val style: ReaderCssStyle,
    val specificity: Int,
    val order: Int
)
