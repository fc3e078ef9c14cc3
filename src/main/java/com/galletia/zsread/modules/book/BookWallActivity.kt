/*
 * Shows the user's finished books as a grid wall with a year filter, a books-per-row setting and
 * an edit mode that moves books back to reading. onActivityCreated wires the grid, the adapter
 * callbacks, pull-to-refresh, the more-menu overlay and back handling, and loadContentData then
 * starts loading while cancelling any earlier load. Edit mode is held in wallAdapter.editMode and
 * is switched through setEditStatus, which also swaps the title bar and hides the year row. The
 * companion's static functions forward calls from the Java dispatchers to these same steps.
 */
package com.galletia.zsread.modules.book

import androidx.activity.OnBackPressedCallback
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_common.G6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.databinding.ActivityBookWallBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.book.adapter.BookRecordsAdapter
import com.galletia.zsread.modules.book.model.WallMore
import com.galletia.zsread.modules.book.model.FontSizeOptions
import com.galletia.zsread.modules.dialog.DialogManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.click.MultiItemAdapter
import app.theme.ReadStatus

/**
 * 我的书墙
 */
class BookWallActivity : BaseActivity<ActivityBookWallBinding>() {
    companion object {
        private const val ALL = "全部"

        // The Java dispatchers' steps (BookWallClickListener, BookWallFunction, BookWallTask).
        @JvmStatic
        fun exitEditStatus(activity: BookWallActivity, view: View) = activity.setEditStatus(false)

        @JvmStatic
        fun navigateBack(activity: BookWallActivity, view: View) = activity.onBackPressedDispatcher.onBackPressed()

        @JvmStatic
        fun showWallDialog(activity: BookWallActivity, view: View) = activity.showWallDialog()

        /**
         * Returns true after entering edit mode, the same value the long-press handlers return.
         */
        @JvmStatic
        fun enterEditStatus(activity: BookWallActivity, book: BookEntity): Any {
            activity.setEditStatus(true)
            return true
        }

        @JvmStatic
        fun openFilterAlert(activity: BookWallActivity, view: View): Any = activity.showFilterAlert()

        /** Back: in edit mode only leaves editing, otherwise closes the screen. */
        @JvmStatic
        fun onBackPressedCallback(activity: BookWallActivity, callback: OnBackPressedCallback): Any =
            if (activity.wallAdapter.editMode) activity.setEditStatus(false) else activity.finish()

        /**
         * Removes without asking, while confirmRemoveBook below shows the alert first and calls
         * the same removal on confirm.
         */
        @JvmStatic
        fun removeBookItem(activity: BookWallActivity, book: BookEntity, position: Int) = activity.onRemoveBook(book, position)

        @JvmStatic
        fun confirmRemoveBook(activity: BookWallActivity, book: BookEntity, position: Int) =
            activity.confirmRemoveBook(book, position)

        /** Long press on the wall title (debug builds): clears the shown list and leaves edit mode. */
        fun clearWallBooks(activity: BookWallActivity, view: View): Boolean {
            activity.wallAdapter.setNewData(arrayListOf())
            activity.setEditStatus(false)
            return true
        }
    }

    /**
     * Created on first use and shared by removal and finish-time repair.
     */
    internal val bookRepository by lazy { BookRepository() }
    /**
     * Span each book takes out of the grid's 1680 spans: a stored count of 5 gives 336, so five
     * per row, and a stored 3 is raised to 4, giving 420 and four per row.
     */
    internal var columnStepNum = 1680 / Math.max(SPSaveUId.wallColumnNum, 4)//每本所占跨度，至少按每行4本计算
    /**
     * Year label that filters the wall; ALL means no year filter, and removing the last shown book
     * resets to it.
     */
    internal var selectYear = ALL//筛选年份
    /**
     * Years offered by the filter alert, kept in insertion order with no duplicates.
     */
    internal val yearSelectSet = linkedSetOf<String>()
    internal lateinit var wallAdapter: BookRecordsAdapter

    /** The running collection of finished books; a new load replaces it. */
    private var loadJob: Job? = null

    override val binding by lazy<ActivityBookWallBinding> {
        ActivityBookWallBinding.inflate(
            layoutInflater
        )
    }

    private fun showWallDialog() {
        binding.flWallDialog.visibility = View.VISIBLE
    }

