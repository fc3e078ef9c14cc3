package androidx.room

import app.theme.BookFilter
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.home.vm.FilterBooksCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The book lists of upstream, each cut down to the books that pass filter. */
class p_2(
    private val upstream: Flow<List<BookEntity>>,
    private val filter: BookFilter,
    private val kind: Int,
) : Flow<List<BookEntity>> {

    override suspend fun collect(collector: FlowCollector<List<BookEntity>>) {
        upstream.collect(FilterBooksCollector(collector, filter))
    }
}
