/*
 * Layout-change listener shared by two unrelated callers, with kind chosen by the constructor
 * used. Kind 0 keeps listening and forwards every layout pass of a visible anchor view to a
 * BookGroupListener. Kind 1 acts only once: on the first call it detaches itself, then positions a
 * selection popup against its anchor rectangle and shows the popup root.
 */
package app.ui.popup

import android.view.View
import app.reader.menu.SelectionMenuPopup
import com.galletia.zsread.databinding.LayoutReadPopupBinding

class PopupLayoutListener : View.OnLayoutChangeListener {

    private val kind: Int
    private val owner: Any
    private val holder: Any

    /** 每次布局变化时，若锚点视图可见则交给 owner 处理 */
    constructor(owner: BookGroupListener, anchor: View) {
        this.kind = 0
        this.owner = owner
        this.holder = anchor
    }

    /** 首次布局后移除监听，定位弹窗并显示 */
    constructor(owner: SelectionMenuPopup, holder: LayoutReadPopupBinding) {
        this.kind = 1
        this.owner = owner
        this.holder = holder
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {
            0 -> {
                val anchor = holder as View
                if (anchor.visibility == View.VISIBLE) {
                    (owner as BookGroupListener).onAnchorLayoutChanged(anchor)
                }
            }
            else -> {
                // Removing the listener before any return means the popup is placed at most once;
                // when anchorRect is null, the root's visibility is left unchanged.
                v.removeOnLayoutChangeListener(this)
                val popup = owner as SelectionMenuPopup
                val dialog = holder as LayoutReadPopupBinding
                val anchor = popup.anchorRect ?: return
                SelectionMenuPopup.placePopup(
                    popup, dialog, anchor,
                    popup.positive, popup.highlightBounds
                )
                dialog.root.visibility = View.VISIBLE
            }
        }
    }
}
