/*
 * Binds download records to list rows and shows them as a tree, one level at a time, instead of a
 * flat list. setNewData records which ids exist and which ids act as parents. convertVBItemVH then
 * uses those sets, together with currentParentId, to decide whether each row shows, is indented or
 * is marked as extracted. Unfinished rows read progress and sizes from the live download found by
 * url, while finished rows show size, date and format errors. editMode, currentParentId and
 * selectedIds are shared state read during binding, so changing them needs a rebind, as the
 * isAllSelected setter does.
 */
package app.download.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.reader.menu.ViewClickAction
import app.res.ColorResources
import app.theme.FileUtils2
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.download.DownloadTasks
import com.galletia.zsread.data.download.DownloadWorkerAction
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.databinding.ItemDownloadTaskBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import dialog.bookgroup.DispatchingLambda
import java.util.Date

/**
 * 下载任务页面适配器
 */
abstract class DownloadTaskAdapter : BaseVBAdapter<DownloadRecordEntity, ItemDownloadTaskBinding>() {
    /**
     * Ids that appear as another record's parentId in the current list, rebuilt on every
     * setNewData; empty parentIds are left out.
     */
    val parentIds = mutableSetOf<String>()
    /**
     * Ids of every record in the current list, used to spot records whose parent is not in the
     * list.
     */
    val ids = mutableSetOf<String>()
    /**
     * Not cleared by setNewData, so ids of records that are gone may remain; getSelectedItems
     * filters them out against dataSource.
     */
    val selectedIds = mutableSetOf<String>()
    var editMode = false
    /**
     * Empty means the root level; it is compared with each item's parentId.
     */
    var currentParentId: String = ""
    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        layoutInflater: LayoutInflater
    ): ItemDownloadTaskBinding {
        return ItemDownloadTaskBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * 只显示同级级子目录和文件，根据父文件夹ID来理解树结构，不是平铺的结构
     */
    override fun setNewData(list: List<DownloadRecordEntity>) {
        parentIds.clear()
        parentIds.addAll(list.map { it.parentId }.filter { it.isNotEmpty() })
        ids.clear()
        ids.addAll(list.map { it.id })
        super.setNewData(list)
    }

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemDownloadTaskBinding>,
        binding: ItemDownloadTaskBinding,
        position: Int,
        item: DownloadRecordEntity
    ) {
        val downloadItem = DownloadTasks.getDownload(item.url)
        val state = downloadItem?.downloadState?.get()
        // A record counts as extracted when another record names it as parent, e.g. archive A with
        // children B and C shows "已解压".
        val compressed = parentIds.contains(item.id)
        // At the root an empty currentParentId becomes "temp", so top-level records do not match
        // and are not indented; inside folder X, a child with parentId X is indented.
        var hasParentId = currentParentId.ifEmpty { "temp" } == item.parentId
        val isAparse = item.path.endsWith(".temp")
        val isWell = FileUtils2.isConvertibleFile(item.path)
        // Shows records at the current level plus top-level records.
        var needShow = item.parentId == currentParentId || item.parentId.isEmpty()
        // 父文件夹不在列表中时按顶层显示
        if (!ids.contains(item.parentId)) {
            hasParentId = false
            needShow = true
        }

        binding.llTaskBody.visibility = if (needShow) View.VISIBLE else View.GONE
        binding.spacePosition.visibility = if (hasParentId) View.VISIBLE else View.GONE

        if (compressed) {
            binding.tvTaskRight.text = "已解压"
        } else {
            if (hasParentId) {
                binding.tvTaskRight.text = "  "
            } else {
                binding.tvTaskRight.text = ""
            }
        }
        // 设置ICON
        val icon = FileUtils2.getFileIconRes(item.showName())
        binding.ivTaskIcon.setImageResource(icon)
        binding.tvTaskName.text = item.showName()
        // Either the stored done flag or live state 3 counts as finished.
        val isCompleted = item.done || state == 3
        // 是否是选中
        val selected = selectedIds.contains(item.id)
        binding.ivTaskEdit.isSelected = selected
        if (!isCompleted) {
            // 未下载完成的文件
            binding.ivTaskMore.isVisible = false
            binding.ivTaskPlay.isVisible = !editMode
            binding.pbTaskProgress.isInvisible = editMode
            // With no live download the row shows as paused, and play goes through ViewClickAction
            // with code 2.
            if (downloadItem == null) {
                binding.tvTaskLeft.text = "下载已暂停"
                binding.tvTaskRight.text = ""
                binding.ivTaskPlay.isSelected = false
                k4_2.setDebouncedClick(binding.ivTaskPlay, ViewClickAction(binding, item, 2))
            } else {
                binding.ivTaskPlay.isSelected = state == 2
                binding.pbTaskProgress.progress =
                    downloadItem.progressDone.value().times(100.0).toInt()
                k4_2.setDebouncedClick(binding.ivTaskPlay, DownloadWorkerAction(downloadItem, 1))
                // If size formatting throws, the left text falls back to empty.
                try {
                    val curSize = ConvertUtils.byte2FitMemorySize(downloadItem.currentSize, 1)
                    val toSize = ConvertUtils.byte2FitMemorySize(downloadItem.totalSize, 1)
                    binding.tvTaskLeft.text = "$curSize/$toSize"
                } catch (e: Exception) {
                    binding.tvTaskLeft.text = ""
                }
                // State 4 shows red failure text; any other state shows the truncated percent,
                // e.g. "45%".
                val endText = if (state == 4)
                    Z6.a("下载失败，请重试").apply {
                        color = j4_2.e(ColorResources.zs_red_500)
                        appendWithStyle()
                    }.builder
                else
                    downloadItem.progressDone.value().times(100.0).toInt().toString() + "%"
                binding.tvTaskRight.text = endText
            }
        } else {
            // 已下载好后的文件
            binding.ivTaskMore.isVisible =
                if (isAparse || !isWell) !editMode else !(editMode && !compressed)
            binding.ivTaskPlay.isVisible = false
            binding.pbTaskProgress.isInvisible = true
            // The .temp check comes before the format check, so a .temp file always reports a
            // parse failure.
            if (isAparse) {
                binding.tvTaskLeft.text =
                    "${FileUtils.getSize(item.path)}  ${TimeUtils.date2String(Date(item.createTime),"yyyy/MM/dd")}"
                binding.tvTaskRight.text =
                    Z6.a("文件格式解析失败").apply {
                        color = j4_2.e(ColorResources.zs_red_500)
                        appendWithStyle()
                    }.builder

            } else if (!isWell) {
                binding.tvTaskLeft.text =
                    "${FileUtils.getSize(item.path)}  ${TimeUtils.date2String(Date(item.createTime),"yyyy/MM/dd")}"
                binding.tvTaskRight.text = Z6.a("文件格式不支持，无法打开").apply {
                    color = j4_2.e(ColorResources.zs_red_500)
                    appendWithStyle()
                }.builder
            } else {
                binding.tvTaskLeft.text =
                    "${FileUtils.getSize(item.path)}  ${TimeUtils.date2String(Date(item.createTime),"yyyy/MM/dd")}"
                binding.tvTaskRight.text = ""
            }
        }
        binding.ivTaskEdit.isVisible = editMode
        // The same editClick instance is shared by the edit icon, the row click and the long
        // click, so all three act on the same record.
        val editClick = DownloadRecordClickListener(this, item, 0)
        k4_2.setDebouncedClick(binding.ivTaskEdit, DispatchingLambda(editClick, 10))
        k4_2.setDebouncedClick(
            binding.ivTaskMore,
            DownloadRecordClickListener(
                this,
                item,
                1
            )
        )
        // 整体
        k4_2.setDebouncedClick(
            binding.root,
            DownloadItemClickListener(compressed, this, item, editClick, binding, isCompleted, isAparse, isWell)
        )
        // 长按事件
        binding.root.setOnLongClickListener(DownloadItemLongClickListener(this, item, editClick, binding))
    }

    /**
     * The result keeps the order of dataSource, not the order of selection.
     */
    fun getSelectedItems(): MutableList<DownloadRecordEntity> {
        return dataSource.filter { selectedIds.contains(it.id) }.toMutableList()
    }

    /**
     * The getter is true for an empty dataSource, because all() on an empty list is true. Setting
     * false clears every selected id, including ones not in the current data, and both branches
     * rebind all rows.
     */
    var isAllSelected: Boolean
        get() = dataSource.all { selectedIds.contains(it.id) }
        set(selectAll) {
            if (selectAll) {
                selectedIds.addAll(dataSource.map { it.id })
            } else {
                selectedIds.clear()
            }
            notifyDataSetChanged()
        }

    init {
        setCacheViewEnable(true)
    }
}
