/*
 * Follow-up posted 150 ms after a menu fragment hides: kind 0 asks menuCallback to restore the
 * settings dialog, and other kinds pass the title layout to b7.a, both only if that fragment is
 * still the menu's current one.
 */
package app.reader.menu

import com.google.android.gms.internal.mlkit_common.b7
import com.galletia.zsread.modules.book.fragment.BaseReadMenuFragment

class DialogRunnable(
    private val menu: ReadMenuOverlay,
    private val dialog: BaseReadMenuFragment<*>,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> if (menu.menuFragment == dialog) {
                menu.menuCallback.restoreSettingDialog()
            }
            else -> if (menu.menuFragment == dialog) {
                menu.titleProxy?.titleLayout?.let { b7.a(it, true) }
            }
        }
    }
}
