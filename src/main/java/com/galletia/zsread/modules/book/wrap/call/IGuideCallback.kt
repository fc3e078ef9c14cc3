/*
 * Page-turn and menu-open actions the reading guide asks its host to perform.
 */
package com.galletia.zsread.modules.book.wrap.call

/**
 * @Description: 阅读引导回调
 */
interface IGuideCallback {
    fun openPrevPage()
    fun openNextPage()
    fun openReadMenu()
}
