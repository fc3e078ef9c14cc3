/*
 * Carries a book id plus an integer index as a BookAction value.
 */
package app.status

data class Content(val bookId: String, val index: Int) : BookAction
