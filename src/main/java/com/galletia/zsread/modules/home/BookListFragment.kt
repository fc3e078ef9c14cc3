/*
 * Shows one bookshelf list as a three-column grid of books and groups, or of group views, and
 * keeps it in step with the database and with the host's edit mode. onFragmentCreated reads the
 * filter and group id from the arguments before startCollect runs, because obtainBookShowersFlow
 * chooses its data source from them. startCollect cancels the previous collection whenever the
 * filter changes. While in edit mode, the selection lives in bookshelfAdapter and is reported
 * through onSelectionChanged, and bottom-bar actions arrive as LiveEventBus events. Each book on
 * screen gets its own sync-state watcher in bookStateJobs, which is cancelled once the book leaves
 * the list or the view is destroyed.
 */
package com.galletia.zsread.modules.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.bookshelf.BookGroupAdapter
import app.bookshelf.BookshelfAdapter
import app.permission.PermissionUtils
import app.theme.BookFilter
import com.google.android.gms.internal.mlkit_common.k4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.base.IBookShower
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.databinding.FragmentBookListBinding
import com.galletia.zsread.event.bean.BookCountChangeEvent
import com.galletia.zsread.event.bean.BookEditActionEvent
import com.galletia.zsread.event.bean.BookEditModeEvent
import com.galletia.zsread.event.bean.BookSelectEvent
import com.galletia.zsread.modules.base.BaseFragment
import com.galletia.zsread.modules.base.vm.zsViewModel
import com.galletia.zsread.modules.book.BookGroupActivity
import com.galletia.zsread.modules.book.BookLauncher
import com.galletia.zsread.modules.book.helper.BatchAction
import com.galletia.zsread.modules.book.helper.BookBatchController
import com.galletia.zsread.modules.home.vm.BookshelfViewModel
import com.galletia.zsread.sync.data.PullNodeCoroutine
import com.galletia.zsread.sync.data.SyncManager
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.modules.home.viewholder.BookGroupActionCallback
import com.galletia.zsread.utils.BookGroupDialogHelper
import com.galletia.zsread.utils.ToastHelper
import com.google.android.gms.internal.mlkit_common.D6_2
import kotlinx.coroutines.Dispatchers
import home.model.BookGroupView
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * One bookshelf list: the whole shelf (books and groups), the books of one group, the books of one
 * filter, or the progress / cloud group views. Its arguments are the filter's name and the group
 * id ([BookListFragmentFactory]).
 */
class BookListFragment : BaseFragment<FragmentBookListBinding>() {

    companion object {
        @JvmStatic
        fun create(filter: BookFilter, groupId: String?): BookListFragment =
            BookListFragmentFactory.create(filter, groupId)
    }

    override val binding: FragmentBookListBinding by lazy {
        FragmentBookListBinding.inflate(layoutInflater)
    }

    val viewModel: BookshelfViewModel by zsViewModel()

    /** 当前筛选 */
    var filter: BookFilter = BookFilter.All

    /** 分组 id：为空时列出整个书架 */
    var groupId: String? = null

    val bookshelfAdapter by lazy { BookshelfAdapter(this) }

    val bookGroupViewAdapter by lazy {
        BookGroupAdapter().apply { clickListener = { onGroupSelected(it) } }
    }

    val bookRepository by lazy { BookRepository() }

    val viewBookHelper by lazy { BookLauncher(lifecycleScope) }

    /** 书籍、分组的操作（菜单、移动、删除） */
    val booksActionVH by lazy {
        // The cast throws ClassCastException on first use if the host activity is not an
        // app.dialog2.ActivityContext.
        BookListAdapter(this, activityThis as app.dialog2.ActivityContext, childFragmentManager, lifecycleScope)
    }

    /** 批量下载、保存 */
    private val batchController by lazy {
        // The last argument asks the host to leave edit mode through onEditStatusChanged, and it
        // does nothing while no listener is set.
        BookBatchController(this, childFragmentManager, this, lifecycleScope) { onEditStatusChanged?.invoke(false) }
    }

