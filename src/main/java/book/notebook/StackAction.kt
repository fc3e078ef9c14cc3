package book.notebook

/** Where leaving the read stack goes: back to the search hits, the notebook sheet, a notes search, or a note card. */
enum class StackAction {
    OPEN_SEARCH_CONTENT, TOGGLE_NOTEBOOK_DIALOG, OPEN_SEARCH_NOTEBOOK, OPEN_BOOK_LABEL
}
