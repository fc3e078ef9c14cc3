/*
 * Shows a book's highlights and ideas as a selectable list and lets the user copy or save the
 * chosen ones as text. onFragmentCreated reads the type argument and wires the adapter, scroll
 * listener and copy and save buttons, then loads content and applies theme colours. setEditStatus
 * turns selection mode on or off. The select methods change the adapter's selectedIds and call its
 * owner callback so the parent NotebookBottomSheet can refresh its action bar. Copy and save build
 * text from the selected rows and the book in ReadPositionManager.bookData, then leave edit mode
 * and post a NotebookEditEvent; a delete posts a LabelActionEvent, drops the row and recounts on
 * the IO dispatcher.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.modules.dialog.applyTheme
import com.galletia.zsread.modules.theme.styleText
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.PathUtils
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.R
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.data.download.BookConvertHelper
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.databinding.FragmentNotebookBinding
import com.galletia.zsread.event.bean.LabelActionEvent
import com.galletia.zsread.event.bean.NotebookEditEvent
import com.galletia.zsread.modules.base.BaseFragment
import com.galletia.zsread.modules.book.adapter.BookNotebookAdapter
import com.galletia.zsread.modules.book.config.OnThemeUpdater
import com.galletia.zsread.modules.book.helper.MediaScanListener
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.dialog.ConfirmDialog
import com.galletia.zsread.modules.dialog.EditContentDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.modules.theme.ThemeResolver
import com.galletia.zsread.utils.ToastHelper
import com.galletia.zsread.widget.behavior.BehaviorProvider
import app.theme.HighlightType
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotebookFragment : BaseFragment<FragmentNotebookBinding>(), OnThemeUpdater {
    /**
     * Created in onFragmentCreated; every selection and export method returns early, or reports
     * false or zero, while it is still null.
     */
    internal var notebookAdapter: BookNotebookAdapter? = null
    /**
     * Cleared in onDestroyView so the provider is not held past the life of the view.
     */
    var behaviorProvider: BehaviorProvider? = null
    /**
     * Stays -1 until onFragmentCreated copies the type argument into it.
     */
    var showType: Int = -1

    companion object {
        /** A notebook page showing highlights of one HighlightType value, or every highlight for -1. */
        fun newInstance(type: Int): NotebookFragment =
            NotebookFragment().apply { arguments = Bundle().apply { putInt("type", type) } }

        /** The save button: the selected notes go to a file. */
        @JvmStatic
        fun onSaveClicked(fragment: NotebookFragment, view: View): Any {
            fragment.saveNotebook()
            return Unit
        }

        /** The copy button: the selected notes go to the clipboard. */
        @JvmStatic
        fun onCopyClicked(fragment: NotebookFragment, view: View): Any {
            fragment.copyNotebook()
            return Unit
        }

        @JvmStatic
        fun createBinding(fragment: NotebookFragment): FragmentNotebookBinding =
            FragmentNotebookBinding.inflate(fragment.layoutInflater)

        @JvmStatic
        fun parentFragmentOf(fragment: NotebookFragment): Any? = fragment.parentFragment

        /** The notebook [text] saved under the typed file name (app.task2.DispatchRunnable kind 13). */
        @JvmStatic
        fun onSaveNameConfirmed(dialog: EditContentDialog, text: String, fragment: NotebookFragment) {
            // With a typed name of Notes, the file becomes Notes.txt in the external Downloads
            // folder.
            val path = "${PathUtils.getExternalDownloadsPath()}/${dialog.subtitle}.txt"
            if (FileIOUtils.writeFileFromString(path, text)) {
                fragment.setEditStatus(false, null)
                // A failing media scan is swallowed, so it neither undoes the write nor stops the
                // success toast.
                runCatching {
                    MediaScannerConnection.scanFile(ZSConfig.getContext(), arrayOf(path), null, MediaScanListener())
                }
                ToastHelper.showToast("已保存到本地下载(Download)文件夹")
                // Posting false tells other listeners that the notebook has left edit mode.
                LiveEventBus.get<NotebookEditEvent>(NotebookEditEvent::class.jvmName).post(NotebookEditEvent(false, ""))
            } else {
                ToastHelper.showToast("保存失败")
            }
        }
    }

    override val binding: FragmentNotebookBinding by lazy { FragmentNotebookBinding.inflate(layoutInflater) }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // A missing arguments bundle gives -1, but a bundle without the key gives 0, which is the
        // default of Bundle.getInt.
        showType = arguments?.getInt("type") ?: -1
        binding.rvContent.layoutManager = LinearLayoutManager(activityThis)
        notebookAdapter = NotebookHighlightAdapter(this).apply {
            // Called by selectAll and deselectAll; it does nothing unless the parent fragment is a
            // NotebookBottomSheet.
            owner = { (parentFragment as? NotebookBottomSheet)?.updateActionBar() }
        }
        binding.rvContent.adapter = notebookAdapter

        //<editor-fold desc="rv适配">
        binding.rvContent.addOnScrollListener(ScrollListener(this, 3))
        //</editor-fold>

        //<editor-fold desc="控制器">
        k4_2.setDebouncedClick(binding.tvNoteCopy) { copyNotebook() }
        k4_2.setDebouncedClick(binding.tvNoteSave) { saveNotebook() }
        //</editor-fold>

        lazyLoadContent()
        refreshThemeColor()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        behaviorProvider = null
    }

    //<editor-fold desc="interface-主题">
    override fun refreshThemeColor() {
        // Theme updates can arrive when no view exists, and this check keeps them from touching
        // the binding then.
        if (view == null) return
        binding.clNoteAction.setBackgroundColor(ThemeColorManager.contrastLineColor)
        binding.viewDivider.setBackgroundColor(ThemeColorManager.rippleColor)
        binding.tvEmptyHint.styleText(ThemeColorManager.dividerColor)
        binding.tvNoteCopy.setTextColor(ThemeColorManager.backColor)
        binding.tvNoteSave.setTextColor(ThemeColorManager.backColor)
        k4_2.rebindAll(binding.rvContent)
    }
    //</editor-fold>

    //<editor-fold desc="interface-页面切换">
    override fun loadContentData() {
        super.loadContentData()
        // Without loaded book data, nothing is counted.
        val bookEntity = ReadPositionManager.bookData.value ?: return
        // The count runs on the IO dispatcher and is cancelled together with the lifecycle scope
        // of the fragment.
        lifecycleScope.launch(Dispatchers.IO) {
            NotebookCountUpdater(this@NotebookFragment, bookEntity).update()
        }
    }
    //</editor-fold>

    //<editor-fold desc="业务实现">
    /**
     * 编辑状态
     * @param status 是否开启编辑
     * @param selId 初始化选中id
     */
    fun setEditStatus(status: Boolean, selId: String?) {
        // 确保列表选择状态
        notebookAdapter?.let { adapter ->
            adapter.selectedIds.clear()
            // A non-empty selId such as "42" leaves exactly that id selected, while null or an
            // empty string leaves nothing selected.
            adapter.selectedIds.addAll(if (!selId.isNullOrEmpty()) listOf(selId) else emptyList())

            adapter.selectionMode = status
            // A full refresh is used because a change of mode or selection can affect every
            // visible row.
            adapter.notifyDataSetChanged()
        }

        binding.clNoteAction.isVisible = status
        binding.viewDivider.isVisible = status
        binding.viewShadow.isVisible = status

        // 设置底部边距
        binding.rvContent.setPadding(binding.rvContent.paddingLeft, binding.rvContent.paddingTop, binding.rvContent.paddingRight, if (status) j4_2.a(50).toInt() else 0)
    }

    /**
     * 全选
     */
    fun selectAll() {
        val adapter = notebookAdapter ?: return
        adapter.selectedIds.clear()
        // Every row in dataList is selected, not only the rows currently on screen.
        adapter.dataList.forEach {
            adapter.selectedIds.add(it.id)
        }
        adapter.notifyDataSetChanged()
        // Lets the parent sheet refresh its action bar after the selection changes.
        adapter.owner?.invoke()
    }

    /**
     * 全不选
     */
    fun deselectAll() {
        val adapter = notebookAdapter ?: return
        adapter.selectedIds.clear()
        adapter.notifyDataSetChanged()
        adapter.owner?.invoke()
    }

    /**
     * 是否全选
     */
    fun isAllSelected(): Boolean {
        val adapter = notebookAdapter ?: return false
        // An empty list never counts as all selected, even though both sizes are then 0. Only
        // sizes are compared, so this relies on selectedIds holding ids taken from dataList.
        return adapter.dataList.isNotEmpty() && adapter.selectedIds.size == adapter.dataList.size
    }

    /**
     * 获取列表数据总数
     */
    fun getTotalCount(): Int = notebookAdapter?.dataList?.size ?: 0

    /**
     * 获取已选中数据总数
     */
    fun getSelectedCount(): Int = notebookAdapter?.selectedIds?.size ?: 0

    private fun copyNotebook() {
        val text = createNotebookTemplate()
        // Empty text comes from a missing adapter, missing book data or an empty template, and it
        // shows the prompt to select notes instead.
        if (text.isNotEmpty()) {
            ClipboardUtils.copyText(text)
            ToastHelper.showToast("已复制到剪切板")
            // Copying ends edit mode here and posts false so other listeners leave it too.
            this.setEditStatus(false, null)
            LiveEventBus.get<NotebookEditEvent>(NotebookEditEvent::class.jvmName).post(NotebookEditEvent(false, ""))
        } else {
            ToastHelper.showToast("请选择笔记")
        }
    }

    private fun createNotebookTemplate(): String {
        // An empty string here means nothing to export for both copyNotebook and saveNotebook.
        val adp = notebookAdapter ?: return ""
        val bookEntity = ReadPositionManager.bookData.value ?: return ""

        // 获取 Adapter 中当前已选中 ID 对应的数据
        val mchsidArr = adp.dataList.filter {
            adp.selectedIds.contains(it.id)
        }

        return BookConvertHelper.createCopyTemplate(bookEntity, mchsidArr)
    }

    private fun saveNotebook() {
        // 尝试生成笔记文本
        val text = createNotebookTemplate()

        // 安全获取 BookEntity，确保文件名生成时不崩溃
        val bookRo = ReadPositionManager.bookData.value
        // With no book loaded, the file name field starts empty.
        val name = bookRo?.showName() ?: ""
        if (text.isNotEmpty()) {
            // The name field allows at most 50 characters, and the chosen name is read back
            // through dialog.subtitle on confirm.
            val dialog = DialogManager.showEditContentDialog(
                childFragmentManager,
                title = "输入文件名",
                content = name,
                hint = "",
                maxLength = 50
            )
            // The text was built before the dialog opened, so selection changes made while it is
            // open are not included in the file.
            dialog.setConfirmAction("保存") {
                val fName = "${dialog.subtitle}.txt"
                val path = "${PathUtils.getExternalDownloadsPath()}/$fName"
                // A false result leads to the save-failed toast, and edit mode stays on.
                val t1 = FileIOUtils.writeFileFromString(path, text)
                if (t1) {
                    setEditStatus(false, null)
                    // 触发系统媒体扫描
                    runCatching {
                        MediaScannerConnection.scanFile(ZSConfig.getContext(), arrayOf(path), null, MediaScanListener())
                    }
                    ToastHelper.showToast("已保存到本地下载(Download)文件夹")
                    this.setEditStatus(false, null)
                    LiveEventBus.get<NotebookEditEvent>(NotebookEditEvent::class.jvmName).post(NotebookEditEvent(false, ""))
                } else {
                    ToastHelper.showToast("保存失败")
                }
            }
        } else {
            ToastHelper.showToast("请选择笔记")
        }
    }

    /**
     * Runs the same count refresh as loadContentData and is used after a delete.
     */
    private fun postNotebookTabCounts() {
        val bookEntity = ReadPositionManager.bookData.value ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            NotebookCountUpdater(this@NotebookFragment, bookEntity).update()
        }
    }

    internal fun showDeleteConfirm(item: BookHighlightEntity, position: Int) {
        // This dialog is shown on the parent fragment manager, while the save dialog uses this
        // fragment's child manager.
        val dialog = DialogManager.showConfirmDialog(
            parentFragmentManager,
            getString(R.string.confirm_delete_note)
        )
        // The theme is applied only once the view of the dialog exists.
        dialog.postViewCreated { dialog.applyTheme() }
        dialog.onSuccess = Runnable {
            // 想法删除为 6，划线删除为 2
            val action = if (item.type == HighlightType.Idea.value) 6 else 2
            LiveEventBus.get<LabelActionEvent>(LabelActionEvent::class.jvmName).post(LabelActionEvent(item, action))
            // The row is removed by its adapter position, so position must still match item when
            // the user confirms.
            notebookAdapter?.removeItem(position)
            // Refreshes the counts after the row is removed.
            postNotebookTabCounts()
        }
    }
    //</editor-fold>
}
