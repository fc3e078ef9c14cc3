package app.ui.layout

import android.graphics.Rect
import android.view.View
import com.hieupt.android.standalonescrollbar.StandaloneScrollBar
import com.galletia.zsread.modules.dialog.VersionDialog
import widget.BindingInitializer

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
        // type 0 reacts on every layout pass; types 1 and 2 unregister themselves and run once.
        when (type) {
            0 -> {
                target as BindingInitializer
                with (target.root) {
                    // A hidden root skips drawing, so the animator is only drawn while the root is
                    // visible.
                    if (visibility == View.VISIBLE) {
                        target.animator?.also {
                            // Bounds follow the root's current drawing rect, which includes its
                            // scroll offset.
                            val bounds = Rect().also { rect ->
                                getDrawingRect(rect)
                            }
                            it.bounds = bounds
                            it.draw(target.root, null)
                        }
                    }
                }
            }
            1 -> {
                // Removing the listener first means later layout passes never repeat the height
                // adjustment.
                view.removeOnLayoutChangeListener(this)
                (target as VersionDialog).adjustBodyHeight(0)
            }
            2 -> {
                view.removeOnLayoutChangeListener(this)
                (target as StandaloneScrollBar).orientationHelper.k()
            }
            else -> throw NullPointerException()
        }
    }
}
