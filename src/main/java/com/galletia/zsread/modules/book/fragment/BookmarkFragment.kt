/*
 * Shows the current book's bookmarks as a list, filtered by chapter name against searchKey and
 * kept in stored order or reversed. loadContentData reads the bookmarks on the IO dispatcher,
 * filters and orders them, then replaces the adapter contents on the main thread and shows or
 * hides the empty label. setChapterQuery changes the key and order and then reloads. A tap posts a
 * jump event and a close-dialog event through LiveEventBus. A long press asks for confirmation,
 * then posts a delete event and removes the row at once.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.modules.dialog.applyTheme
import com.galletia.zsread.modules.theme.styleText
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.l0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.R
import com.galletia.zsread.database.entity.BookBookmarkEntity
import com.galletia.zsread.databinding.FragmentBookmarkBinding
import com.galletia.zsread.event.bean.BookmarkActionEvent
import com.galletia.zsread.event.bean.CloseBottomDialogEvent
import com.galletia.zsread.event.bean.JumpChapterWordEvent
import com.galletia.zsread.modules.base.BaseFragment
import com.galletia.zsread.modules.book.adapter.BookmarkAdapter
import com.galletia.zsread.modules.book.adapter.BookmarkActionListener
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.dialog.ConfirmDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.modules.theme.ThemeResolver
import com.galletia.zsread.widget.behavior.BehaviorProvider
import app.database.schema.AppDatabaseHolder
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui2.ChineseConverter

/**
 * 书签
 */
class BookmarkFragment : BaseFragment<FragmentBookmarkBinding>(),BookmarkActionListener{

    /**
     * Created in onFragmentCreated and attached to rvContent; null before that.
     */
    private var layoutManager: LinearLayoutManager ?= null
    val bookmarkAdapter by lazy { BookmarkAdapter(this) }
    /**
     * True keeps the order the DAO returns; false makes loadContentData reverse the filtered list.
     */
    private var isAscSort = true
    /**
     * Compared case-insensitively with each bookmark's chapter name after Chinese conversion; an
     * empty key matches every bookmark.
     */
    var searchKey = ""
    /**
     * Held so that a new load cancels the one still running; withContext checks for cancellation,
     * so a cancelled load does not overwrite the list.
     */
    private var loadContentJob: Job? = null
    /**
     * Set from outside through setBehaviorProvider and cleared in onDestroyView.
     */
    private var behaviorProvider: BehaviorProvider? = null

    /**
     * Inflated on first access and reused after that.
     */
    override val binding: FragmentBookmarkBinding by lazy {
        FragmentBookmarkBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Each factory builds a new adapter or binding for the given fragment, separate from the
     * instances held in bookmarkAdapter and binding.
     */
    companion object {
        /** The bookmark list's adapter (BookmarkSupplier kind 1). */
        @JvmStatic
        fun createAdapter(fragment: BookmarkFragment): BookmarkAdapter = BookmarkAdapter(fragment)

        /** The page's binding (BookmarkSupplier kind 0). */
        @JvmStatic
        fun createBinding(fragment: BookmarkFragment): FragmentBookmarkBinding =
            FragmentBookmarkBinding.inflate(fragment.layoutInflater)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            layoutManager = LinearLayoutManager(activityThis)
            rvContent.layoutManager = layoutManager
            rvContent.adapter = bookmarkAdapter
            rvContent.addOnScrollListener(ScrollListener(this@BookmarkFragment, 0))
        }
    }

