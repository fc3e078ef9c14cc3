package app.theme

/**
 * Which books a bookshelf list shows, with the title of its group card. The position of each
 * constant is what the list code reads (LifecycleLaunchCoroutine,
 * BookshelfViewModel.showBookGroupViewFlow, FilterBooksCollector): 1 and 2 show grouped views, 3 to
 * 11 each keep the books that pass one test, and the rest keep every book.
 */
enum class BookFilter(val label: String) {
    /** the whole shelf, books and groups */
    All("全部"),

    /** grouped by reading progress */
    Progress("进度"),

    /** grouped by local or cloud */
    Cloud("云端"),

    /** books that can be read on this device */
    Default("全部"),
    ProgressUnread("未读"),
    ProgressReading("在读"),
    ProgressDone("读完"),
    Unread("未读"),
    Reading("在读"),
    Done("读完"),

    /** books kept on this device only, or waiting for their upload */
    Local("本地"),

    /** books in the cloud */
    Sync("云端"),
}
