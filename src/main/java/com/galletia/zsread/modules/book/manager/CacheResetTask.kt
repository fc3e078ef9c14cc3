/*
 * Single entry point that moves ReadPageManager2 into bootstrap through enterBootstrap.
 */
package com.galletia.zsread.modules.book.manager

object CacheResetTask {
    fun run() {
        ReadPageManager2.enterBootstrap()
    }
}
