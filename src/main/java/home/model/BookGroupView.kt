/*
 * Pairs a BookFilter with the book entities listed under it.
 */
package home.model

import app.theme.BookFilter
import com.galletia.zsread.database.entity.BookEntity

data class BookGroupView(
    val filter: BookFilter,
    val books: List<BookEntity>
)
