/*
 * Centered dialog listing website groups fetched from the server. Its root height comes from
 * LazyCountHolder.getCount(). The title and preselected value come from the "title" and "select"
 * arguments, and both default to an empty string. An RxJava request loads the group page and hands
 * its list to the adapter on the main thread. The request is disposed, together with
 * loadDisposable, when the view is destroyed.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.LazyCountHolder
import com.galletia.zsread.databinding.DialogBookWebsiteGroupBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.modules.book.fragment.EmptyStateObserver
import com.galletia.zsread.modules.book.fragment.MultiTypeSettingsAdapter
import com.galletia.zsread.server.repo.BookApi
import com.google.android.gms.internal.mlkit_common.k4_2
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

class BookWebsiteGroupDialog : BaseCenterDialog<DialogBookWebsiteGroupBinding>() {
    override val binding by lazy { DialogBookWebsiteGroupBinding.inflate(layoutInflater) }
    var groupAdapter: MultiTypeSettingsAdapter? = null

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            root.updateLayoutParams {
                height = LazyCountHolder.getCount()
            }
            tvTitle.text = arguments?.getString("title") ?: ""
            rvContent.layoutManager = LinearLayoutManager(view.context)
            groupAdapter = MultiTypeSettingsAdapter(this@BookWebsiteGroupDialog)
                .also {
                    it.registerAdapterDataObserver(
                        EmptyStateObserver(binding, this@BookWebsiteGroupDialog, 3)
                    )
                }
            // The selection is given to the adapter before it is attached to the RecyclerView.
            groupAdapter?.parameter = (arguments?.getString("select") ?: "")
            groupAdapter?.notifyDataSetChanged()
            rvContent.adapter = groupAdapter
            rvContent.viewTreeObserver.addOnGlobalLayoutListener(
                LayoutHeightLimiter(this, 3)
            )
            k4_2.setDebouncedClick(ivClose) {
                dismissAllowingStateLoss()
            }
            k4_2.setDebouncedClick(llGroupNew, GroupListAction(this@BookWebsiteGroupDialog, 1))
        }
        // Stored so onDestroyView can cancel it. Otherwise a late response would write into the
        // adapter of a destroyed view.
        subscription = BookApi.pageWebsiteGroup()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { groupAdapter?.setNewData(it.list) },
                { }
            )
    }

    private var subscription: Disposable? = null
    var loadDisposable: Disposable? = null

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Width ratio reported to BaseCenterDialog.
     */
    override fun getWidthRatio(): Float {
        return 0.85f
    }

    /**
     * Both callbacks default to doing nothing until a caller replaces them.
     */
    var pageCallback: (Any?) -> Unit = {
    }
    var retryCallback: (Any?) -> Unit = {
    }

    /**
     * Disposing after super.onDestroyView stops any pending response from reaching the adapter. It
     * is a no-op for fields that are still null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
        loadDisposable?.dispose()
    }
}
