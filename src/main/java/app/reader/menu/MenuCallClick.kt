/*
 * Click handler: kind 0 hides the overlay, and any other kind runs callbackWrap if one is set,
 * doing nothing when it is null.
 */
package app.reader.menu

import android.view.View

class MenuCallClick(
    private val menu: ReadMenuOverlay,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> menu.hideOverlay()
            else -> {
                val action = menu.callbackWrap
                if (action != null) {
                    action.invoke()
                }
            }
        }
    }
}