    /** 列表自己结束编辑状态时回调（例如编辑操作完成后） */
    var onEditStatusChanged: ((Boolean) -> Unit)? = null

    /** 选中的书籍改变时回调 */
    var onSelectionChanged: ((BookSelectEvent) -> Unit)? = null

    /**
     * Holds the running collection so that startCollect can cancel it before starting another one.
     */
    private var listJob: Job? = null

    /** 正在监听同步状态的书籍 */
    private val bookStateJobs = HashMap<String, Job>()

    /** 当前列表中的书籍 */
    val currentBooks: List<BookEntity> get() = bookshelfAdapter.getBookEntities()

    /** 当前选中的书籍 */
    val selectBooks: List<BookEntity> get() = bookshelfAdapter.getSelectedBooks()

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let { args ->
            val name = args.getString("filter")
            // The saved name is matched against the enum names, and a missing or unknown name
            // falls back to All.
            filter = BookFilter.entries.firstOrNull { it.name == name } ?: BookFilter.All
            // An empty group id counts as no group, which means the list shows the whole shelf.
            groupId = args.getString("groupId")?.takeIf { it.isNotEmpty() }
        }
        binding.rvBookshelf.layoutManager = GridLayoutManager(activityThis, 3).apply {
            spanSizeLookup = BookSpanSizeLookup(binding, this@BookListFragment)
        }
        binding.refreshLayout.setOnRefreshListener { updateBookData() }
        k4_2.setDebouncedClick(binding.btnImportBook) {
            PermissionUtils.requestStoragePermissions(this).observeOn(AndroidSchedulers.mainThread())
                .subscribe(PermissionResultCallback(this, 1))
        }
        binding.llListenRoot.visibility = View.GONE
        // Runs after the arguments are read, so the first flow already uses the right filter and
        // group.
        startCollect()
    }

    override fun onDataObserve() {
        // Every list on screen observes the same bus key, so onEditMode filters out the lists that
        // should not act.
        LiveEventBus.get(BookEditModeEvent::class.java.name, BookEditModeEvent::class.java).observe(this) {
            onEditMode(it)
        }
        LiveEventBus.get(BookEditActionEvent::class.java.name, BookEditActionEvent::class.java).observe(this) {
            // 编辑完成后退出编辑状态
            if (it.restoreEditStatus && bookshelfAdapter.inEditMode) {
                onEditStatusChanged?.invoke(false)
            }
        }
    }

    /** 底部操作栏的动作，只由编辑中的列表处理 */
    private fun onEditMode(event: BookEditModeEvent) {
        // Only the visible list in edit mode handles bottom-bar actions, so hidden or idle lists
        // sharing the bus do nothing.
        if (!bookshelfAdapter.inEditMode || isHidden) return
        when (event.mode) {
            // The event data carries the current all-selected state. A value of true means
            // everything is already selected, so the assignment is false and clears the selection,
            // while false or null selects all.
            BookEditModeEvent.MODE_ALL -> selectAllBooks = event.data != true
            BookEditModeEvent.MODE_MOVE_TO_GROUP -> booksActionVH.moveBooksToGroup(null, null)
            BookEditModeEvent.MODE_DELETE_BOOKS -> actionRemoveBooks()
            BookEditModeEvent.MODE_BATCH_DOWNLOAD -> actionBatchDownload()
            BookEditModeEvent.MODE_BATCH_SAVE -> actionBatchSave()
        }
    }

    /** 全选 / 取消全选（最多 50 本） */
    var selectAllBooks: Boolean
        get() = bookshelfAdapter.getBookEntities().let { books -> books.isNotEmpty() && books.all { it.id in bookshelfAdapter.selection.ids } }
        set(value) = bookshelfAdapter.selectAll(value)

    /** 把选中的书移到另一个分组，完成后回调 */
    fun actionRegroup(groupId: String, onDone: () -> Unit) {
        // The selection is captured before the picker opens, so the books that move are the ones
        // selected at the time of the tap.
        val books = selectBooks
        if (books.isEmpty()) {
            ToastHelper.showToast("当前未选择书籍")
            return
        }
        // A null group from the picker leaves the books unchanged.
        D6_2.a(childFragmentManager, groupId).onSelect = { group, isNew ->
            if (group != null) BookGroupActionCallback(booksActionVH, books, onDone).invoke(group, isNew)
        }
    }

    /** 批量下载选中的云端书籍 */
    fun actionBatchDownload() = batchController.startBatch(BatchAction.DOWNLOAD, selectBooks)

    /** 批量保存选中的书籍到本地 */
    fun actionBatchSave() = batchController.startBatch(BatchAction.SAVE, selectBooks)

    /** 删除选中的书籍 */
    fun actionRemoveBooks() = booksActionVH.deleteSelectedBooks()

    /** 把选中的书移出当前分组，书仍留在书架 */
    fun actionRemoveFromGroup() {
        val books = selectBooks
        if (books.isEmpty()) {
            ToastHelper.showToast("当前未选择书籍")
            return
        }
        // Clears both the local and the remote group id on IO, then saves. The posted event with
        // true makes the observer above end edit mode once the save is done.
        lifecycleScope.launch(Dispatchers.IO) {
            books.forEach {
                it.groupId = null
                it.remoteGroupId = 0
            }
            bookRepository.saveAndMarkDirty(books)
            LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.java.name).post(BookEditActionEvent(true))
        }
    }

    /** 修改分组名 */
    fun renameBookGroup(group: BookGroupEntity) {
        (booksActionVH.viewModelLazy.value as BookGroupDialogHelper).showBookGroupDialog(childFragmentManager, group) { }
    }

    /** 删除分组；deleteAll 时书籍一起删除 */
    fun deleteBookGroup(group: BookGroupEntity, deleteAll: Boolean) = booksActionVH.deleteGroup(group, deleteAll)

    /** 分组置顶 / 取消置顶 */
    fun setGroupTopsStatus(group: BookGroupEntity, isTop: Boolean) = booksActionVH.setGroupTops(group, isTop)

    /** 切换筛选，重新收集数据 */
    fun switchFilterMode(filter: BookFilter) {
        this.filter = filter
        // Before the view exists only the field changes; onFragmentCreated starts collecting later
        // with the new filter.
        if (view != null) startCollect()
    }

    private fun startCollect() {
        // Cancelling first stops two flows from feeding the same adapter.
        listJob?.cancel()
        // The view's lifecycle scope stops collecting when the view is destroyed, even if the
        // fragment instance lives on.
        listJob = viewLifecycleOwner.lifecycleScope.launch {
            LifecycleLaunchCoroutine(this@BookListFragment).execute(this)
        }
    }

    /** 编辑状态：编辑中书籍可选，分组不可进入 */
    var editStatus: Boolean
        get() = bookshelfAdapter.inEditMode
        set(value) {
            bookshelfAdapter.inEditMode = value
            // Leaving edit mode drops the selection, so the next edit session starts with nothing
            // chosen.
            if (!value) {
                bookshelfAdapter.selection.ids.clear()
            }
            // Every item's selectable look changes together, so the whole list is rebound.
            bookshelfAdapter.notifyDataSetChanged()
            notifySelectionChanged()
        }

    /** 把当前选择告诉宿主 */
    fun notifySelectionChanged() {
        // Without a listener nothing is computed.
        val listener = onSelectionChanged ?: return
        val books = bookshelfAdapter.getBookEntities()
        listener.invoke(
            BookSelectEvent(
                groupId,
                bookshelfAdapter.getSelectedBooks(),
                books.isNotEmpty() && books.all { bookshelfAdapter.selection.ids.contains(it.id) }
            )
        )
    }

    /** 当前列表的数据流：分组内书籍、某个筛选的书籍，或整个书架 */
    fun obtainBookShowersFlow(): Flow<List<IBookShower>> {
        val group = groupId
        // A group id takes priority over the filter, and All and Default both show the whole
        // shelf.
        return when {
            group != null -> viewModel.obtainGroupBookFlow(group)
            filter == BookFilter.All || filter == BookFilter.Default -> viewModel.obtainBookshelfFlow()
            else -> viewModel.obtainFilterBookFlow(filter)
        }
    }

    fun showBookshelfAdapter() {
        // Reassigning the same adapter would reset the RecyclerView's state, so it is set only
        // when it differs.
        if (binding.rvBookshelf.adapter != bookshelfAdapter) {
            binding.rvBookshelf.adapter = bookshelfAdapter
        }
    }

    fun showBookViewViewAdapter() {
        if (binding.rvBookshelf.adapter != bookGroupViewAdapter) {
            binding.rvBookshelf.adapter = bookGroupViewAdapter
        }
    }

    /**
     * 监听列表中书籍的文件同步状态；离开列表的书籍停止监听
     */
    fun observeBook(list: List<IBookShower>) {
        // Only book entities have a sync state, so group items are left out of the id set.
        val ids = list.filterIsInstance<BookEntity>().map { it.id }.toSet()
        // Removing through the iterator avoids a ConcurrentModificationException while pruning the
        // map.
        val iterator = bookStateJobs.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key !in ids) {
                entry.value.cancel()
                iterator.remove()
                // The stored task state is dropped as well, so a book that returns later does not
                // show a stale state.
                bookshelfAdapter.taskStates.remove(entry.key)
            }
        }
        // Only new ids start a watcher. For example, going from {a,b} to {b,c} cancels a, keeps b
        // running and starts c.
        ids.filter { it !in bookStateJobs }.forEach { bookId ->
            bookStateJobs[bookId] = viewLifecycleOwner.lifecycleScope.launch {
                CollectBookSyncCoroutine(bookId, this@BookListFragment).execute()
            }
        }
    }

    /** 空列表时显示导入提示；整个书架的列表同时通知书籍数量 */
    fun refreshEmptyUI() {
        val adapter = binding.rvBookshelf.adapter
        // Emptiness is judged on whichever adapter is currently attached.
        val isEmpty = if (adapter == bookGroupViewAdapter) {
            bookGroupViewAdapter.dataList.isEmpty()
        } else {
            bookshelfAdapter.dataList.isEmpty()
        }
        binding.llEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.rvBookshelf.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // Only the whole-shelf list posts the total and cloud counts, so group or filtered lists
        // never report partial numbers.
        if (groupId == null && adapter == bookshelfAdapter) {
            val books = bookshelfAdapter.getBookEntities()
            LiveEventBus.get<BookCountChangeEvent>(BookCountChangeEvent::class.java.name)
                .post(BookCountChangeEvent(books.size, books.count { it.isCloud }))
        }
    }

    /** 下拉刷新：拉取书籍与分组的云端数据 */
    private fun updateBookData() {
        // Pulls are queued only when logged in, group data before books, and a name missing from
        // nodesByName is skipped.
        if (SPUser.isLogin()) {
            listOf("bookGroup", "book").forEach { name ->
                val node = SyncManager.nodesByName[name] ?: return@forEach
                SyncManager.enqueueSync { PullNodeCoroutine.run(node, name) }
            }
        }
        // Runs whether or not a pull was queued.
        lifecycleScope.launch { RefreshDelayCoroutine(this@BookListFragment).execute() }
    }

    /** 打开进度、云端视图中的一组书 */
    private fun onGroupSelected(view: BookGroupView) {
        // Group views cannot be opened while books are being edited.
        if (bookshelfAdapter.inEditMode) return
        val activity = activityThis
        activity.startActivity(Intent(activity, BookGroupActivity::class.java).putExtra("filter", view.filter))
    }

    override fun onDestroyView() {
        // The map is emptied so that observeBook on a recreated view starts fresh watchers instead
        // of skipping cancelled ones.
        bookStateJobs.values.forEach { it.cancel() }
        bookStateJobs.clear()
        super.onDestroyView()
    }
}
