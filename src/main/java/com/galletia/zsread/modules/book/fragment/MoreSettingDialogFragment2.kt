/*
 * Shows a non-dialog-style reader sheet that lists SettingItem.items in a vertical RecyclerView.
 * Gradient views at the top and bottom are visible only while the list can scroll further in that
 * direction. Setup wires the close icon, a scroll listener and a MultiItemAdapter, keeps the
 * adapter in a field, then calls updateStatusBar. updateStatusBar recolours the icon, title and
 * both gradients, rebinds every row, and posts DispatchRunnable(this, 5) to the list.
 * loadContentData and refreshSkinTheme both go through it.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.config.time.ActionDispatcher
import com.galletia.zsread.databinding.MoreSettingDialogBinding
import com.galletia.zsread.modules.book.DispatchRunnable
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import com.galletia.zsread.modules.theme.ThemeColorManager
import app.ui.click.MultiItemAdapter
import reader.pagenumber.SettingItem

/**
 * 更多设置弹窗 Fragment
 * 使用 RecyclerView 实现设置项列表，支持上下渐变遮罩
 */
class MoreSettingDialogFragment2 :
    BaseReadMenuFragment<MoreSettingDialogBinding>() {

    private val contentLazy = q7.b(ActionDispatcher(this, 18))

    // binding
    @get:JvmName("contentBindingValue")
    private val contentBinding: MoreSettingDialogBinding
        get() = contentLazy.value as MoreSettingDialogBinding

    override fun getContentBinding(): MoreSettingDialogBinding = contentBinding

    // RecyclerView Adapter
    var adapter: MultiItemAdapter? = null

    private val topOffsetLazy = q7.b(ReaderDependencyFactory(12))

    override fun getTopOffset(): Int = (topOffsetLazy.value as Number).toInt()

    override fun isDialogStyle(): Boolean = false

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewMask.alpha = 0f
        with(contentBinding) {
            k4_2.setDebouncedClick(ivReadDown) { hideSheet(true) }

            rvContentMore.layoutManager = LinearLayoutManager(activityThis)
            rvContentMore.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Each scroll event re-checks both edges, so the fades follow the list
                    // position.
                    updateFadeVisibility()
                }
            })
            rvContentMore.adapter = MultiItemAdapter(this@MoreSettingDialogFragment2, 3).apply {
                setNewData(SettingItem.items)
                // Also stored in the field so updateStatusBar can rebind rows after a theme
                // change; the field stays null until this line runs.
                this@MoreSettingDialogFragment2.adapter = this
            }
        }
        updateStatusBar(false)
    }

    override fun updateStatusBar(isDarkMode: Boolean) {
        super.updateStatusBar(isDarkMode)
        with(contentBinding) {
            k4_2.tintImage(ivReadDown, ThemeColorManager.backColor)
            tvSettingTitle.setTextColor(ThemeColorManager.backColor)
            viewFadeTop.background = createGradientBackground(ThemeColorManager.pageBackColor, true)
            viewFadeBottom.background = createGradientBackground(ThemeColorManager.pageBackColor, false)
            // Rebinds all rows so items pick up new colours; nothing happens if adapter is still
            // null.
            adapter?.notifyDataSetChanged()
        }
        // Posted rather than run now, so the runnable executes later from the list's message
        // queue, after this call returns.
        contentBinding.rvContentMore.post(DispatchRunnable(this, 5))
    }

    /**
     * 根据滚动位置更新上下渐变遮罩的显隔
     */
    fun updateFadeVisibility() {
        // -1 checks toward the top and 1 toward the bottom. For example, at the very top
        // canScrollUp is false, so the top fade hides, while the bottom fade shows if more rows
        // follow.
        val canScrollUp = contentBinding.rvContentMore.canScrollVertically(-1)
        val canScrollDown = contentBinding.rvContentMore.canScrollVertically(1)
        setFadeVisible(contentBinding.viewFadeTop, canScrollUp)
        setFadeVisible(contentBinding.viewFadeBottom, canScrollDown)
    }

    companion object {
        /**
         * 设置渐变遮罩的显隔动画
         */
        fun setFadeVisible(view: View, visible: Boolean) {
            val targetAlpha = if (visible) 1f else 0f
            // Returning when alpha already equals the target stops repeated scroll callbacks from
            // restarting the animation. Otherwise any running animation is cancelled before a 120
            // ms fade.
            if (view.alpha == targetAlpha) return
            view.animate().cancel()
            view.animate().alpha(targetAlpha).setDuration(120L).start()
        }

        /**
         * 创建渐变背景
         */
        fun createGradientBackground(@ColorInt startColor: Int, fadeIn: Boolean): GradientDrawable {
            val red = Color.red(startColor)
            val green = Color.green(startColor)
            val blue = Color.blue(startColor)
            // Alpha is forced to 255, so a translucent page colour such as 0x80FFFFFF becomes
            // opaque 0xFFFFFFFF at the solid end.
            val opaqueColor = Color.argb(255, red, green, blue)

            // fadeIn true gives solid at the top and transparent at the bottom, as used for
            // viewFadeTop; false reverses this for viewFadeBottom.
            val colors = if (fadeIn) {
                intArrayOf(opaqueColor, Color.TRANSPARENT)
            } else {
                intArrayOf(Color.TRANSPARENT, opaqueColor)
            }

            return GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        }
    }

    override fun loadContentData() {
        // Skipped when the view is gone, because updateStatusBar reads view bindings.
        if (view == null) return
        updateStatusBar(false)
    }

    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        updateStatusBar(false)
    }
}
