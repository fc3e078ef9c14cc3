/*
 * Pairs a chapter's HTML body with its title as one value.
 */
package app.status

data class WifiChapterContent(
    val html: String,
    val title: String,
)
