/*
 * One-shot layout listener that positions and reveals the highlight popup once its menu has been
 * laid out. Each callback first removes itself. Every step re-checks that expected still equals
 * host.popupOffset, so a listener left from an earlier request does nothing once the offset has
 * moved on. Mode 0 either chains a mode-1 listener onto llMenuRoot or places the popup at once,
 * while mode 1 places it at once. Placement calls SelectionMenuPopup.placePopup and then makes the
 * root visible.
 */
package app.reader.menu

import android.graphics.RectF
import android.view.View

import com.galletia.zsread.databinding.LayoutReadPopupBinding
import com.galletia.zsread.modules.book.wrap.HighlightMenuContext

/**
 * 高亮气泡 layout 监听器，只响应一次。
 *
 * 1. mode=0：菜单尚未完成布局时等待其下一次布局，否则直接定位并显示
 * 2. mode=1：直接定位并显示
 *
 * 只有 [expected] 与当前 [SelectionMenuPopup.popupOffset] 一致时才生效。
 */
class PopupLayoutListener(
    val expected: Int,
    val host: SelectionMenuPopup,
    val binding: LayoutReadPopupBinding,
    val bounds: RectF,
    val show: Boolean,
    val wrap: HighlightMenuContext?,
    val mode: Int,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, l: Int, t: Int, r: Int, b: Int,
        ol: Int, ot: Int, or: Int, ob: Int,
    ) {
        when (mode) {
            0 -> {
                // Removing first keeps the listener single-use, even if placing the popup triggers
                // another layout pass.
                v.removeOnLayoutChangeListener(this)
                if (expected == host.popupOffset) {
                    // 菜单尚未完成布局时等待下一次布局
                    if (!binding.llMenuRoot.isLaidOut || binding.llMenuRoot.isLayoutRequested) {
                        // The chained listener carries the same expected value, so it also stands
                        // down if popupOffset changes before llMenuRoot lays out.
                        binding.llMenuRoot.addOnLayoutChangeListener(
                            PopupLayoutListener(expected, host, binding, bounds, show, wrap, 1)
                        )
                    } else {
                        if (expected == host.popupOffset) {
                            SelectionMenuPopup.placePopup(host, binding, bounds, show, wrap)
                            // Checked again so the root becomes visible only if the offset still
                            // matches after placement.
                            if (expected == host.popupOffset) {
                                binding.root.visibility = View.VISIBLE
                            }
                        }
                    }
                    // This runs in both branches while the offset matches. It guarantees a layout
                    // pass that fires the chained mode-1 listener.
                    binding.llMenuRoot.requestLayout()
                }
            }
            else -> {
                // 定位并显示
                v.removeOnLayoutChangeListener(this)
                // Any mode other than 0 takes this path.
                if (expected == host.popupOffset) {
                    SelectionMenuPopup.placePopup(host, binding, bounds, show, wrap)
                    if (expected == host.popupOffset) {
                        binding.root.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
