/*
 * Pairs a book id with a path string as a BookAction value.
 */
package app.status

data class Image(val bookId: String, val path: String) : BookAction
