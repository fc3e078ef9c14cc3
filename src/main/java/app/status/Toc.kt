/*
 * Identifies a book by its id alone, as a BookAction value.
 */
package app.status

data class Toc(val bookId: String) : BookAction