    /**
     * 内容数据加载
     */
    override fun loadContentData() {
        super.loadContentData()
        // With no book loaded there is nothing to query, and the current list is left unchanged.
        val book = ReadPositionManager.bookData.value?: return
        // Stops an earlier query so that an older result cannot land after a newer one.
        loadContentJob?.cancel()
        loadContentJob = null
        loadContentJob = lifecycleScope.launch(Dispatchers.IO) {
            val bookmarks =
                AppDatabaseHolder.getDatabase().bookBookmarkDao
                    .findWithBook(SPUser.userId, book.bookId)
            // The mode is read once, so every chapter name in this pass is converted the same way.
            val env = ChineseConverter.chineseEnvMode
            // For example, the key "ab" matches "xABy" because ignoreCase is true; if the DAO
            // returns null, showList stays null, the adapter is just cleared and the empty label
            // appears.
            val showList = bookmarks?.filter {
                val keyWord = searchKey
                val targetWord = ChineseConverter.convertString(env, it.chapterName)
                keyWord.isEmpty() || targetWord.contains(keyWord, true)
            }?.let { if (isAscSort) it else it.reversed() }
            withContext(Dispatchers.Main) {
                // Clearing first means the itemCount check below sees only the new rows.
                bookmarkAdapter.dataSource.clear()
                showList?.let { bookmarkAdapter.addAllData(it) }
                if (bookmarkAdapter.itemCount == 0) {
                    binding.tvEmpty.visibility = View.VISIBLE
                } else {
                    binding.tvEmpty.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 书签长按操作
     */
    override fun onLongClick(bookmark: BookBookmarkEntity, pos: Int) {
        val dialog = DialogManager.showConfirmDialog(parentFragmentManager, getString(R.string.confirm_delete_bookmark))
        // postViewCreated holds the theming back until the dialog's view exists.
        dialog.postViewCreated {
            dialog.applyTheme()
        }
        // Runs only when the user confirms; the row is removed by the pos captured at long-press
        // time, so that pos must still point at this bookmark.
        dialog.onSuccess = Runnable {
            val event = BookmarkActionEvent(bookmark, true)
            LiveEventBus.get<BookmarkActionEvent>(BookmarkActionEvent::class.jvmName).post(event)
            bookmarkAdapter.removeItem(pos)
        }

    }

    /**
     * 书签跳转
     */
    override fun onClick(bookmark: BookBookmarkEntity) {
        // Uses currentBook rather than bookData because the jump event needs the book's path; with
        // no current book the tap does nothing.
        val book = ReadPositionManager.currentBook?:return
        val event = JumpChapterWordEvent(book.bookPath, bookmark.chapter, bookmark.chapterPosition,bookmark.underline)
        LiveEventBus.get<JumpChapterWordEvent>(JumpChapterWordEvent::class.jvmName).post(event)
        // Sent after the jump so that the bottom dialog holding this list closes.
        val closeEvent = CloseBottomDialogEvent()
        LiveEventBus.get<CloseBottomDialogEvent>(CloseBottomDialogEvent::class.jvmName).post(closeEvent)
    }

    fun setChapterQuery(searchKey: String, isAsc: Boolean) {
        isAscSort = isAsc
        this.searchKey = searchKey
        // Empties the list at once so old rows are not shown while the new query runs.
        bookmarkAdapter.setNewData(arrayListOf())
        loadContentData()
    }

    fun getBehaviorProvider(): BehaviorProvider? {
        return behaviorProvider
    }

    fun setBehaviorProvider(provider: BehaviorProvider?){
        behaviorProvider = provider
    }

    override fun onDataObserve() {
        super.onDataObserve()
        // Keeps the empty label in step with every size the adapter reports, not just after
        // loadContentData.
        bookmarkAdapter.dataSizeEvent.observe(this){ dataSize->
            binding.tvEmpty.visibility = if (dataSize>0) View.GONE else View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the provider with the view so it is not kept past the view's lifetime.
        behaviorProvider = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        binding
        if (l0_2.b(this)) {
            bookmarkAdapter.notifyDataSetChanged()
            return
        }
        bookmarkAdapter.notifyDataSetChanged()
    }

    fun refreshThemeColor(){
        // Does nothing while no view exists, before creation or after destruction.
        if (view == null) {return}
        binding.tvEmpty.styleText(ThemeColorManager.dividerColor)
        k4_2.rebindAll(binding.rvContent)
    }

}
