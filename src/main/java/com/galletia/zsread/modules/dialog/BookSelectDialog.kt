/*
 * Shows a centered dialog that lists books with no group and moves the chosen ones into the group
 * named by groupName. initViewCreated builds the list, wires the close and import buttons, and
 * loads ungrouped books in lifecycleScope. Importing updates the books, bumps the "book" sync
 * version, posts a BookEditActionEvent and dismisses.
 */
package com.galletia.zsread.modules.dialog

import app.ui.click.MultiItemAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_language_id_common.o_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.SyncDirtyEntity
import com.galletia.zsread.databinding.DialogBookSelelctBinding
import com.galletia.zsread.event.bean.BookEditActionEvent
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.utils.ToastHelper
import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.reflect.jvm.jvmName

class BookSelectDialog : BaseCenterDialog<DialogBookSelelctBinding>() {
    private val bindingDelegate by lazy { DialogBookSelelctBinding.inflate(layoutInflater) }
    /**
     * Copied into each chosen book's groupId on import; a null value is written as is.
     */
    var groupName: String? = null
    lateinit var contentAdapter: MultiItemAdapter

    override val binding: DialogBookSelelctBinding
        get() = bindingDelegate

    override fun getWidthRatio(): Float {
        return 0.9f
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = bindingDelegate as DialogBookSelelctBinding
        binding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is assigned here, before the load at the end of this method calls setNewData
        // on it.
        contentAdapter = MultiItemAdapter(11)
        binding.rvContent.adapter = contentAdapter
        binding.rvContent.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutHeightLimiter(binding, 2)
        )
        // Runs onCancel, if one is set, before closing, so the caller learns that the dialog was
        // closed without an import.
        k4_2.setDebouncedClick(binding.ivClose) {
            onCancel?.run()
            dismissAllowingStateLoss()
        }
        k4_2.setDebouncedClick(binding.btnImport) {
            // The adapter data is cast to LinkedHashSet and copied into a list, and the import
            // works only on that list. An empty list shows a toast and leaves the dialog open.
            val selectedList = (contentAdapter.data as LinkedHashSet<BookEntity>).toList()
            if (selectedList.isEmpty()) {
                ToastHelper.showToast("请选择需要导入的书籍")
            } else {
                for (selectedBook in selectedList) {
                    selectedBook.groupId = groupName
                }
                o_2.b("bookGroup")
                lazy(ReadConfigProvider(4))
                val bookMutex = Mutex()
                AppDatabaseHolder.getDatabase().bookDao.updateList(selectedList)
                val now = System.currentTimeMillis()
                // If increasing the version returns 0, a "book" row is inserted with version 1 and
                // the same timestamp.
                if (AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedIncreaseVersion("book", now) == 0) {
                    AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedInsert(
                        SyncDirtyEntity(syncName = "book", version = 1L, updateTime = now)
                    )
                }
                // Listeners subscribe by the event class's JVM name; restoreEditStatus is true.
                LiveEventBus.get<Any>(BookEditActionEvent::class.jvmName).post(BookEditActionEvent(restoreEditStatus = true))
                dismissAllowingStateLoss()
            }
        }
        // The list is filled with books from findByWithoutGroup, and the adapter is updated on the
        // main dispatcher.
        lifecycleScope.launch {
            val bookList = AppDatabaseHolder.getDatabase().bookDao.findByWithoutGroup()
            withContext(Dispatchers.Main) {
                contentAdapter.setNewData(bookList)
            }
        }
    }
}
