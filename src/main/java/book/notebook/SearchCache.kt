package book.notebook

import com.galletia.zsread.data.book.SearchModel

/**
 * The last full-text search of a book, kept while the reader browses its hits in the read stack,
 * so the search screen can come back with the same keyword, pages and list, scrolled to [focus].
 */
object SearchCache {
    var bookId: String = ""
    var keyword: String = ""
    var pageIndex: Int = 0
    var canLoadMore: Boolean = false
    val items: MutableList<SearchModel> = ArrayList()

    /** The tag of the hit to scroll to (SearchModel.tag). */
    var focus: String = ""
}
