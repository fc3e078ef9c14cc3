/*
 * Adapts the notebook card list to the search page. Card text comes from the highlighted copies
 * the activity stored in searchContents, keyed by TAG_CON# or TAG_REM# plus the highlight id. When
 * no copy is stored, the card falls back to the plain underline or remark. A tap builds a read
 * stack from the listed results and the chapters held by ReadPositionManager, records the search
 * as the notebook filter source, posts an OpenReadStackEvent and closes the page.
 */
package com.galletia.zsread.modules.book

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.data.book.HighlightStackItem
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.databinding.ActivitySearchNotebookBinding
import com.galletia.zsread.event.bean.OpenReadStackEvent
import com.galletia.zsread.event.bean.ReadStackMode
import com.galletia.zsread.modules.book.adapter.BookNotebookAdapter
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import kotlin.reflect.jvm.jvmName
import book.notebook.HighlightStackMapper
import book.notebook.NotebookFilterState
import book.notebook.NotebookSource

class NotebookSearchAdapter(
    val binding: ActivitySearchNotebookBinding,
    val activity: SearchNotebookActivity
) : BookNotebookAdapter(false) {

    /**
     * 刷新搜索页自己的空状态。
     */
    override fun updateDataSize() {
        super.updateDataSize()
        // The empty hint shows only when the list has zero rows.
        binding.tvEmptyHint.visibility =
            if (dataList.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * 搜索命中后，卡片展示高亮拆分内容。
     */
    override fun getHighlightText(item: BookHighlightEntity): CharSequence {
        return activity.searchContents["TAG_CON#" + item.id] ?: item.underline
    }

    /**
     * 搜索命中后，想法正文区域也展示关键词高亮。
     */
    override fun getNoteText(item: BookHighlightEntity): CharSequence {
        return activity.searchContents["TAG_REM#" + item.id] ?: item.remark
    }

    /**
     * 点击搜索结果卡片后进入阅读栈，并传入当前搜索结果列表。
     */
    override fun onEntryClick(item: BookHighlightEntity) {
        // Without a current book the tap is ignored and the page stays open.
        val book = ReadPositionManager.currentBook ?: return
        val chapterNoList = ReadPositionManager.chapters.map { it.chapterNo }
        // The sources come from the list of activity.notebookAdapter, or are empty when that
        // adapter is null.
        val stackItems = HighlightStackMapper.toStackItems(
            items = activity.notebookAdapter?.dataList.orEmpty(),
            chapterNoList = chapterNoList
        )
        val event = OpenReadStackEvent(
            bookId = book.id,
            stack = HighlightStackItem.from(item, chapterNoList),
            sources = stackItems,
            mode = ReadStackMode.BROWSE
        )
        // The filter state is updated before the event is posted, recording the search keyword and
        // the book id.
        NotebookFilterState.update(
            source = NotebookSource.SEARCH_NOTEBOOK,
            sourceBookId = book.id,
            keyword = activity.keyword
        )
        // The bus key is the event's JVM class name, so observers must subscribe under that same
        // name.
        LiveEventBus.get<OpenReadStackEvent>(OpenReadStackEvent::class.jvmName).post(event)
        activity.finish()
    }

}
