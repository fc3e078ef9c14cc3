package com.galletia.zsread.modules.book.wrap.call

import app.reader.model.MenuDataHolder
import com.galletia.zsread.database.entity.BookHighlightEntity

/**
 * @Description: 阅读弹框回调-渲染层-宿主弹框层
 */
interface IPopupCallback {
    fun onPopupDismiss()

    /**
     * A menu action was tapped. entity is the highlight under the selection, null for a plain
     * selection. Returns true when the host handled the action itself.
     */
    fun onInterceptItem(entity: BookHighlightEntity?, item: MenuDataHolder): Boolean

    /**
     * Opens the colour picker at defColor. The chosen colour arrives later through block, not as
     * a return value.
     */
    fun onSelectColor(defColor: Int, block: (Int) -> Any?)
}
