/*
 * Shows a colour picker with alpha and brightness sliders above a ten-column grid of preset
 * colours, and keeps the two in step. The starting colour comes from the arguments and is pushed
 * into the picker by applyColor. applyColor re-posts itself until the picker and slider have laid
 * out with a width, and requestId drops stale posts whenever a newer colour is requested. While
 * code is setting the picker, isInitialColorSet blocks its listener, so only user changes reach
 * selectAdapterColor, which highlights a matching preset or clears the highlight. Dialog colours
 * follow either the reading theme or the app skin, as an argument chooses.
 */
package com.galletia.zsread.modules.book.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.galletia.zsread.databinding.DialogColorSelectBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.modules.book.ApplyColorStep
import com.galletia.zsread.modules.book.DialogChrome
import com.galletia.zsread.modules.book.NoOpColorStep
import com.galletia.zsread.modules.book.Retry
import com.galletia.zsread.modules.book.adapter.MoreColorAdapter
import com.galletia.zsread.modules.theme.ThemeResolver
import app.theme.ThemePresets
import app.res.ColorResources

/** 自定义颜色选择弹窗；布局就绪前最多重试 8 次设置初始颜色。 */
class ColorSelectDialog : BaseCenterDialog<DialogColorSelectBinding>() {

    companion object {
        const val DEFAULT_STATE = 0

        /** The colour flag the custom-image screen opens the picker with. */
        const val DEFAULT_FLAG = 0

        /** How many layout checks applyColor makes before it gives up. */
        @JvmField
        val retryLimit = 8
    }

    /**颜色列表适配器*/
    var colorAdapter: MoreColorAdapter? = null

    var defaultColor = Color.TRANSPARENT

    /**
     * Read from the "useReadTheme" argument; true picks the reading-theme colours for the dialog
     * chrome and the submit text.
     */
    var useReadTheme = false
    /**
     * Counter raised for each new colour request; applyColor runs only while its own id still
     * equals this, so a later request cancels the pending checks of an earlier one.
     */
    var requestId = DEFAULT_STATE
    /**
     * While true, applyColor does nothing at any attempt and ends its chain of checks.
     */
    var isLoadingColor = false
    /**
     * True from setInitialColor until the next post on the picker; the picker listener ignores
     * changes during that window.
     */
    var isInitialColorSet = false

    override fun getWidthRatio() = 0.9f
    override fun getMaxWidth(): Float = j4_2.a(640).toFloat()

    override val binding get() = bindingLazy.value
    val bindingLazy = lazy { DialogColorSelectBinding.inflate(layoutInflater) }

