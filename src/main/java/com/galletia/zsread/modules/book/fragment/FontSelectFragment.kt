/*
 * Bottom reading-menu panel for picking a font from a built-in library tab or a custom tab of
 * imported fonts. onFragmentCreated wires two two-column grids, registers an EmptyStateObserver on
 * the custom adapter and selects the library tab; loadContentData and reloadFontList then fill the
 * lists from FontModelType and the font table. switchTab and updateStatusBar restyle both tabs
 * from ThemeColorManager colours and need tabViews to hold both tabs first. Importing passes a
 * one-time tip, then a storage-permission request, and onResume reloads the custom list when a
 * shared flag is found set.
 */
package com.galletia.zsread.modules.book.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.database.schema.AppDatabaseHolder
import app.ui2.ObserverCallback
import app.filter.FileNameFilterRegistry
import app.permission.PermissionUtils
import app.ui.click.MultiItemAdapter
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.data.download.DownloadWorker
import com.galletia.zsread.database.entity.FontEntity
import com.galletia.zsread.databinding.DialogFontSelectBottomBinding
import com.galletia.zsread.modules.book.DispatchRunnable
import com.galletia.zsread.modules.book.adapter.FontSelectAdapter
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import com.galletia.zsread.modules.book.model.FontModelType
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.theme.ThemeColorManager
import color.ColorAlphaHelper
import kotlin.reflect.jvm.jvmName

class FontSelectFragment : BaseReadMenuFragment<DialogFontSelectBottomBinding>() {
    /**
     * Both adapters stay null until onFragmentCreated, so every use of them goes through a null
     * check.
     */
    var libraryAdapter: FontSelectAdapter? = null
    var customFontAdapter: MultiItemAdapter? = null
    /**
     * Index 0 holds the library tab label and its list, index 1 the custom tab label and its
     * container; switchTab relies on this order.
     */
    val tabViews = ArrayList<Pair<TextView, View>>()
    val binding4: Lazy<DialogFontSelectBottomBinding>
    val layoutId: Lazy<Int>
    val tabLibraryShowAnim: Lazy<Animation?>
    val tabLibraryHideAnim: Lazy<Animation?>
    val tabCustomShowAnim: Lazy<Animation?>
    val tabCustomHideAnim: Lazy<Animation?>

    /**
     * Each value is held as a Lazy, so the binding and the animations are created on first read
     * rather than during construction.
     */
    init {
        this.binding4 = q7.b(FontSelectLazySupplier(this, 0)) as Lazy<DialogFontSelectBottomBinding>
        this.tabLibraryShowAnim = q7.b(FontSelectLazySupplier(this, 1)) as Lazy<Animation?>
        this.tabLibraryHideAnim = q7.b(FontSelectLazySupplier(this, 2)) as Lazy<Animation?>
        this.tabCustomHideAnim = q7.b(FontSelectLazySupplier(this, 3)) as Lazy<Animation?>
        this.tabCustomShowAnim = q7.b(FontSelectLazySupplier(this, 4)) as Lazy<Animation?>
        this.layoutId = q7.b(ReaderDependencyFactory(11)) as Lazy<Int>
    }

    fun checkFontImportPermission() {
        // Until the tip flag is set, this call only shows the explanatory alert and returns; no
        // permission request is made in that case.
        if (!SPData.isShownFontImportTip) {
            val childFragmentManager = getChildFragmentManager()
            val h = DialogManager.showAlert(childFragmentManager, false)
            h.setDialogTitle("导入提示")
            h.setMessage("导入字体未生效，通常是书籍内置字体优先展示，在【更多设置】开启【字体全局替换】即可。")
            h.setCancelButton("", null)
            h.setConfirmButton("知道了", DispatchRunnable(this, 4))
            h.fullWidthMessage = true
            if (h.viewCreated) {
                h.refreshViews()
            }
            h.enableTheme()
            return
        }
        // With the tip already shown, storage permission is requested and the result is handed to
        // the fragment's action handler.
        val observable = PermissionUtils.requestStoragePermissions(activityThis)
        observable.bindDefaultSub(doNext = BookReaderActionHandler(this, 4))
    }

    fun reloadFontList() {
        val all = AppDatabaseHolder.getDatabase().fontDao.getAll()
        // An empty table leaves the list with no add entry at all, which EmptyStateObserver treats
        // as empty just like a one-item list; three stored fonts give a four-item list.
        if (all.isEmpty()) {
            customFontAdapter?.setNewData(ArrayList())
        } else {
            // The "add" entry always comes first, followed by the imported fonts
            customFontAdapter?.setNewData(mutableListOf(FontEntity.addModel, *all.toTypedArray()))
        }
    }

