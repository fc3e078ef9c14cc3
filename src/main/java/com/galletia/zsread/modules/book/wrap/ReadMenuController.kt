/*
 * Routes menu and guide callbacks into the shared ReadBookLayout. When the menu shows or hides,
 * the content view's "menu" layer is kept in step. Tab clicks choose a bottom sheet, and read
 * stacks are pushed onto the layout's stack controller. Every sheet goes through showBottomDialog.
 * It reuses or adds a fragment tagged by its class simple name, hides the other visible fragments
 * in one transaction, and attaches a hide callback carrying a fresh page-state token. Tab toggling
 * depends on the overlay's selected index, which onTabClick updates after each sheet opens.
 */
package com.galletia.zsread.modules.book.wrap

import android.view.View
import app.reader.menu.MenuHideCallback
import app.reader.menu.ReadMenuOverlay
import app.res.ViewIds
import app.theme.ThemePresets
import com.galletia.zsread.data.book.BaseReadStack
import com.galletia.zsread.event.bean.ReadStackMode
import com.galletia.zsread.modules.book.SearchContentActivity
import com.galletia.zsread.modules.book.SearchContentLauncher
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.fragment.BaseReadMenuFragment
import com.galletia.zsread.modules.book.fragment.ChapterMenuDialog
import com.galletia.zsread.modules.book.fragment.NotebookBottomSheet
import com.galletia.zsread.modules.book.fragment.ReadProgressDialog
import com.galletia.zsread.modules.book.fragment.ReadSettingDialog
import com.galletia.zsread.modules.book.wrap.call.IGuideCallback
import com.galletia.zsread.modules.book.wrap.call.IMenuCallback
import debuglog.DebugLogger

/**
 * Menu and guide callbacks for [ReadBookLayout].
 */
