/*
 * Turns Room DAO flows into the lists the bookshelf screens show. Each obtain method reads a DAO
 * flow and runs it through mapBooks with a BookFilter. The result is either merged with groups
 * into one sorted IBookShower list by buildShowers, or split into BookGroupView sections. The
 * section builders derive several filtered flows from one source and combine them, so any change
 * in the source re-emits the whole section list.
 */
package com.galletia.zsread.modules.home.vm

import androidx.room.p_2
import app.theme.BookFilter
import com.galletia.zsread.data.base.IBookShower
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.modules.base.BaseViewModel
import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import home.model.BookGroupView
import app.sort.SortComparator

class BookshelfViewModel : BaseViewModel() {

    private val bookRepository by lazy { BookRepository() }

    /**
     * 合并 book 与 group 并排序，供筛选 Flow 与 group 展开复用。
     */
    fun buildShowers(
        books: List<BookEntity>,
        groups: List<BookGroupEntity>,
    ): List<IBookShower> {
        // Books are added before groups; sortedWith is stable and returns a new list, so items the
        // comparator ranks as equal keep this order, with books first.
        val list = ArrayList<IBookShower>()
        list.addAll(books)
        list.addAll(groups)
        return list.sortedWith(SortComparator(17))
    }

    /** 按 [filter] 转换书籍列表流 */
    private fun Flow<List<BookEntity>>.mapBooks(filter: BookFilter): Flow<List<BookEntity>> =
        p_2(this, filter, 1)

    /**
     * 构建“本地/云端”分组结果：拆分为本地/云端两组并完成组内排序。
     *
     * - 空组不生成（例如云端为空则不返回云端组）
     */
    private fun buildCloudGroups(allBooks: Flow<List<BookEntity>>): Flow<List<BookGroupView>> {
        val localFlow = allBooks.mapBooks(BookFilter.Local)
        val cloudFlow = allBooks.mapBooks(BookFilter.Sync)
        // combine emits only after both filtered flows have emitted once, and again whenever
        // either one emits; sections come out local first, then cloud, each sorted by its own
        // comparator.
        return combine(localFlow, cloudFlow) { local, cloud ->
            val list = ArrayList<BookGroupView>()
            if (local.isNotEmpty()) {
                list.add(BookGroupView(BookFilter.Local, local.sortedWith(SortComparator(12))))
            }
            if (cloud.isNotEmpty()) {
                list.add(BookGroupView(BookFilter.Sync, cloud.sortedWith(SortComparator(13))))
            }
            list
        }
    }

    /**
     * 构建阅读进度分组结果：拆分为“未看/在看/看完”三组并完成组内排序。
     *
     * - 空组不生成分组视图（例如“在看”为空就不返回在看组）
     */
    private fun buildProgressGroups(allBooks: Flow<List<BookEntity>>): Flow<List<BookGroupView>> {
        val unreadFlow = allBooks.mapBooks(BookFilter.ProgressUnread)
        val readingFlow = allBooks.mapBooks(BookFilter.ProgressReading)
        val doneFlow = allBooks.mapBooks(BookFilter.ProgressDone)
        // Section order is fixed as unread, reading, done; with 2 unread, 0 reading and 5 done
        // books the result holds two sections, unread then done.
        return combine(unreadFlow, readingFlow, doneFlow) { unread, reading, done ->
            buildList {
                if (unread.isNotEmpty()) {
                    add(BookGroupView(BookFilter.ProgressUnread, unread.sortedWith(SortComparator(14))))
                }
                if (reading.isNotEmpty()) {
                    add(BookGroupView(BookFilter.ProgressReading, reading.sortedWith(SortComparator(15))))
                }
                if (done.isNotEmpty()) {
                    add(BookGroupView(BookFilter.ProgressDone, done.sortedWith(SortComparator(16))))
                }
            }
        }
    }

    /**
     * 书架首页数据流：合并未分组的书籍与分组，并统一排序。
     */
    fun obtainBookshelfFlow(): Flow<List<IBookShower>> {
        // Only books without a group are listed here, beside the shown groups from their own flow;
        // a change to either source runs buildShowers again.
        val bookFlow = AppDatabaseHolder.getDatabase().bookDao.findByWithoutGroupFlow().mapBooks(BookFilter.All)
        val groupFlow = AppDatabaseHolder.getDatabase().bookGroupDao.getAllShowFlow()
        return combine(bookFlow, groupFlow) { books, groups ->
            buildShowers(books, groups)
        }
    }

    /**
     * 给筛选菜单使用的数据流：按 [filter] 过滤后的书籍列表。
     */
    fun obtainFilterBookFlow(filter: BookFilter): Flow<List<IBookShower>> {
        // Groups are not listed here: buildShowers gets an empty group list, so it only sorts the
        // filtered books.
        return AppDatabaseHolder.getDatabase().bookDao.getAllValidFlow()
            .mapBooks(filter)
            .map { books -> buildShowers(books, emptyList()) }
    }

    /**
     * 给“书架分组卡片 -> 成员列表页”使用的数据流：该 groupId 下的书籍列表。
     */
    fun obtainGroupBookFlow(groupId: String): Flow<List<IBookShower>> {
        // Same shape as the filter flow, but limited to one group's books and filtered with
        // BookFilter.All.
        return AppDatabaseHolder.getDatabase().bookDao.findByGroupIdFlow(groupId)
            .mapBooks(BookFilter.All)
            .map { books -> buildShowers(books, emptyList()) }
    }

    /** 按 [viewFilter] 构建分组视图，其它筛选返回空列表 */
    fun showBookGroupViewFlow(viewFilter: BookFilter): Flow<List<BookGroupView>> {
        val allValid = AppDatabaseHolder.getDatabase().bookDao.getAllValidFlow()
        // The branch depends on declaration order in BookFilter: ordinal 1 builds the progress
        // sections and ordinal 2 the local/cloud sections. Reordering the enum changes which view
        // is built, and any other filter yields a single empty list.
        return when (viewFilter.ordinal) {
            1 -> buildProgressGroups(allValid)
            2 -> buildCloudGroups(allValid)
            else -> flowOf(emptyList())
        }
    }
}
