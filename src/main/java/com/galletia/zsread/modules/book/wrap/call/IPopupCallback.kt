package com.galletia.zsread.modules.book.wrap.call

import app.reader.model.MenuDataHolder
import com.galletia.zsread.database.entity.BookHighlightEntity

/**
 * @Description: 阅读弹框回调-渲染层-宿主弹框层
 */
interface IPopupCallback {
    fun onPopupDismiss()

    fun onInterceptItem(entity: BookHighlightEntity, item: MenuDataHolder): Boolean

    /**
     * The selection result arrives later through block, not as a return value.
     */
    fun onSelectColor(defColor: Int, block: (Boolean) -> Unit)
}
