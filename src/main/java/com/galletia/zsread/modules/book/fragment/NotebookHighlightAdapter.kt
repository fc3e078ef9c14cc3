/*
 * Feeds a notebook fragment's highlights into the shared notebook list adapter and handles taps on
 * the entries. A tap records which notebook tab was active, posts an event that opens a read stack
 * of all the listed highlights at the tapped one, and closes the parent sheet. A long press is
 * handed back to the fragment's delete confirmation.
 */
package com.galletia.zsread.modules.book.fragment

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.data.book.HighlightStackItem
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.event.bean.OpenReadStackEvent
import com.galletia.zsread.event.bean.ReadStackMode
import com.galletia.zsread.modules.book.adapter.BookNotebookAdapter
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import book.notebook.HighlightStackMapper
import book.notebook.NotebookFilterState
import book.notebook.NotebookSource

class NotebookHighlightAdapter(
    val notebookFragment: NotebookFragment
) : BookNotebookAdapter(true) {
    /**
     * The empty view is toggled after each size update, so it shows exactly when the list has no
     * rows.
     */
    override fun updateDataSize() {
        super.updateDataSize()
        notebookFragment.binding.flEmpty.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The highlighted passage is the underline field, and the note is the remark field.
     */
    override fun getHighlightText(item: BookHighlightEntity) = item.underline

    override fun getNoteText(item: BookHighlightEntity) = item.remark

    override fun onEntryClick(item: BookHighlightEntity) {
        // With no book open, the tap does nothing.
        val book = ReadPositionManager.currentBook ?: return
        val chapterOrder = ReadPositionManager.chapters.map { it.chapterNo }
        // The stack covers every highlight the fragment's adapter currently lists, in chapter
        // order. An adapter that has not yet been created gives an empty stack.
        val stackItems = HighlightStackMapper.toStackItems(
            notebookFragment.notebookAdapter?.dataList ?: emptyList(),
            chapterOrder
        )
        val target = HighlightStackItem.from(item, chapterOrder)
        val event = OpenReadStackEvent(
            book.id,
            target,
            stackItems,
            ReadStackMode.BROWSE
        )
        val parent = notebookFragment.parentFragment as? NotebookBottomSheet
        // The tab is read from the live pager while the parent's view exists. Otherwise the
        // parent's pendingTab is used, and 0 when there is no parent.
        val activeTab = parent?.takeIf { host ->
            host.view != null
        }?.getContentBinding()?.viewPager?.currentItem ?: parent?.pendingTab ?: 0
        // The filter state is recorded before the event is posted and the sheet is hidden.
        NotebookFilterState.update(
            NotebookSource.NOTEBOOK_DIALOG,
            book.id,
            activeTab
        )
        LiveEventBus.get<OpenReadStackEvent>(OpenReadStackEvent::class.java.name).post(event)
        (notebookFragment.parentFragment as? NotebookBottomSheet)?.hideSheet(false)
    }

    override fun onEntryLongClick(item: BookHighlightEntity, position: Int) {
        notebookFragment.showDeleteConfirm(item, position)
    }
}
