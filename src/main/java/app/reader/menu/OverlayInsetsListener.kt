/*
 * Watches window insets on the overlay root and has the menu recompute its navigation bar height
 * each time insets are applied.
 */
package app.reader.menu

import android.os.Build
import android.view.View
import android.view.WindowInsets
import com.blankj.utilcode.util.BarUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.LayoutReadOverlayBinding

class OverlayInsetsListener(
    private val binding: LayoutReadOverlayBinding,
    private val menu: ReadMenuOverlay
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(ignored: View, insets: WindowInsets): WindowInsets {
        if (Build.VERSION.SDK_INT >= 30) {
            insets.isVisible(WindowInsets.Type.navigationBars())
        } else {
            val context = k4_2.findActivity(binding.root)!!
            BarUtils.isNavBarVisible(context)
        }
        menu.updateNavBarHeight()
        // Returns the insets unconsumed, so child views still receive them.
        return insets
    }
}