    /**
     * i equal to 0 selects the library tab and any other value the custom tab; z chooses whether
     * the tab contents animate. Example: switchTab(1, true) leaves the library label unbolded at
     * 15 in the normal colour, makes the custom label bold at 16 in the accent colour, hides the
     * library list, shows the custom container and starts both hide animations.
     */
    fun switchTab(i: Int, z: Boolean) {
        val isLibrary = i == 0
        val tabs = tabViews
        val libraryTab = tabs[0].first
        libraryTab.isSelected = isLibrary
        if (isLibrary) {
            libraryTab.setTextColor(ThemeColorManager.accentColor)
        } else {
            libraryTab.setTextColor(ThemeColorManager.normalTextColor)
        }
        tabs[0].first.paint.isFakeBoldText = isLibrary
        tabs[0].first.setTextSize(if (isLibrary) 16.0f else 15.0f)
        val customTab = tabs[1].first
        val isCustom = !isLibrary
        customTab.isSelected = isCustom
        if (!isLibrary) {
            customTab.setTextColor(ThemeColorManager.accentColor)
        } else {
            customTab.setTextColor(ThemeColorManager.normalTextColor)
        }
        tabs[1].first.paint.isFakeBoldText = isCustom
        tabs[1].first.setTextSize(if (!isLibrary) 16.0f else 15.0f)
        // INVISIBLE rather than GONE keeps the hidden tab content's layout space.
        tabs[0].second.visibility = if (!isLibrary) View.INVISIBLE else View.VISIBLE
        tabs[1].second.visibility = if (!isLibrary) View.VISIBLE else View.INVISIBLE
        if (z) {
            if (isLibrary) {
                tabs[0].second.startAnimation(tabLibraryShowAnim.value as Animation)
                tabs[1].second.startAnimation(tabCustomShowAnim.value as Animation)
                return
            }
            tabs[0].second.startAnimation(tabLibraryHideAnim.value as Animation)
            tabs[1].second.startAnimation(tabCustomHideAnim.value as Animation)
        }
    }

    override fun loadContentData() {
        val view = getView()
        // With no view there is nothing to fill, so loading stops here.
        if (view == null) {
            return
        }
        val libraryAdapter = this.libraryAdapter
        if (libraryAdapter != null) {
            // toMutableList hands the adapter a new list, so changes to the adapter's data never
            // alter defaultFonts.
            libraryAdapter.setNewData(FontModelType.defaultFonts.toMutableList())
        }
        reloadFontList()
    }

    override fun getTopOffset(): Int {
        return layoutId.value
    }

    override fun getContentBinding(): DialogFontSelectBottomBinding {
        return binding4.value
    }

    public override fun onDataObserve() {
        super.onDataObserve()
        // Download events are posted under the DownloadWorker class name, and using this fragment
        // as lifecycle owner ties the subscription to its lifecycle.
        val y = BookReaderActionHandler(this, 5)
        LiveEventBus.get(DownloadWorker::class.jvmName, DownloadWorker::class.java)
            .observe(
                this,
                ObserverCallback(
                    1,
                    y
                )
            )
    }

    override fun onFragmentCreated(view: View, bundle: Bundle?) {
        binding.viewMask.alpha = 0.0f
        val value = binding4.value
        val tabs = tabViews
        tabs.add(Pair(value.tvTabLibrary, value.rvFontLibrary))
        tabs.add(Pair(value.tvTabCustom, value.flFontCustom))
        value.rvFontLibrary.layoutManager = GridLayoutManager(requireContext(), 2)
        val fontSelectAdapter = FontSelectAdapter()
        libraryAdapter = fontSelectAdapter
        fontSelectAdapter.onItemClick = BookReaderActionHandler(this, 6)
        value.rvFontLibrary.adapter = fontSelectAdapter
        value.rvFontCustom.layoutManager = GridLayoutManager(requireContext(), 2)
        val multiItemAdapter = MultiItemAdapter(this, 2)
        customFontAdapter = multiItemAdapter
        // Kind 0 makes the observer toggle the custom empty layout; for this kind the fragment
        // goes first and the binding second.
        multiItemAdapter.registerAdapterDataObserver(EmptyStateObserver(this, value, 0))
        value.rvFontCustom.adapter = multiItemAdapter
        k4_2.setDebouncedClick(value.ivReadDown, BookReaderActionHandler(this, 7))
        k4_2.setDebouncedClick(value.ivFontHelp, BookReaderActionHandler(this, 8))
        k4_2.setDebouncedClick(value.tvTabLibrary, BookReaderActionHandler(this, 0))
        k4_2.setDebouncedClick(value.tvTabCustom, BookReaderActionHandler(this, 1))
        k4_2.setDebouncedClick(value.tvFontImport, BookReaderActionHandler(this, 2))
        k4_2.setDebouncedClick(value.tvFontHelper, BookReaderActionHandler(this, 3))
        // The initial library selection is applied without animation.
        switchTab(0, false)
    }

    override fun onResume() {
        super.onResume()
        // compareAndSet clears the flag as it reads it, so one setting of the flag causes one
        // reload even across repeated resumes.
        if (FileNameFilterRegistry.initialized.compareAndSet(true, false)) {
            reloadFontList()
            val g = libraryAdapter
            if (g != null) {
                g.notifyDataSetChanged()
            }
        }
    }

    /**
     * Retints the icons, the empty hint and the import button with the current accent colour.
     */
    override fun updateStatusBar(z: Boolean) {
        super.updateStatusBar(z)
        val iconColor = ThemeColorManager.accentColor
        val value = binding4.value
        k4_2.tintImage(value.ivReadDown, iconColor)
        k4_2.tintImage(value.ivFontHelp, iconColor)
        k4_2.tintImage(value.ivEmptyHint, iconColor)
        value.tvEmptyHint.setTextColor(iconColor)
        val buttonColor = ThemeColorManager.accentColor
        k4_2.tintBackground(buttonColor, value.tvFontImport)
        // Dark text on light buttons, white text on dark ones
        value.tvFontImport.setTextColor(if (ColorAlphaHelper.calculateLuminance(buttonColor) >= 0.5) -14540254 else -1)
        // Re-running switchTab with the tab already selected reapplies theme colours to both
        // labels without animating or changing the selection; if the tabs are not built yet
        // nothing happens.
        val firstTab = tabViews.getOrNull(0)
        if (firstTab != null) {
            val tab = firstTab.first
            if (tab.isSelected) {
                switchTab(0, false)
                return
            }
            switchTab(1, false)
        }
    }
}