    private fun onRemoveBook(book: BookEntity, position: Int) {
        // The size is read before removing, so a value of 1 means the removed book was the last
        // one shown.
        val actualSize = wallAdapter.getActualSize()
        // The state update runs in its own coroutine while the list changes at once; the UI does
        // not wait for it.
        lifecycleScope.launch {
            // Back to reading: the book leaves the wall and the finished count.
            bookRepository.updateReadState(book.id, ReadStatus.READING.value, true, null)
        }
        // Emptying a filtered year, say one holding a single book, drops the filter, leaves edit
        // mode and reloads the whole wall.
        if (actualSize <= 1) {
            selectYear = ALL
            if (wallAdapter.editMode) {
                setEditStatus(false)
            }
            wallAdapter.removeItem(position)
            loadContentData()
        } else {
            wallAdapter.removeItem(position)
        }
    }

    override fun loadContentData() {
        // The finished books are watched while the screen lives; a new load (a new year filter)
        // replaces the earlier watch, and every change of the books refreshes the wall.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            loadReadBooks()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setRightImagePadding(j4_2.a(9))

        titleBar.setRightImage(R.drawable.ic_more) {
            showWallDialog()
        }

        // With 1680 spans and every item taking columnStepNum of them, a row holds 1680 /
        // columnStepNum books; 1680 divides evenly by 4 through 8.
        binding.rvContent.layoutManager = GridLayoutManager(activityThis, 1680).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return columnStepNum
                }
            }
        }

        wallAdapter = BookRecordsAdapter().apply {
            editMode = false
            wallAdapter = this@apply
            onItemClick = { }
            // Null books and negative positions are ignored, and valid ones go through the
            // confirmation alert rather than straight to removal.
            onItemRemove = { book, i ->
                if (book != null && i >= 0) {
                    confirmRemoveBook(book, i)
                }
            }
            // A long press on a book starts editing.
            onItemLongClick = {
                setEditStatus(true)
                true
            }
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    binding.rvContent.smoothScrollBy(0, j4_2.a(-1))
                }
            })

        }
        binding.rvContent.adapter = wallAdapter
        // Reloads on pull; the spinner is closed after timeDelay(1200L) whether or not loading has
        // finished.
        binding.refreshLayout.setOnRefreshListener {
            loadContentData()
            timeDelay(1200L) {
                binding.refreshLayout.finishRefresh()
            }
        }
        // Tapping the overlay itself closes it.
        k4_2.setDebouncedClick(binding.flWallDialog) {
            binding.flWallDialog.visibility = View.GONE
        }
        k4_2.setDebouncedClick(binding.tvWallTitle) {
            showFilterAlert()
        }

        // Debug builds only: the long press empties the shown list without calling the repository.
        if (ZSConfig.isDebug()) {
            binding.tvWallTitle.setOnLongClickListener {
                wallAdapter.setNewData(arrayListOf())
                setEditStatus(false)
                true
            }
        }

        binding.rvMenuList.layoutManager = LinearLayoutManager(activityThis)//设置recyclerview布局方式为线性布局
        // Codes 0, 1 and 2 are the values onClickMoreMenu switches on; the second WallMore
        // argument is the icon.
        val menuAdapter = MultiItemAdapter(1)
        menuAdapter.setNewData(
            listOf(
                WallMore(
                    0,
                    R.mipmap.ic_more_edit,
                    "编辑",
                    j4_2.a(1.5)
                ),
                WallMore(1, R.mipmap.ic_more_time, "时间范围", 0),
                WallMore(2, R.mipmap.ic_more_column, "每行展示", 0)
            )
        )
        // The item codes 0, 1 and 2 defined above are dispatched in onClickMoreMenu: the adapter's
        // data is the callback its wall rows call.
        menuAdapter.data = { item: Any? -> onClickMoreMenu(item as WallMore) }
        binding.rvMenuList.adapter = menuAdapter

        // Sets the initial title, back button and year-row visibility.
        setEditStatus(false)

        // Activity 的 OnBackPressedCallback
        onBackPressedDispatcher.addCallback(this) {
            if (wallAdapter.editMode) {
                setEditStatus(false)
            } else {
                finish()
            }
        }
    }

    private fun confirmRemoveBook(book: BookEntity, position: Int) {
        // The branches differ only in wording, with a book deleted from the shelf asked about as
        // removal and others as going back to reading; confirming calls onRemoveBook with the
        // original position.
        if (book.isDeleted) {
            DialogManager.showAlert(supportFragmentManager, false).apply {
                setDialogTitle("《${book.name}》的原书已不在书架，确认将它从书墙中移出？")
                setMessage("移出后读完统计将同步扣减，是否继续？")
                setConfirmButton("移出") { onRemoveBook(book, position) }
                setCancelButton("再想想", null)
            }
        } else {
            DialogManager.showAlert(supportFragmentManager, false).apply {
                setDialogTitle("是否确定将《${book.name}》标记为阅读中？")
                setMessage("本书将从书墙移出，读完统计同步扣减")
                setConfirmButton("移出") { onRemoveBook(book, position) }
                setCancelButton("再想想", null)
            }
        }
    }

    internal suspend fun repairFinishReadTime(book: BookEntity) {
        // Books that already have a finish time are left alone.
        if (book.finishReadTime != null) return

        // Falls back to the last read time, then the update time, and sets the value both on the
        // entity in memory and in the repository so they agree.
        val finishReadTime = book.lastReadTime ?: book.updateTime
        book.finishReadTime = finishReadTime
        bookRepository.updateFinishReadTime(book.id, finishReadTime)
    }

    private fun setEditStatus(status: Boolean) {
        wallAdapter.editMode = status
        // Every row is rebound so it is drawn with or without edit controls.
        wallAdapter.notifyDataSetChanged()
        // While editing, the more icon and year row are hidden and the back button becomes a close
        // icon that only exits editing.
        titleBar.setRightImageVisible(!status)
        binding.llWallYear.visibility = if (status) View.GONE else View.VISIBLE
        if (status) {
            titleBar.setTitle("")
            titleBar.setBackButton(com.google.android.material.R.drawable.ic_m3_chip_close) {
                setEditStatus(false)
            }
        } else {
            titleBar.setTitle("我的书墙")
            titleBar.setBackButton(R.drawable.ic_back_black) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showColumnAlert() {
        val originRow = SPSaveUId.wallColumnNum
        // indexOf gives -1 when the stored count is not one of the options, and max(0, …) then
        // preselects the first option.
        val originIdx = FontSizeOptions.fontSizeOptions.indexOf(originRow)
        val selectList = FontSizeOptions.fontSizeOptions.mapTo(arrayListOf()) { "$it" +"本" }
        G6.a(supportFragmentManager, selectList, Math.max(0, originIdx))
            .apply {
                title = "每行展示"
                if (view != null) {
                    binding.tvTitle.text = "每行展示"
                }
                onSuccess = Runnable {
                    // An out-of-range selection falls back to the first option before the span is
                    // recomputed.
                    SPSaveUId.wallColumnNum = (FontSizeOptions.fontSizeOptions.getOrNull(selectedIndex)
                        ?: FontSizeOptions.fontSizeOptions.first()) as Int
                    columnStepNum = 1680 / Math.max(
                        SPSaveUId.wallColumnNum,
                        4
                    )
                    // Rebinding makes the grid lay out again using the new columnStepNum.
                    wallAdapter.notifyDataSetChanged()
                }
            }
    }

    private fun showFilterAlert() {
        // A copy of the year set, so indices stay fixed while the alert is open; a selectYear not
        // in it preselects index 0.
        val selectList = ArrayList(yearSelectSet)
        val originIdx = selectList.indexOf(selectYear)
        G6.a(supportFragmentManager, selectList, Math.max(0, originIdx))
            .apply {
                title = "筛选年份"
                if (view != null) {
                    binding.tvTitle.text = "筛选年份"
                }
                onSuccess = Runnable {
                    // Only a valid selection changes the filter and reloads, and the reload
                    // replaces the previous load job.
                    selectList.getOrNull(selectedIndex)?.let {
                        selectYear = it
                        loadContentData()
                    }
                }
            }
    }

    fun onClickMoreMenu(item: WallMore) {
        // The overlay is hidden for every item, so an unknown code only closes the menu.
        binding.flWallDialog.visibility = View.GONE
        when (item.code) {
            0 -> setEditStatus(true)
            1 -> showFilterAlert()
            2 -> showColumnAlert()
        }
    }
}
