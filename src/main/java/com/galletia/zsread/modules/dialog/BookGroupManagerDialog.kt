/*
 * Centered dialog for managing book groups. It sets up a MultiItemAdapter with an empty-state
 * observer and a global layout listener on the list. The close icon dismisses the dialog, and the
 * new-group row runs BookGroupDialogAction kind 1. Group rows come from the first emission of the
 * group flow only, so the list is a one-time snapshot taken when the view is created.
 */
package com.galletia.zsread.modules.dialog

import com.galletia.zsread.utils.BookGroupDialogHelper
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.click.MultiItemAdapter
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.databinding.DialogBookGroupManagerBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.modules.book.fragment.EmptyStateObserver
import com.google.android.gms.internal.mlkit_common.k4_2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class BookGroupManagerDialog : BaseCenterDialog<DialogBookGroupManagerBinding>() {
    override val binding by lazy { DialogBookGroupManagerBinding.inflate(layoutInflater) }
    var groupAdapter: MultiItemAdapter? = null

    /** Renames a group from its row's edit icon (app.click.ClickHandler kind 20). */
    val groupEditor by lazy { BookGroupDialogHelper(lifecycleScope) }

    /** Shows the create-group dialog (BookGroupDialogAction kind 1). */
    val dialogHelper: Lazy<BookGroupDialogHelper> = lazy { BookGroupDialogHelper(lifecycleScope) }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            tvTitle.text = "分组管理"
            rvContent.layoutManager = LinearLayoutManager(view.context)
            // The adapter is built and given its empty-state observer before it is attached, so
            // the observer sees the first data change.
            groupAdapter = MultiItemAdapter(this@BookGroupManagerDialog, 7).also {
                it.registerAdapterDataObserver(
                    EmptyStateObserver(binding, this@BookGroupManagerDialog, 2)
                )
            }
            rvContent.adapter = groupAdapter
            // The listener runs on every layout pass of the list, not only the first.
            rvContent.viewTreeObserver.addOnGlobalLayoutListener(
                LayoutHeightLimiter(this, 1)
            )
            k4_2.setDebouncedClick(ivClose) {
                // Allows state loss, so closing still works after the host has saved its state.
                dismissAllowingStateLoss()
            }
            k4_2.setDebouncedClick(llGroupNew, BookGroupDialogAction(this@BookGroupManagerDialog, 1))
        }
        // 在 Fragment 的某个生命周期方法或挂起函数中启动协程
        lifecycleScope.launch {
            val database = AppDatabaseHolder.getDatabase()
            // first() takes the current group list and stops collecting, so later database changes
            // do not reach this dialog.
            database.bookGroupDao.getAllFlow().first().let {
                // tvEmpty is also set directly below, so it is correct even if the observer does
                // not fire for this update.
                groupAdapter?.setNewData(it)
                // 刷新空数据
                binding.tvEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            }
        }

    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Width ratio reported to BaseCenterDialog.
     */
    override fun getWidthRatio(): Float {
        return 0.8f
    }
}