class ReadMenuController(
    val layout: ReadBookLayout
) : IMenuCallback, IGuideCallback {

    /**
     * Stores the cover flag on the layout, and showBottomDialog reports true through the overlay's
     * menuCallback whenever a sheet opens.
     */
    override fun onBottomDialogCover(cover: Boolean) {
        layout.hasBottomDialogCover = cover
    }

    override fun onShowStatus(show: Boolean) {
        // Hiding clears a pending show request, while showing leaves it as it was.
        if (!show) layout.menuShowRequested = false
        // Keep the content view's "menu" layer in step with the menu.
        if (layout.contentView.isOverlayShowing()) {
            if (show) layout.contentView.showLayer("menu")
            else {
                // On hide, the layer is removed only when neither the read menu nor a bottom
                // dialog still covers the content. For example, hiding while a sheet covers keeps
                // the layer.
                val readMenuShowing = layout.isReadMenuShowing()
                val bottomDialogCovering = layout.isBottomDialogCovering
                if (!readMenuShowing && !bottomDialogCovering) layout.contentView.hideLayer("menu")
            }
        }
        // These two calls run on every status change, whether or not an overlay is showing.
        layout.updateAudioControls()
        layout.layoutCallback.onMenuVisibleChanged()
    }

    /**
     * Night mode is inferred by comparing colours, so any configured background equal to the dark
     * preset's counts as night.
     */
    override fun isNightMode(): Boolean = ZSReadConfig.getBackColorInt() == ThemePresets.getDarkTheme().backColorInt

    override fun switchMarkStatus() {
        layout.switchMarkStatus()
    }

    override fun openBookSearch(keyword: String?) {
        // 去搜索内容
        SearchContentLauncher.startSearchContent(layout.context, keyword, "")
    }

    override fun openPrevPage() {
        layout.contentView.turnToPrevPage()
    }

    override fun openNextPage() {
        layout.contentView.turnToNextPage()
    }

    override fun restoreSettingDialog() {
        ReadBookLayout.showReadMenuDialog(layout)
    }

    override fun openReadMenu() {
        layout.showReadMenu()
    }

    fun applyReadStack(stack: BaseReadStack) {
        // Without a stack controller, nothing is pushed.
        val readStackState = layout.stackController ?: return
        val priorMode = readStackState.stackMode
        // This is true only if the manager exists, a NotebookBottomSheet sits under that tag, and
        // its root reports visible.
        val notebookVisible = (layout.layoutCallback.obtFragmentManager()
            ?.findFragmentByTag("NotebookBottomDialog.Stack") as? NotebookBottomSheet)
            ?.isRootVisible() == true
        // In browse mode the visible notebook sheet is closed before the new stack is pushed.
        if (priorMode == ReadStackMode.BROWSE && notebookVisible)
            layout.hideBottomDialogRoot()
        readStackState.push(stack)
    }

    // Tabs 0/1/2 open the chapter, notebook and progress dialogs, tab 3 applies the
    // night theme, tab 4 restores the setting dialog; any other tab closes the dialog.
    override fun onTabClick(tabView: View, index: Int) {
        val menuLayout = layout.readMenu
        // With no menu, -1 cannot match any non-negative tab index, so the toggle branch below is
        // skipped.
        val preSelect = if (menuLayout != null) menuLayout.getSelectedIndex() else -1
		if (DebugLogger.isEnabled()) DebugLogger.logToFile(
			"ZSReadMenu",
			"error",
			"menu.tab index=" + index + " select=" + preSelect
		)
        // Tab 3 returns before the toggle check and before the selection update, so this method
        // never selects it.
        if (index == 3) {
            layout.dismissMenuDialog()
            layout.applyNightTheme()
            return
        }
        // Clicking the selected tab again closes its dialog.
		if (preSelect == index) {
			val menuLayout2 = layout.readMenu
			menuLayout2?.updateMenuSelection(-1)
			layout.dismissMenuDialog()
			return
		}

		// Example: with tab 1 selected, clicking 0 resets back progress, shows the chapter sheet
		// and then selects 0. Clicking 1 again instead hits the toggle branch above.
		when (index) {
			0 -> {
				layout.resetBackProgress()
				val menuLayoutx = layout.readMenu
				if (menuLayoutx != null) {
					showBottomDialog<ChapterMenuDialog>(menuLayoutx)
				}
			}

			1 -> {
				layout.resetBackProgress()
				val menuLayoutx2 = layout.readMenu
				if (menuLayoutx2 != null) {
					showBottomDialog<NotebookBottomSheet>(menuLayoutx2)
				}
			}

			2 -> {
				layout.resetBackProgress()
				val menuLayoutx3 = layout.readMenu
				if (menuLayoutx3 != null) {
					showBottomDialog<ReadProgressDialog>(menuLayoutx3)
				}
			}

			4 -> ReadBookLayout.showReadMenuDialog(layout)
			else -> layout.dismissMenuDialog()
		}
        // This line is reached for tabs 0, 1, 2, 4 and any other index, so an unknown index is
        // marked selected even though its dialog was dismissed.
        layout.readMenu?.updateMenuSelection(index)
    }

    /** The settings sheet (font size, brightness, colours; the rows that open the other sheets). */
    fun showSettingDialog(menu: ReadMenuOverlay) = showBottomDialog<ReadSettingDialog>(menu)

    /**
     * Shows the bottom dialog of type [T] in the menu container, reusing an existing
     * instance found by its class name and hiding every other visible fragment.
     */
    private inline fun <reified T : BaseReadMenuFragment<*>> showBottomDialog(menu: ReadMenuOverlay) {
        // Returning here happens before any token is taken or the container is shown.
        val fm = layout.layoutCallback.obtFragmentManager() ?: return
        val root = menu.ensureBinding().root
        val simpleName = T::class.java.simpleName
        // Every show takes a new token, which is logged and passed to the hide callback below.
        val token = menu.pageState.increment()
        if (DebugLogger.isEnabled()) {
            val current = menu.menuFragment?.javaClass?.simpleName
            val overlay = root.visibility == View.VISIBLE
            DebugLogger.logToFile(
                "ZSReadMenu",
                "error",
                "menu.show dialog=" + simpleName + " token=" + token + " ref=" + current + " overlay=" + overlay
            )
        }
        menu.showContainer()
        // Looking up by tag reuses an instance added by an earlier call. A fragment of another
        // type under the same tag fails the safe cast and leads to a new instance.
        var dialog: BaseReadMenuFragment<*>? = fm.findFragmentByTag(simpleName) as? T
        if (dialog == null) {
            // This needs a no-arg constructor on T. The add is committed in its own transaction
            // before the show transaction is built.
            dialog = T::class.java.newInstance()
            fm.beginTransaction()
                .add(ViewIds.container, dialog, simpleName)
                .commitAllowingStateLoss()
        }
        val transaction = fm.beginTransaction()
        // An exception while walking the fragments is swallowed, and the show still goes ahead
        // with whatever hides were already recorded.
        runCatching {
            fm.fragments.forEach { fragment ->
                if (fragment.isVisible) {
                    (fragment as? BaseReadMenuFragment<*>)?.hideSheet(false)
                    transaction.hide(fragment)
                }
            }
        }
        // The show is recorded after the hides, so if the dialog was itself visible and hidden
        // above, the later show still applies.
        transaction.show(dialog)
        transaction.commitAllowingStateLoss()
        dialog.onFinishHide = MenuHideCallback(menu, token, root, dialog)
        menu.hideTitleRoot()
        // Regular menus keep the bottom menu bar and other sheets hide it, which the done log
        // reports as bottomBar.
        if (dialog.isRegularMenu()) {
            menu.showMenuBottom()
        } else {
            menu.hideBottomMenu()
        }
        // The sheet is registered on the overlay and the cover is reported before its root is
        // shown and its data is loaded.
        menu.menuFragment = dialog
        menu.menuCallback.onBottomDialogCover(true)
        dialog.showRoot()
        dialog.loadContentData()
        if (DebugLogger.isEnabled()) {
            DebugLogger.logToFile(
                "ZSReadMenu",
                "error",
                "menu.show.done dialog=" + simpleName + " token=" + token + " topbar=false bottomBar=" + dialog.isRegularMenu()
            )
        }
    }
}
