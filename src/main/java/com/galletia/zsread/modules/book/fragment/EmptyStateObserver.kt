/*
 * Keeps an empty-state view in step with one of several list adapters, chosen by kind when the
 * observer is built. On a full data change, onChanged casts owner and target to the binding and
 * screen that kind expects, checks the adapter's contents and shows or hides the empty hint. Kind
 * 0 takes the font screen as owner and its binding as target, while every other kind reverses the
 * two, so passing them in the wrong order fails with a ClassCastException. Kind 4 also posts work
 * to its dialog's root view on every change, insert or removal.
 */
package com.galletia.zsread.modules.book.fragment

import android.view.View
import app.adapter.SimpleAdapterDataObserver
import com.galletia.zsread.databinding.DialogBookGroupBinding
import com.galletia.zsread.databinding.DialogBookGroupManagerBinding
import com.galletia.zsread.databinding.DialogBookWebsiteGroupBinding
import com.galletia.zsread.databinding.DialogBookWebsiteGroupManageBinding
import com.galletia.zsread.databinding.DialogFontSelectBottomBinding
import com.galletia.zsread.databinding.FragmentAutoImportsBinding
import com.galletia.zsread.modules.base.adapter.isNullOrEmpty
import com.galletia.zsread.modules.book.DispatchRunnable
import com.galletia.zsread.modules.dialog.BookGroupDialog
import com.galletia.zsread.modules.dialog.BookGroupManagerDialog
import com.galletia.zsread.modules.dialog.BookWebsiteGroupDialog
import com.galletia.zsread.modules.dialog.BookWebsiteGroupManageDialog
import com.galletia.zsread.modules.imports.FileSelectFragment

/**
 * owner, target and kind are fixed at construction; kind selects both the cast types and which
 * callbacks do extra work, and any value outside 0 to 4 falls into the file-import branch.
 */
class EmptyStateObserver(
    private val owner: Any,
    private val target: Any,
    private val kind: Int
) : SimpleAdapterDataObserver() {

    override fun onChanged() {
        when (kind) {
            0 -> {
                val binding = target as DialogFontSelectBottomBinding
                val customFontAdapter = (owner as FontSelectFragment).customFontAdapter
                // The first item is the "add" entry, so one item still counts as empty
                val isEmpty = customFontAdapter == null || customFontAdapter.dataList.size <= 1
                // Example: a list holding only the add entry has size 1, so the empty layout shows
                // and the grid goes INVISIBLE, keeping its space; with the add entry plus one
                // font, size 2, the grid shows again.
                binding.llFontEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
                binding.rvFontCustom.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
            }
            1 -> {
                val binding = owner as DialogBookGroupBinding
                val adapter = (target as BookGroupDialog).adapter
                val isEmpty = adapter.isNullOrEmpty()
                binding.tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }
            2 -> {
                val binding = owner as DialogBookGroupManagerBinding
                val adapter = (target as BookGroupManagerDialog).groupAdapter
                val isEmpty = adapter.isNullOrEmpty()
                binding.tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }
            3 -> {
                val binding = owner as DialogBookWebsiteGroupBinding
                val adapter = (target as BookWebsiteGroupDialog).groupAdapter
                val isEmpty = adapter.isNullOrEmpty()
                binding.tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }
            4 -> {
                val binding = owner as DialogBookWebsiteGroupManageBinding
                val dialog = target as BookWebsiteGroupManageDialog
                val adapter = dialog.contentAdapter
                val isEmpty = adapter.isNullOrEmpty()
                binding.tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
                // Posting to the root view queues the task on the view's message queue instead of
                // running it inside this observer callback.
                dialog.binding.root.post(DispatchRunnable(dialog, 12))
            }
            else -> {
                val binding = owner as FragmentAutoImportsBinding
                val adapter = (target as FileSelectFragment).importsAdapter
                val isEmpty = adapter.isNullOrEmpty()
                binding.tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Only kind 4 reacts to item-range inserts and removals here; other kinds pass them to the
     * base class, so their empty hint is updated here only through onChanged.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        when (kind) {
            4 -> {
                val dialog = target as BookWebsiteGroupManageDialog
                dialog.binding.root.post(DispatchRunnable(dialog, 12))
            }
            else -> super.onItemRangeInserted(positionStart, itemCount)
        }
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        when (kind) {
            4 -> {
                val dialog = target as BookWebsiteGroupManageDialog
                dialog.binding.root.post(DispatchRunnable(dialog, 12))
            }
            else -> super.onItemRangeRemoved(positionStart, itemCount)
        }
    }
}