    /**放置子view*/
    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument or a missing bundle both give -1.
        defaultColor = arguments?.getInt("defColor", -1) ?: -1
        useReadTheme = arguments?.getBoolean("useReadTheme", false) == true
        binding.apply {
            cpColorBody.attachAlphaSlider(asColorAlpha)
            cpColorBody.attachBrightnessSlider(asColorSlide)
            // Only user changes made outside a programmatic set update the grid highlight, so
            // setting the initial colour does not feed back into selectAdapterColor.
            cpColorBody.setColorListener(ColorEnvelopeListener { envelope, fromUser ->
                if (fromUser && !isInitialColorSet) {
                    selectAdapterColor(envelope.color)
                }
            })
            k4_2.setDebouncedClick(btnCancel) { dismiss() }
            k4_2.setDebouncedClick(btnSubmit) {
                onSuccess?.run()
                dismiss()
            }
            k4_2.setDebouncedClick(ivColorClose) { dismiss() }
            // Ten columns, matching the width / 10 item size set once the list has been laid out.
            rvColorSource.layoutManager = GridLayoutManager(activity, 10)
            rvColorSource.adapter = MoreColorAdapter().apply {
                this@ColorSelectDialog.colorAdapter = this
                itemSize = j4_2.a(40)
                notifyDataSetChanged()
                // A preset tap highlights that colour and starts a new request, so any pending
                // initial-colour checks are dropped in favour of it.
                onItemClickListener = { _, color, _ ->
                    this@ColorSelectDialog.selectAdapterColor(color)
                    this@ColorSelectDialog.applyColor(color, ++this@ColorSelectDialog.requestId, 0, false)
                }
            }
            // Runs after layout: a list width of 1000 px gives 100 px squares, so ten of them fill
            // one row.
            rvColorSource.post {
                // 按列表宽度调整色块大小
                colorAdapter?.run {
                    itemSize = rvColorSource.width / 10
                    notifyDataSetChanged()
                }
            }
            // The presets are loaded before the default colour is matched, so selectAdapterColor
            // can find it in the adapter's list.
            colorAdapter?.setNewData(ThemePresets.presetColors)
            selectAdapterColor(defaultColor) // 选择适配器颜色
            val targetColor = defaultColor
            // A fresh id and both flags cleared make this the only live request; attempt 0 with
            // wasSizeOk false means at least one more layout check runs before the colour is set.
            val targetRequestId = ++requestId
            isLoadingColor = false
            isInitialColorSet = false
            applyColor(targetColor, targetRequestId, 0, false)
            val isEyeState = useReadTheme
            val readChrome = DialogChrome(
                ThemeResolver.readTitleColor,
                ThemeResolver.readBackColor,
                ThemeResolver.readMainColor,
                ThemeResolver.readContentColor
            )
            val skinChrome = DialogChrome(
                j4_2.c(ColorResources.skin_main_title_color),
                j4_2.c(ColorResources.skin_main_card_color),
                j4_2.e(ColorResources.main_color),
                j4_2.c(ColorResources.skin_main_little_content_color)
            )
            // Reading-theme colours when the argument asks for them, skin colours otherwise; the
            // same flag decides the submit text colour below.
            val allChrome = if (isEyeState) readChrome else skinChrome
            tvColorTitle.setTextColor(allChrome.titleColor)
            k4_2.tintImage(ivColorClose, allChrome.titleColor)
            btnCancel.setTextColor(allChrome.titleColor)
            ViewCompat.setBackgroundTintList(root, ColorStateList.valueOf(allChrome.backColor))
            k4_2.tintBackground(allChrome.mainColor, btnSubmit)
            btnSubmit.setTextColor(if (!useReadTheme) Color.WHITE else ThemeResolver.shiftedAccentOnColor)
            (btnCancel.background?.mutate() as? GradientDrawable)?.setStroke(j4_2.a(1 as Number), allChrome.titleColor)
        }
    }

    /**
     * Trace: at attempt 0, with both views already wide, the step is Retry(true); the posted call
     * at attempt 1 sees the width again and sets the colour. Two consecutive checks with non-zero
     * width are needed, and after attempts 0 to 7 the call at attempt 8 stops without setting
     * anything.
     */
    fun applyColor(color: Int, requestId: Int, attempt: Int, wasSizeOk: Boolean) {
        if (requestId != this.requestId) return
        val sizeOk = binding.cpColorBody.width > 0 && binding.asColorSlide.width > 0
        val step = when {
            isLoadingColor || attempt >= 8 -> NoOpColorStep
            sizeOk && wasSizeOk -> ApplyColorStep
            else -> Retry(sizeOk)
        }
        when (step) {
            is Retry -> {
                // Each retry carries this check's size result, so a width seen only once is not
                // yet acted on.
                binding.cpColorBody.post { // 等待布局
                    applyColor(color, requestId, attempt + 1, step.sizeOk)
                }
            }

            ApplyColorStep -> {
                // Raised around setInitialColor so the listener does not treat the resulting
                // callback as the user's; cleared one post later unless a newer request has taken
                // over.
                isInitialColorSet = true
                binding.cpColorBody.setInitialColor(color)
                binding.cpColorBody.post {
                    if (requestId == this.requestId) {
                        isInitialColorSet = false
                    }
                }
            }

            NoOpColorStep -> Unit
        }
    }

    /** The next layout check of [applyColor], as NextPageTask posts it. */
    fun fetchNextPage(color: Int, requestId: Int, attempt: Int, wasSizeOk: Boolean) =
        applyColor(color, requestId, attempt, wasSizeOk)

    /**检查预设颜色中是否有此颜色，有则高亮显示，否则取消选中*/
    fun selectAdapterColor(selectColor: Int) {
        // The colour must be a preset and must also be in the adapter's list to be highlighted;
        // any other colour, such as one dragged on the wheel, clears the highlight and sets
        // selectedColor to 0.
        val targetColor = ThemePresets.presetColors.firstOrNull { it == selectColor }
        when {
            targetColor == null -> {
                colorAdapter?.run {
                    selected = false
                    selectedColor = 0
                    notifyDataSetChanged()
                }
            }

            else -> {
                colorAdapter?.run {
                    val matchedColor = dataList.firstOrNull { it == targetColor }
                    if (matchedColor != null) {
                        selectedColor = matchedColor
                        selected = true
                    } else {
                        selected = false
                        selectedColor = 0
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }
}
