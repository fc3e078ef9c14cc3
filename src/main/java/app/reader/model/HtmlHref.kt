/*
 * Pairs an htmlId string with an htmlPath string, compared by value.
 */
package app.reader.model

data class HtmlHref(
    val htmlId: String,
    val htmlPath: String
)
