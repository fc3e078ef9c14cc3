/*
 * Drives the PDF reader's bottom settings sheet: a brightness seek bar, a follow-system toggle,
 * two page-animation buttons and a link to more options. Clicks are wired once on creation to
 * PdfSettingClickListener kinds 0 to 4, which call back into the public methods here.
 * loadContentData syncs the seek bar with the stored brightness, and updateStatusBar recolours the
 * sheet. The settings persisted in SPSaveUId are the state shared by this dialog and its listener.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.c_2
import androidx.room.T_2
import com.blankj.utilcode.util.BrightnessUtils
import com.google.android.gms.internal.mlkit_common.P6_2
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.R
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.time.ActionDispatcher
import com.galletia.zsread.databinding.DialogPdfSettingBottomBinding
import com.galletia.zsread.modules.book.ViewPdfActivity
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import app.theme.PdfAnimOption
import kotlin.math.max
import kotlin.math.min

/**
 * Bottom dialog for PDF reader settings.
 */
class PdfSettingDialog : BaseReadMenuFragment<DialogPdfSettingBottomBinding>() {

    private val bindingHolder by q7.b(ActionDispatcher(this, 22))
    private val seekListener = c_2(this, 29)
    private val dialogHeight by q7.b(ReaderDependencyFactory(16))

    override fun getContentBinding(): DialogPdfSettingBottomBinding = bindingHolder as DialogPdfSettingBottomBinding

