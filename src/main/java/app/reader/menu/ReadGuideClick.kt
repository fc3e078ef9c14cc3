/*
 * Click handler for the read-guide overlay's three areas: kind 0 opens the previous page, 1 the
 * read menu and any other the next page. Each sets SPData.isShownReadGuide first and hides the
 * guide last, so both happen even when the controller is null.
 */
package app.reader.menu

import android.view.View
import com.galletia.zsread.config.sp.SPData
import guide.ReadGuideHolder

class ReadGuideClick(
    private val holder: ReadGuideHolder,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                SPData.isShownReadGuide = true
                holder.controller?.openPrevPage()
                holder.binding?.root?.visibility = View.GONE
            }
            1 -> {
                SPData.isShownReadGuide = true
                holder.controller?.openReadMenu()
                holder.binding?.root?.visibility = View.GONE
            }
            else -> {
                SPData.isShownReadGuide = true
                holder.controller?.openNextPage()
                holder.binding?.root?.visibility = View.GONE
            }
        }
    }
}
