/*
 * Forwards a tab click, with its view and fixed tab index, to menuCallback.onTabClick.
 */
package app.reader.menu

import android.view.View

class MenuTabClick(
    private val menu: ReadMenuOverlay,
    private val tabIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        menu.menuCallback.onTabClick(view, tabIndex)
    }
}
