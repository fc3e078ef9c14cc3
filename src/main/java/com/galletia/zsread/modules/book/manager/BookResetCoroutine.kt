package com.galletia.zsread.modules.book.manager

/**
 * 退出 bootstrap 状态。
 */
internal suspend fun bookResetCoroutine() {
    // Leaves chapters, bookData and progress untouched; only bootstrap state changes.
    ReadPageManager2.exitBootstrap()
}
