package book.notebook

/** What the notebook read stack returns to: the notebook sheet's tab, a notes search, or a note card. */
object NotebookFilterState {
    var source: NotebookSource = NotebookSource.NOTEBOOK_DIALOG
    var bookId: String = ""

    /** The notebook sheet's tab. */
    var chapterIndex: Int = 0
    var searchKeyword: String = ""
    var labelId: String = ""

    fun update(
        source: NotebookSource,
        sourceBookId: String,
        chapterIndex: Int = 0,
        keyword: String = "",
        labelId: String = "",
    ) {
        this.source = source
        this.bookId = sourceBookId
        this.chapterIndex = chapterIndex
        this.searchKeyword = keyword
        this.labelId = labelId
    }
}
