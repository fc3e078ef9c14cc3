/*
 * Identifies a book by its id alone, as a BookAction value.
 */
package app.status

data class Cover(val bookId: String) : BookAction
