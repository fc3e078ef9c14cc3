/*
 * Click handler for the link popup: kinds 0 and 1 (root and card) call setVisible(true), while
 * kind 2, the details row, hides the popup and jumps to the linked page.
 */
package app.reader.menu

import android.view.View
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.wrap.ReadBookViewStub
import com.galletia.zsread.utils.ToastHelper

class LinkClick(
    private val link: LinkPopup,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0, 1 -> link.setVisible(true)
            else -> {
                link.setVisible(false)
                // No jump happens without stored link info, and the cast below requires the popup
                // to be a ReadBookViewStub.
                val info = link.linkInfo ?: return
                val back = link.progressBeforeJump
                val layout = (link as ReadBookViewStub).layout
                val pageIndex = info.pageIndex
                // Jumps only from another page while the layout is idle; when busy, the click just
                // hides the popup. The back progress is sent before the page changes.
                if (ReadPositionManager.pageIndex == pageIndex) {// 已在当前页
                    ToastHelper.showToast("已在注释页")
                } else if (ReadPositionManager.isLayoutIdle()) {
                    layout.notifyBackProgressBeforeJump(back)
                    ReadPageManager2.setPageIndex(pageIndex)
                }
            }
        }
    }
}
