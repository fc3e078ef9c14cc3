/*
 * Shows the PDF reader's "more" settings menu as a list of PdfMoreOption rows, bound by
 * MultiTypeSettingsAdapter in its more-settings mode. The adapter calls back into showAwake and
 * showClickArea when the matching rows are tapped. The down arrow switches the menu to the FONT
 * type. Colours are applied by updateStatusBar, which runs after the view is built, on
 * loadContentData and on every skin refresh; it redraws the list so the rows pick up the current
 * colours.
 */
package com.galletia.zsread.modules.book.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.pdf.crop.PdfMoreOption
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.time.ActionDispatcher
import com.galletia.zsread.modules.book.ViewPdfActivity
import com.galletia.zsread.modules.book.adapter.ArchiveSelection
import com.galletia.zsread.modules.dialog.DialogManager
import readmode.ScreenTimeoutMode
import com.galletia.zsread.databinding.MoreSettingDialogBinding
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import com.galletia.zsread.modules.theme.ThemeColorManager

//设置菜单 更多
class MoreSettingDialogFragment : BaseReadMenuFragment<MoreSettingDialogBinding>() {

    // ViewBinding
    private val bindingLazy by lazy { ActionDispatcher(this, 20).invoke() as MoreSettingDialogBinding }
    /**
     * Forwards to the lazy binding, so the binding is built on first access and the same instance
     * is reused afterwards.
     */
    @get:JvmName("contentBindingValue")
    private val contentBinding: MoreSettingDialogBinding
        get() = bindingLazy

    override fun getContentBinding(): MoreSettingDialogBinding = contentBinding
    @get:JvmName("topOffsetValue") private val topOffset: Int by lazy {
        (ReaderDependencyFactory(14).invoke() as Number).toInt()
    }

    override fun getTopOffset(): Int = topOffset
    override fun isDialogStyle(): Boolean = false


    /**
     * Held so updateStatusBar can redraw the rows. It stays null until onFragmentCreated runs, and
     * until then the safe call skips the redraw.
     */
    var adapter: MultiTypeSettingsAdapter? = null
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewMask.alpha = 0f
        // From here the local name shadows the inherited binding: the mask above belongs to the
        // inherited binding, and everything below belongs to the content binding.
        val binding = contentBinding
        k4_2.setDebouncedClick(binding.ivReadDown) { updateMenuType(MenuType.FONT) }
        binding.rvContentMore.layoutManager = LinearLayoutManager(activityThis)
        // The two function references become the adapter's parameter and source. The adapter
        // invokes them from the SleepMode and VoiceTurnPages rows respectively.
        binding.rvContentMore.adapter = MultiTypeSettingsAdapter(::showAwake, ::showClickArea).apply {
            setNewData(PdfMoreOption.options)
            adapter = this
        }

        updateStatusBar(false)
    }

    /** 屏幕超时: the PDF reader's screen timeout menu; ArchiveSelection kind 8 saves the pick. */
    fun showAwake() {
        val menu = DialogManager.showMenuDialog(childFragmentManager, false)
        menu.setMenuItems(ScreenTimeoutMode.entries.map { it.desc })
        // indexOfFirst gives -1 when the stored pdfAwakeMode matches no ScreenTimeoutMode entry.
        menu.selectedIndex = ScreenTimeoutMode.entries.indexOfFirst { it.value == SPSaveUId.pdfAwakeMode }
        menu.highlightSelected = true
        menu.itemCallback = ArchiveSelection(menu, this, 8)
    }

    fun showClickArea() {
        (activity as? ViewPdfActivity)?.showClickAreaConfigDialog()
    }

    override fun loadContentData() {
        // Skips restyling when the fragment has no view, since updateStatusBar touches the content
        // views.
        if (view == null) return
        updateStatusBar(false)
    }

    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        updateStatusBar(false)
    }

    /**
     * Rows read ThemeColorManager while they bind, so notifyDataSetChanged is what carries a new
     * theme into the list.
     */
    override fun updateStatusBar(change: Boolean) {
        super.updateStatusBar(change)
        val binding = contentBinding
        k4_2.tintImage(binding.ivReadDown, ThemeColorManager.backColor)
        binding.tvSettingTitle.setTextColor(ThemeColorManager.backColor)
        adapter?.notifyDataSetChanged()
    }


}
