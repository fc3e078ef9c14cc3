/*
 * Stores the view's width and height in ReadLayoutConfig, then calls
 * ReadPositionManager.tryInstantOpen.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.wrap.ReadBookView

class ViewSizeUpdater(private val view: ReadBookView) {
    fun run() {
        ReadLayoutConfig.upVisibleSize(view.width, view.height)
        ReadPositionManager.tryInstantOpen()
    }
}