    override fun getTopOffset(): Int = (dialogHeight as Number).toInt()

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewMask.alpha = 0.0f
        getContentBinding().run {
            // 355 is also the upper bound applied to stored brightness in loadContentData and
            // applyScreenBrightness.
            sbReadEyeMode.setValue(355)
            sbReadEyeMode.setShowTextStatus(false)
            // The label and the icon both toggle following the system; kinds 0 and 1 run the same
            // steps.
            k4_2.setDebouncedClick(tvReadFontSize, PdfSettingClickListener(this@PdfSettingDialog, 0))
            k4_2.setDebouncedClick(ivReadFontSize, PdfSettingClickListener(this@PdfSettingDialog, 1))
            k4_2.setDebouncedClick(tvPdfAnimSlide, PdfSettingClickListener(this@PdfSettingDialog, 2))
            k4_2.setDebouncedClick(tvPdfAnimScroll, PdfSettingClickListener(this@PdfSettingDialog, 3))
            k4_2.setDebouncedClick(tvSettingMoreOption, PdfSettingClickListener(this@PdfSettingDialog, 4))
        }
    }

    override fun loadContentData() {
        // The content bindings need a view, so nothing is loaded before one exists.
        if (view == null) {
            return
        }
        // The stored brightness goes through T_2.c with bounds 1 and 355 and is written back only
        // when the result differs, so storage and the seek bar agree.
        val progress = T_2.c(SPSaveUId.pdfCustomLight, 1, 355)
        if (progress != SPSaveUId.pdfCustomLight) {
            SPSaveUId.pdfCustomLight = progress
        }
        getContentBinding().sbReadEyeMode.run {
            // The listener is removed while progress is set from storage and then restored, so
            // this programmatic change never reaches seekListener.
            setOnReadSeekListener(null)
            setProgress(progress)
            isEnabled = true
            alpha = 1.0f
            setOnReadSeekListener(seekListener)
        }
        updateFollowSystemLight()
        updateStatusBar(false)
    }

    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        updateStatusBar(false)
    }

    override fun updateStatusBar(hide: Boolean) {
        super.updateStatusBar(hide)
        // The as? casts make recolouring a no-op when the background is not a LayerDrawable or has
        // no GradientDrawable under dialog_bg_id.
        val dialogBg = getContentBinding().root.background as? LayerDrawable
        val dialogShape = dialogBg?.findDrawableByLayerId(R.id.dialog_bg_id) as? GradientDrawable
        dialogShape?.setColor(j4_2.c(R.color.skin_background_main))

        val titleColor = j4_2.c(R.color.skin_main_title_color)
        getContentBinding().run {
            tvSettingTitleLight.setTextColor(titleColor)
            tvReadFontSize.setTextColor(titleColor)
            tvSettingPageLabel.setTextColor(titleColor)
            tvSettingMoreOption.setTextColor(titleColor)
            val rail = j4_2.c(R.color.skin_main_title_color)
            val progressColor = j4_2.c(R.color.skin_background_fill)
            val pointColor = j4_2.c(R.color.skin_background_main)
            val selected = j4_2.c(R.color.skin_background_rect)
            sbReadEyeMode.applyColors(rail, progressColor, pointColor, selected)
            sbReadEyeMode.applyColors(null, null, j4_2.c(R.color.skin_seek_rail), j4_2.c(R.color.skin_seek_progress))
        }
        // These run last so the animation buttons and the follow icon pick up the new theme
        // colours.
        updateAnimButtons()
        updateFollowSystemLight()
    }

    override fun isActivityActive(): Boolean = false

    fun requestActivityScreenMode() {
        (activity as? ViewPdfActivity)?.requestScreenMode()
    }

    fun applyScreenBrightness(progress: Int, followSystem: Boolean) {
        val windowActivity = requireActivity()
        val window = windowActivity.window
        val params = window.attributes
        val nightMode = SPSaveUId.pdfDarkMode
        val systemBrightness = BrightnessUtils.getBrightness()
        // In night mode the level comes from system brightness or from progress minus 100 with a
        // floor of 1, then is divided by 255 and capped at 40/255: a bounded progress of 120 gives
        // 20/255 ≈ 0.078, while 300 gives level 200, capped to 40/255 ≈ 0.157.
        val screenBrightness = if (nightMode) {
            val level = if (followSystem) {
                T_2.c(systemBrightness, 0, 255)
            } else {
                max(1, T_2.c(progress, 1, 355) - 100)
            }
            min(level.toFloat() / 255.0f, 40.0f / 255.0f)
        } else {
            P6_2.c(progress, followSystem)
        }
        // Assigning the edited attributes back to the window is what applies the new brightness.
        params.screenBrightness = screenBrightness
        window.attributes = params
    }

    fun updateFollowSystemLight() {
        val active = SPSaveUId.pdfFollowSystemLight
        val tint = j4_2.c(R.color.skin_main_title_color)
        getContentBinding().ivReadFontSize.run {
            // Following the system marks the icon selected at full opacity; otherwise it is dimmed
            // to 0.3.
            isSelected = active
            k4_2.tintImage(this, tint)
            alpha = if (active) 1.0f else 0.3f
        }
    }

    fun updateAnimButtons() {
        // Any stored status other than the ScrollV value shows slide as selected, so exactly one
        // of the two buttons is highlighted.
        val slideSelected = SPSaveUId.pdfAnimStatus != PdfAnimOption.ScrollV.value
        styleOptionView(getContentBinding().tvPdfAnimSlide, slideSelected)
        styleOptionView(getContentBinding().tvPdfAnimScroll, !slideSelected)
    }

    companion object {
        /**
         * Builds a fresh rounded background on each call with an 18 dp radius; selected views also
         * get a stroke in the text colour at least 1 px wide, so density 2.75 gives 2 px and 0.75
         * still gives 1 px.
         */
        fun styleOptionView(view: TextView, selected: Boolean) {
            val density = view.resources.displayMetrics.density
            val textColor = j4_2.c(R.color.skin_main_title_color)
            view.setTextColor(textColor)

            val drawable = GradientDrawable()
            drawable.cornerRadius = density * 18.0f
            if (selected) {
                drawable.setColor(j4_2.c(R.color.skin_background_fill))
                drawable.setStroke(density.toInt().coerceAtLeast(1), textColor)
            } else {
                drawable.setColor(j4_2.c(R.color.skin_background_rect))
            }
            view.background = drawable
        }
    }
}
