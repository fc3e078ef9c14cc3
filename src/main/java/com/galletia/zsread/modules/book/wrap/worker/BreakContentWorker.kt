/*
 * Records a broken-off content fragment on the controller, clears the applied-snapshot flag and
 * takes a new id from the shared atomic counter, returning the logged message.
 */
package com.galletia.zsread.modules.book.wrap.worker

import com.google.android.gms.internal.mlkit_common.n0_2

/**
 * 非切章 worker：记录断开的内容片段并分配新的 id。
 */
internal fun AutoScrollController.breakContent(breakContent: CharSequence): String {
    snapshotApplied = false
    currentFragment = breakContent
    // getAndIncrement returns the value before incrementing, so each call gets a distinct id.
    savedIndex = (AutoScrollController.sharedProvider as java.util.concurrent.atomic.AtomicInteger).getAndIncrement()
    val message = "runAutoContent. id = $savedIndex, index = $currentIndex"
    n0_2.debug(message, "AutoContentWorker")
    return message
}
