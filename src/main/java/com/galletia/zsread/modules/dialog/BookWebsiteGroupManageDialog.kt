/*
 * Shows a centered dialog for managing book source groups. initViewCreated sets the title and
 * attaches a MultiItemAdapter with an EmptyStateObserver. It wires the close and new-group rows to
 * WebsiteGroupDialogHandler instances and requests the group page from BookApi. Subscriptions held
 * in the three Disposable fields are released when the view is destroyed.
 */
package com.galletia.zsread.modules.dialog

import app.ui.click.MultiItemAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.DialogBookWebsiteGroupManageBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.modules.book.fragment.EmptyStateObserver
import com.galletia.zsread.server.repo.BookApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 书源分组管理弹窗
 */
class BookWebsiteGroupManageDialog : BaseCenterDialog<DialogBookWebsiteGroupManageBinding>() {
    override val binding by lazy { DialogBookWebsiteGroupManageBinding.inflate(layoutInflater) }

    var contentAdapter: MultiItemAdapter? = null
    /**
     * Holds the group-page request started in initViewCreated.
     */
    var websiteGroupDisposable: Disposable? = null
    var clickDisposable: Disposable? = null
    var adapterDisposable: Disposable? = null

    override fun getWidthRatio(): Float = 0.8f

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvTitle.text = "分组管理"
        binding.rvContent.layoutManager = LinearLayoutManager(view.context)
        contentAdapter = MultiItemAdapter(this, 9).also { adapter ->
            adapter.registerAdapterDataObserver(
                EmptyStateObserver(binding, this, 4)
            )
            binding.rvContent.adapter = adapter
        }
        k4_2.setDebouncedClick(binding.ivClose, WebsiteGroupDialogHandler(this, 1))
        k4_2.setDebouncedClick(binding.llGroupNew, WebsiteGroupDialogHandler(this, 3))
        // Results arrive on the main thread. Success values go through SwitchConsumer kind 0 to
        // WebsiteGroupDialogHandler(this, 4), and errors go through kind 1 to
        // DialogActionHandler(14).
        websiteGroupDisposable = BookApi.pageWebsiteGroup()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SwitchConsumer(WebsiteGroupDialogHandler(this, 4), 0),
                SwitchConsumer(DialogActionHandler(14), 1)
            )
    }

    /**
     * Disposal happens after super; a null field is skipped. This keeps the group request from
     * delivering into a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        websiteGroupDisposable?.dispose()
        clickDisposable?.dispose()
        adapterDisposable?.dispose()
    }
}
