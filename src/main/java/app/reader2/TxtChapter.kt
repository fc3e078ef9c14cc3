/*
 * Holds one chapter's number, title, text, and start and end indexes.
 */
package app.reader2

data class TxtChapter(
    var chapter:Int,
    val title: String,
    var content: String,
    val staIndex: Int,
    var endIndex:Int
)
