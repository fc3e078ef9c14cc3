/*
 * Adapter for a font picker whose rows show each font's name or icon, its download progress and
 * whether it is the font in use. Binding compares ZSReadConfig.textFont with the value saved under
 * the model's id in SpFontDataKey.SP_FONT_DATA, and reads progress from progressByPath, keyed by
 * font path. scheduleRefresh merges bursts of progress updates into one notifyDataSetChanged 200
 * ms after the last call, and each row's tap is handed to ClickHandler together with this adapter.
 */
package com.galletia.zsread.modules.book.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.base.IFontModel
import com.galletia.zsread.databinding.ItemFontSelectBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.helper.SpFontDataKey
import com.galletia.zsread.modules.book.model.FontModelType
import com.galletia.zsread.modules.theme.ThemeColorManager
import color.ColorAlphaHelper
import callback.BooleanCallback
import app.click.ClickHandler

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 字体选择器
 */
class FontSelectAdapter : BaseVBAdapter<IFontModel, ItemFontSelectBinding>() {

    // 字体路径与下载进度的绑定
    val progressByPath = ConcurrentHashMap<String, Float>()

    var filterText = ""

    /**
     * Pending refresh timer; scheduleRefresh cancels it before starting another.
     */
    var disposable: Disposable? = null

    /**
     * Starts as a no-op callback, so taps before a handler is set have no effect.
     */
    var listener: BooleanCallback = BooleanCallback { }

    /** The font tap's handler: it gets the chosen font file's path. */
    var onItemClick: (Any?) -> Unit
        get() = { listener.invoke(it) }
        set(value) { listener = BooleanCallback { value(it) } }

    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        layoutInflater: LayoutInflater
    ): ItemFontSelectBinding {
        return ItemFontSelectBinding.inflate(layoutInflater, parent, false)
    }

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemFontSelectBinding>,
        binding: ItemFontSelectBinding,
        position: Int,
        item: IFontModel,
    ) {
        val model = item ?: return
        // None is the current font whenever textFont is empty, and it never shows an icon.
        val isNone = model == FontModelType.None
        val localIcon = model.localIcon
        // 当前字体显示
        val currentFontPath = ZSReadConfig.textFont
        val currentFontPathKey =
            SpFontDataKey.SP_FONT_DATA.spu.getString(model.id) ?: ""
        // Fonts with no entry count as progress 0.
        val progress = progressByPath[model.path] ?: 0f
        // 未设置字体时，当前字体==None
        val isCurrentFont = if (currentFontPath.isEmpty()) model == FontModelType.None
        else currentFontPath == currentFontPathKey
        val primaryColor = ThemeColorManager.backColor
        // Luminance below 0.5 treats backColor as dark and draws on it in white; otherwise the
        // fixed constant is used.
        val colorOnPrimary = if (ColorAlphaHelper.luminance(primaryColor) < 0.5) Color.WHITE else -0xddddde
        val selectedStrokeColor = if (isCurrentFont) colorOnPrimary else ThemeColorManager.backColor
        binding.fsvFont.setColors(
            ThemeColorManager.backColor,
            ThemeColorManager.tintColor,
            colorOnPrimary,
            selectedStrokeColor
        )
        val hasIcon = !isNone && localIcon != null
        if (hasIcon) {
            binding.fsvFont.setTextData("")
            binding.ivIcon.setImageResource(localIcon)
            k4_2.tintImage(binding.ivIcon, selectedStrokeColor)
        } else {
            binding.fsvFont.setTextData(model.desc)
        }
        // The current font is forced to state 3 at full value; otherwise progress 0 or less gives
        // state 0, and progress 0.4 gives state 1 with 0.4.
        if (isCurrentFont) {
            binding.fsvFont.setState(3, 1f)
        } else {
            if (progress <= 0f) {
                binding.fsvFont.setState(0, 0f)
            } else {
                binding.fsvFont.setState(1, progress)
            }
        }
        // State 1 is the one set for a non-current font with progress above zero; while the view
        // reports it, or without an icon, the icon stays hidden.
        binding.ivIcon.visibility =
            if (binding.fsvFont.getCurrentType() == 1 || !hasIcon) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // Rebuilt on each bind so the handler holds this row's model and saved key.
        k4_2.setDebouncedClick(binding.root, ClickHandler(currentFontPathKey, this, model, 5))
    }

    fun scheduleRefresh() {
        // Cancels a pending timer, so a run of calls ends in a single redraw.
        disposable?.dispose()
        disposable = null
        // 延迟200ms后在主线程刷新列表
        disposable = Observable.timer(200L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread because of observeOn; errors go to the empty handler and
                // are dropped.
                notifyDataSetChanged()
            }, {})
    }

    /** The chosen font's path handed to [listener] (app.click.ClickHandler kind 5). */
    val onFontSelected: (String) -> Unit get() = { listener.invoke(it) }

    /**
     * Immediate redraw, unlike the delayed scheduleRefresh.
     */
    fun refresh() = notifyDataSetChanged()

}
