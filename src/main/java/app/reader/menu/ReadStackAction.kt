/*
 * Handles one click on the reading-stack controls, with the behaviour picked by the action code
 * fixed at construction. Codes 1 and 2 move the controller's stackIndex cursor through stackList,
 * apply the chosen entry through the controller's host and reapply the theme. Code 3 reopens the
 * screen the stack came from, using the keyword, ids and chapter held in SearchCache and
 * NotebookFilterState. Any other code shows an exit confirmation dialog whose success and cancel
 * handlers are both bound to the current layout.
 */
package app.reader.menu

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_common.Y6
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.event.bean.ReadStackMode
import com.galletia.zsread.modules.book.DialogClickHandler
import com.galletia.zsread.modules.book.SearchContentActivity
import com.galletia.zsread.modules.book.SearchContentLauncher
import com.galletia.zsread.modules.book.SearchNotebookActivity
import com.galletia.zsread.modules.book.fragment.NotebookBottomSheet
import com.galletia.zsread.modules.book.wrap.openBookLabel
import com.galletia.zsread.modules.book.wrap.ReadBookLayoutTask
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.utils.ToastHelper
import book.notebook.NotebookFilterState
import book.notebook.NotebookSource
import book.notebook.SearchCache
import book.notebook.StackAction
import kotlinx.coroutines.launch

/**
 * 阅读栈操作回调：
 * 0 = 关闭弹窗, 1 = 上一条, 2 = 下一条, 3 = 回到来源页面, 其他 = 退出模式
 */
class ReadStackAction(
    val host: ReadStackController,
    val action: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            0 -> {
                // The popup root is only hidden, not removed; if binding is null nothing happens.
                host.binding?.root?.visibility = View.GONE
            }
            1 -> {
                val size = host.stackList.size
                val index = host.stackIndex - 1
                // Example with three entries: stackIndex 0 gives index -1, so prevIndex is null
                // and the toast shows; stackIndex 2 gives 1, which is kept. An empty stackList
                // always takes the toast branch.
                val prevIndex = if (size > 0 && index >= 0 && index < size) index else null
                if (prevIndex != null) {
                    // The cursor is stored before the entry is applied, so the controller's index
                    // already matches the entry being shown.
                    host.stackIndex = prevIndex
                    host.host.applyReadStack(host.stackList[prevIndex])
                    host.applyTheme()
                } else {
                    ToastHelper.showToast("已是第一条记录")
                }
            }
            2 -> {
                val size = host.stackList.size
                val index = host.stackIndex + 1
                // Example with three entries: stackIndex 2 gives 3, which is not below size, so
                // the "last record" toast shows instead of moving.
                val nextIndex = if (size > 0 && index >= 0 && index < size) index else null
                if (nextIndex != null) {
                    host.stackIndex = nextIndex
                    host.host.applyReadStack(host.stackList[nextIndex])
                    host.applyTheme()
                } else {
                    ToastHelper.showToast("已是最后一条记录")
                }
            }
            3 -> {
                // An out-of-range cursor or a missing controller or mode ends the click silently.
                val stack = host.stackList.getOrNull(host.stackIndex) ?: return
                val layout = host.host.layout
                val mode = layout.stackController?.stackMode ?: return
                val origin = NotebookFilterState.source
                // 全文搜索模式固定回到搜索结果，其余按来源决定
                val stackAction = if (mode == ReadStackMode.SEARCH) {
                    StackAction.OPEN_SEARCH_CONTENT
                } else {
                    // This when has no else, so every NotebookSource value needs its own branch
                    // here.
                    when (origin) {
                        NotebookSource.NOTEBOOK_DIALOG -> StackAction.TOGGLE_NOTEBOOK_DIALOG
                        NotebookSource.SEARCH_NOTEBOOK -> StackAction.OPEN_SEARCH_NOTEBOOK
                        NotebookSource.BOOK_LABEL -> StackAction.OPEN_BOOK_LABEL
                    }
                }
                when (stackAction) {
                    StackAction.OPEN_SEARCH_CONTENT -> {
                        // The focus is stored before logging and launching, so the logged
                        // cacheFocus equals the jumpTag that is passed to the search screen.
                        SearchCache.focus = stack.jumpTag
                        n0_2.info(
                            "openSearchList jumpTag=${stack.jumpTag} kw=${SearchCache.keyword} cacheSize=${SearchCache.items.size} cacheFocus=${SearchCache.focus}",
                            "SearchStackScroll"
                        )
                        SearchContentLauncher.startSearchContent(layout.context, SearchCache.keyword, stack.jumpTag)
                    }
                    StackAction.TOGGLE_NOTEBOOK_DIALOG -> {
                        // A null fragment manager, a missing fragment or a fragment of another
                        // type all count as closed, so the bottom stack is shown.
                        val fragment = layout.layoutCallback.obtFragmentManager()?.findFragmentByTag(BOOK_DETAIL_FRAGMENT_TAG)
                        val isOpen = (fragment as? NotebookBottomSheet)?.isRootVisible() == true
                        if (isOpen) {
                            layout.hideBottomDialogRoot()
                        } else {
                            // Reopens the bottom stack at the chapter that was remembered in the
                            // filter state.
                            layout.showBottomStack(NotebookFilterState.chapterIndex)
                        }
                    }
                    StackAction.OPEN_SEARCH_NOTEBOOK -> {
                        val ctx = layout.context
                        val keyword = NotebookFilterState.searchKeyword
                        val intent = Intent(ctx, SearchNotebookActivity::class.java)
                        intent.putExtra("extra_search_notebook_keyword", keyword)
                        Y6.a = true
                        ctx.startActivity(intent)
                    }
                    StackAction.OPEN_BOOK_LABEL -> {
                        // Without a context, or when either id is empty, no label screen is
                        // opened.
                        val ctx = layout.context ?: return
                        val bookId = NotebookFilterState.bookId
                        val labelId = NotebookFilterState.labelId
                        if (bookId.isEmpty() || labelId.isEmpty()) return
                        val activity = ctx as? AppCompatActivity
                        if (activity != null) {
                            // openBookLabel runs in the activity's lifecycleScope, so it is
                            // cancelled if the activity is destroyed. A context that is not an
                            // AppCompatActivity opens nothing.
                            activity.lifecycleScope.launch { openBookLabel(ctx, bookId, labelId) }
                        }
                    }
                }
            }
            else -> {
                val layout = host.host.layout
                // The layout's context must be an AppCompatActivity to provide the
                // supportFragmentManager the dialog is attached to.
                val fm = (layout.context as AppCompatActivity).supportFragmentManager
                // A null stack controller counts as not searching and gets the browse-mode
                // wording.
                val isSearch = layout.stackController?.stackMode == ReadStackMode.SEARCH
                val dialog = DialogManager.showConfirmDialog(
                    fm,
                    if (isSearch) "确定退出全文搜索？" else "确定退出浏览模式？",
                    true, "退出", "返回原进度"
                )
                dialog.postViewCreated(DialogClickHandler(dialog, 11))

                // Both outcomes go to ReadBookLayoutTask on the same layout and are told apart
                // only by the codes 0 and 1.
                dialog.onSuccess = ReadBookLayoutTask(layout, 0)
                dialog.onCancel = ReadBookLayoutTask(layout, 1)
            }
        }
    }

    private companion object {
        /**
         * This tag is used to find the notebook bottom sheet when toggling it.
         */
        private const val BOOK_DETAIL_FRAGMENT_TAG = "NotebookBottomDialog.Stack"
    }
}
