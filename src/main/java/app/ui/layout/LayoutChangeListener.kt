package app.ui.layout

import android.view.View
import com.galletia.zsread.modules.dialog.VersionDialog

/**
 * Layout change listener whose [type] selects how [target] reacts to layout changes.
 */
class LayoutChangeListener(val target: Any, val type: Int) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // type 1 unregisters itself and runs once.
        when (type) {
            1 -> {
                // Removing the listener first means later layout passes never repeat the height
                // adjustment.
                view.removeOnLayoutChangeListener(this)
                (target as VersionDialog).adjustBodyHeight(0)
            }
            else -> throw NullPointerException()
        }
    }
}
