package app.reader.menu

import android.view.View
import androidx.concurrent.futures.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.modules.book.fragment.BaseReadMenuFragment
import debuglog.DebugLogger

class MenuHideCallback(
    private val menu: ReadMenuOverlay,
    private val tabIndex: Int,
    private val container: ConstraintLayout,
    private val dialog: BaseReadMenuFragment<*>
) : (Fragment) -> Unit {
    /**
     * A hide for a tab other than the current page state is stale and changes nothing apart from
     * the optional log.
     */
    override fun invoke(dialogItem: Fragment) {
        val stale = if (tabIndex != menu.pageState.index) {
            true
        } else {
            false
        }
        if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
            val first = dialogItem.javaClass.simpleName
            val second = menu.menuFragment?.javaClass?.simpleName
            val dialogName = I_2.g(
                5,
                "menu.onHide ",
                a_2.s("dialog=", tabIndex, first, " token=", " stale=").append(stale).append(" ref=").append(second).toString(),
                "ZSReadMenu"
            )
            DebugLogger.logToFile("ZSReadMenu", "error", dialogName)
        }
        if (!stale) {
            val callback = menu.menuCallback
            callback.onBottomDialogCover(false)
            // INVISIBLE keeps the container's layout space while it is hidden.
            menu.binding?.container?.let { it.visibility = View.INVISIBLE }
            // -1 clears the tab selection.
            menu.updateMenuSelection(-1)
            val inflated = menu.inflated
            // compareAndSet lets only one hide consume the inflated flag, and only that hide
            // restores the setting dialog 150 ms later.
            val swapped = inflated.compareAndSet(true, false)
            if (swapped) {
                container.postDelayed(
                    DialogRunnable(menu, dialog, 0),
                    150L
                )
            } else if (!dialog.isDialogStyle()) {
                if (menu.menuFragment == dialog) {
                    menu.hideOverlay()
                }
            } else {
                container.postDelayed(
                    DialogRunnable(menu, dialog, 1),
                    150L
                )
            }
        }
    }
}
