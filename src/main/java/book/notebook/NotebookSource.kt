package book.notebook

/** Where the notebook's read stack was opened from, so leaving it goes back there. */
enum class NotebookSource {
    NOTEBOOK_DIALOG, SEARCH_NOTEBOOK, BOOK_LABEL
}
