/*
 * Adapter for the theme picker grid. Each ThemeBackgroundBean becomes either an add button (empty
 * id) or a theme card whose overlays reflect selection, download progress and whether the theme
 * can be edited. Download state comes from downloadWorkers, looked up by the item's resource.
 * bindItem lets callers rebind a single row with the same logic as normal binding. holderThemes
 * records which theme each view holder shows: it is filled on bind and emptied of a holder in
 * onViewRecycled.
 */
package com.galletia.zsread.modules.book.adapter

import app.rx.ActionDispatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import binding.VBBinding
import app.click.ClickHandler
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.download.DownloadWorker
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.database.dao.DaoCallbackDispatcher
import com.galletia.zsread.databinding.ItemThemeListBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.fragment.ThemeListSupplier
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.utils.ImageLoader
import color.ColorAlphaHelper
import app.book.click.ActionLambda
import androidx.recyclerview.widget.RecyclerView.ViewHolder as ItemHolder

class ThemeListAdapter(fragment: FragmentActivity?) :
    BaseVBAdapter<ThemeBackgroundBean, VBBinding>() {
    /**
     * Keyed by ThemeBackgroundBean.resource, not by id; a theme with no worker entry falls back to
     * the downloaded/not-downloaded badge.
     */
    val downloadWorkers: java.util.HashMap<String?, DownloadWorker> =
        java.util.HashMap()
    val holderThemes: java.util.HashMap<ItemHolder?, ThemeBackgroundBean?> =
        java.util.HashMap()
    var themeFragment: ThemeListSupplier? = null
    /** The add button's action, set by ThemeListFragment. */
    var onCustomClick: (() -> Unit)? = null

    fun bindThemeItem(
        holder: BaseVBViewHolder<*>,
        binding: ItemThemeListBinding,
        item: ThemeBackgroundBean?
    ) {
        if (item == null) {
            return
        }
        // Recorded before the early return, so add-button rows are tracked too.
        holderThemes.put(holder, item)
        var resource = item.id
        // A null or empty id marks the add-button slot, which hides the card and the name
        // entirely.
        if (resource == null || resource!!.length == 0) {
            binding.cvThemeBody.setVisibility(View.GONE)
            binding.tvThemeName.setVisibility(View.GONE)
            binding.btnThemeAdd.setVisibility(View.VISIBLE)

            val accent = ThemeColorManager.backColor
            k4_2.tintBackground(
                accent,
                binding.btnThemeAdd
            )
            val alpha = ColorAlphaHelper.luminance(accent)
            // Text colour follows the luminance of the button tint: one fixed colour at 0.5 and
            // above, another below it.
            binding.btnThemeAdd.setTextColor(if ((alpha >= 0.5)) -14540254 else -1)
            k4_2.setDebouncedClick(
                binding.btnThemeAdd,
                ActionDispatcher(this, 22)
            )
            return
        }
        binding.cvThemeBody.setVisibility(View.VISIBLE)
        binding.tvThemeName.setVisibility(View.VISIBLE)
        binding.btnThemeAdd.setVisibility(View.GONE)
        binding.tvThemeName.setText(item.title)

        val themeName = binding.tvThemeName
        // The name set above is shown only for non-local themes with a non-empty title, so local
        // themes stay unnamed.
        val visible =
            if (!item.isLocalStatus && !(item.title == null || item.title!!.length == 0)) View.VISIBLE else View.GONE
        themeName.setVisibility(visible)

        val layoutParams =
            binding.ivThemeIcon.getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.topMargin = -6
        layoutParams.leftMargin = -6
        layoutParams.rightMargin = -6
        layoutParams.bottomMargin = -6
        binding.ivThemeIcon.setLayoutParams(layoutParams)

        val nameColor = ThemeColorManager.backColor
        binding.tvThemeName.setTextColor(nameColor)

        ImageLoader.loadInto(
            item.cover,
            binding.ivThemeIcon,
            ImageLoader.getDefaultOptions().clone().centerCrop()
        )
        // All three overlays are hidden first, and the download branch below turns at most one
        // back on.
        binding.llThemeFail.setVisibility(View.GONE)
        binding.llThemeMask.setVisibility(View.GONE)
        binding.llThemeDown.setVisibility(View.GONE)

        val manager = ThemeBookManager
        val selected: kotlin.Boolean = manager.isSelectItem(item)
        binding.viewSelect.setVisibility(if (selected) View.VISIBLE else View.GONE)

        val worker = downloadWorkers.get(item.resource)
        if (worker != null) {
            val state = worker.downloadState.get()
            // States 2 and 3 show the mask (3 with a full bar), 4 shows the fail layout, and any
            // other state shows no overlay.
            if (state != 2) {
                if (state == 3) {
                    binding.pbThemeDown.setProgress(100)
                    binding.llThemeMask.setVisibility(View.VISIBLE)
                } else if (state == 4) {
                    binding.llThemeFail.setVisibility(View.VISIBLE)
                }
            } else {
                // Multiplication happens before integer division, e.g. 300 of 1200 gives 25 and
                // 333 of 1000 gives 33.
                val progress = worker.currentSize * 100 / worker.totalSize
                binding.pbThemeDown.setProgress(progress.toInt())
                binding.llThemeMask.setVisibility(View.VISIBLE)
            }
        } else {
            binding.llThemeDown.setVisibility(if (manager.isDownloadTheme(item)) View.GONE else View.VISIBLE)
        }

        // The icon and the fail overlay share this one handler, which captures selected as it was
        // at this bind.
        val action = ActionLambda(selected, item, binding, 1)
        // Editing is offered only for local themes whose id differs from
        // ThemeBookManager.currentThemeTag().
        binding.llThemeEdit.setVisibility(
            if (item.isLocalStatus && manager.currentThemeTag() != item.id) View.VISIBLE else View.GONE
        )
        k4_2.setDebouncedClick(
            binding.ivThemeEdit,
            ActionDispatcher(item, 23)
        )
        k4_2.setDebouncedClick(
            binding.ivThemeMove,
            ClickHandler(item, this, holder, 7)
        )
        k4_2.setDebouncedClick(
            binding.llThemeMask,
            DaoCallbackDispatcher(23)
        )
        k4_2.setDebouncedClick(
            binding.llThemeFail,
            action
        )
        k4_2.setDebouncedClick(
            binding.ivThemeIcon,
            action
        )
    }

    override fun convertVBItemVH(
        vbHolder: BaseVBViewHolder<VBBinding>,
        binding: VBBinding,
        vbType: Int,
        entity: ThemeBackgroundBean
    ) {
        bindThemeItem(vbHolder, binding as ItemThemeListBinding, entity)
    }

    /** Rebinds one theme's row (the download observer's refresh). */
    fun bindItem(holder: BaseVBViewHolder<*>, binding: ItemThemeListBinding, item: ThemeBackgroundBean?) =
        bindThemeItem(holder, binding, item)

    override fun createVBItemView(
        viewGroup: ViewGroup,
        itemType: Int,
        inflater: LayoutInflater
    ): VBBinding {
        return ItemThemeListBinding.inflate(inflater, viewGroup, false)
    }

    /**
     * Removing the holder here keeps holderThemes limited to rows that are still bound.
     */
    override fun onViewRecycled(holder: ItemHolder) {
        super.onViewRecycled(holder)
        holderThemes.remove(holder)
    }
}
