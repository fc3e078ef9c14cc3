/*
 * Reports a page-turn result to ReadPageManager2.activeJob. It is ignored once requestSerial has
 * moved past its generation. A null layout clears pendingRequest and reports false; otherwise the
 * layout is positioned and stored as pendingSwitchLayout before reporting true.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.modules.book.wrap.PageLayout

/**
 * 真正把解析好的目标页交给回调链。
 */
internal class DeliverLayoutCoroutine (
    private val generation: Int,
    private val layout: PageLayout?,
    private val direction: Int,
){
    suspend operator fun invoke() {
        if (generation != ReadPageManager2.requestSerial) return
        val target = layout ?: run {
            ReadPageManager2.pendingRequest = null
            ReadPageManager2.activeJob?.invoke(direction, false)
            return
        }
        // Backward turns land on the last page (12 records give index 11); forward turns land on
        // 0.
        val index = if (direction < 0 && target.pageRecords.isNotEmpty()) {
            target.pageRecords.size - 1
        } else {
            0
        }
        target.getPageAt(index)?.also { target.switchPage(it.index) }
        ReadPageManager2.pendingSwitchLayout = target
        ReadPageManager2.activeJob?.invoke(direction, true)
    }
}
