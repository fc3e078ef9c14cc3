/*
 * Moves the ready current-chapter layout to the page holding the saved word offset, then leaves
 * bootstrap.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.modules.book.wrap.PageLayout

/**
 * 应用已就绪的当前章节布局。
 *
 * 根据 ReadPositionManager.wordOffset（小于 0 时按 0）定位页面并完成切换，
 * 然后退出 bootstrap 状态。
 */
class ApplyReadyCurrLayout(
    private val readyCurr: PageLayout
) {

    fun execute() {
        val wordOffset = ReadPositionManager.wordOffset
        val replacement = readyCurr.findPageForOffset(
            if (wordOffset < 0) 0 else wordOffset
        )
        // If no page covers the offset, the current page stays and bootstrap still ends.
        if (replacement != null) {
            readyCurr.switchPage(replacement.index)
        }
        ReadPageManager2.exitBootstrap()
    }
}
