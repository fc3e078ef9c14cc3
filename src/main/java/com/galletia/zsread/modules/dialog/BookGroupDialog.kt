/*
 * Shows a centered dialog that lists book groups and is titled from the "title" argument.
 * initViewCreated builds the adapter and attaches an empty-state observer before setting it on the
 * list. It also hands the adapter the "select" argument and adds a global-layout listener to the
 * list. Then it binds the close and new-group clicks and starts a coroutine that reads the groups
 * once from the database into the adapter. onSelect takes a group and a flag, and by default does
 * nothing.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.DialogBookGroupBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.modules.book.fragment.EmptyStateObserver
import com.galletia.zsread.modules.book.fragment.MultiTypeSettingsAdapter
import com.galletia.zsread.modules.book.wrap.LazyInitializer
import kotlinx.coroutines.launch

class BookGroupDialog : BaseCenterDialog<DialogBookGroupBinding>() {

    /**
     * Null until initViewCreated runs; the load job reaches it through a safe call, so a call
     * before setup is skipped.
     */
    var adapter: MultiTypeSettingsAdapter? = null

    val repository = lazy(LazyInitializer(19))

    val authHelper = lazy(GroupDialogLazyInitializer(this, 0))

    var onSelect: (BookGroupEntity?, Boolean) -> Any? = { _, _ -> }

    val bindingLazy = lazy(GroupDialogLazyInitializer(this, 1))

    /**
     * Reads the same lazy that initViewCreated uses, so both work on one inflated instance.
     */
    override val binding: DialogBookGroupBinding
        get() = bindingLazy.value as DialogBookGroupBinding

    override fun getWidthRatio(): Float {
        return 0.85f
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        val value = bindingLazy.value as DialogBookGroupBinding
        value.rvContent.layoutManager = LinearLayoutManager(view.context)
        val rvContent = value.rvContent
        val groupAdapter = MultiTypeSettingsAdapter(this)
        adapter = groupAdapter
        // Registered before any data arrives, so the observer also sees the first setNewData from
        // the load job.
        groupAdapter.registerAdapterDataObserver(EmptyStateObserver(value, this, 1))

        // A missing arguments bundle or a missing key gives an empty string rather than null.
        val select = arguments?.getString("select") ?: ""
        adapter?.let {
            it.parameter = select
            it.notifyDataSetChanged()
        }
        rvContent.adapter = groupAdapter

        value.tvTitle.text = arguments?.getString("title") ?: ""

        value.rvContent.viewTreeObserver.addOnGlobalLayoutListener(LayoutHeightLimiter(value, 0))

        k4_2.setDebouncedClick(value.ivClose, GroupDialogClickListener(this, 0))

        k4_2.setDebouncedClick(value.llGroupNew, GroupDialogClickListener(this, 1))

        // Runs in lifecycleScope, so the load is cancelled if the dialog is destroyed before the
        // database answers.
        lifecycleScope.launch {
            LoadBookGroupsJob(this@BookGroupDialog).load()
        }
    }
}
