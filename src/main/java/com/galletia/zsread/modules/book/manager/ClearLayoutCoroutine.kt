/*
 * Enters ReadPageManager2's bootstrap state; callers run it on Main.
 */
package com.galletia.zsread.modules.book.manager

/**
 * 先进入 bootstrap 空态。
 */
internal class ClearLayoutCoroutine  {

    suspend operator fun invoke() {
        ReadPageManager2.enterBootstrap()
    }
}
